/*
 * Panel that inflates date_select with four round buttons: start time, end time, commit and reset.
 * All four forward clicks to a single DateSelectListener, together with the tag given at
 * construction. The listener tells the buttons apart by comparing the passed button with the
 * public fields.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elrevan.ib.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class DateSelectView extends FrameLayout implements View.OnClickListener {
    public QMUIRoundButton startTimeButton;
    public QMUIRoundButton endTimeButton;
    public QMUIRoundButton commitButton;
    public QMUIRoundButton resetButton;
    /**
     * While null, clicks do nothing. Only the three-argument constructor and setCallBack assign
     * it.
     */
    DateSelectListener callBack = null;
    //时间的tag
    private String dateTag;

    /**
     * Delegation runs first, so the layout is inflated and listeners are wired before callBack and
     * dateTag are set. That order is harmless because onClick reads both fields at click time.
     */
    public DateSelectView(Context context, DateSelectListener callBack, String dateTag) {
        this(context, null);
        this.callBack = callBack;
        this.dateTag = dateTag;
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_select, this, true);
        startTimeButton = view.findViewById(R.id.qrb_startTime);
        endTimeButton = view.findViewById(R.id.qrb_endTime);
        commitButton = view.findViewById(R.id.qrb_commit);
        resetButton = view.findViewById(R.id.qrb_reset);
        //初始化按钮
        endTimeButton.setOnClickListener(this);
        startTimeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (callBack != null) {
            // The cast holds because only the four QMUIRoundButton fields register this listener.
            callBack.onDateSelected((QMUIRoundButton) view, dateTag);
        }
    }

    public void setCallBack(DateSelectListener callBack) {
        this.callBack = callBack;
    }

    /**
     * 回调时间
     */
    public interface DateSelectListener {
        /**
         * tag is the dateTag from construction, which is null when the view is built through the
         * AttributeSet constructors.
         */
        void onDateSelected(QMUIRoundButton button, String tag);
    }
}
