/*
 * Provides one selectable row with a logo, a label and a check icon, all taken from the
 * JYRadioView styled attributes. The row behaves like a radio button: a click can check it but
 * never uncheck it. Each real change of the checked state updates the check icon's selected state.
 * The change is reported first to the listener set by users, then to the one set by
 * JYRadioViewGroup, which uses it to keep only one item checked.
 */
package com.elrevan.ib.common.widget.radioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevan.ib.R;

/**
 * 列表中只能选中一个
 */
public class JYRadioView extends RelativeLayout implements Checkable {


    private Drawable logoDrawable;
    private Drawable checkDrawable;
    private String label;

    private ImageView logoView;
    private ImageView checkIcon;
    private TextView nameText;
    /**
     * Starts false, so the check icon starts unselected.
     */
    private boolean checked;

    private OnCheckedChangeListener checkedListener;
    /**
     * Set and cleared by the enclosing JYRadioViewGroup as children are added and removed, leaving
     * the public listener free for users.
     */
    private OnCheckedChangeListener widgetCheckedListener;

    public JYRadioView(Context context) {
        this(context, null);
    }

    public JYRadioView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public JYRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public JYRadioView(Context context, AttributeSet attrs,
                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Attributes absent from the layout come back null, which leaves the label empty and the
        // images without a background.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, com.quanonia.jyui.R.styleable.JYRadioView, defStyleAttr, 0);

        logoDrawable = a.getDrawable(com.quanonia.jyui.R.styleable.JYRadioView_radio_logo);
        checkDrawable = a.getDrawable(com.quanonia.jyui.R.styleable.JYRadioView_radio_selector);
        label = a.getString(com.quanonia.jyui.R.styleable.JYRadioView_radio_name);

        a.recycle();

        initView();
    }

    private void initView() {
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.item_pay, this, true);
        checkIcon = root.findViewById(R.id.iv_check);
        nameText = root.findViewById(R.id.tv_name);
        logoView = root.findViewById(R.id.iv_logo);

        nameText.setText(label);
        checkIcon.setBackground(checkDrawable);
        logoView.setBackground(logoDrawable);
        refreshDrawableState();
    }


    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again is ignored, so listeners hear only real changes.
        if (this.checked != checked) {
            this.checked = checked;

            checkIcon.setSelected(this.checked);

            if (checkedListener != null) {
                checkedListener.onCheckedChanged(this, this.checked);
            }
            if (widgetCheckedListener != null) {
                widgetCheckedListener.onCheckedChanged(this, this.checked);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public boolean performClick() {
        // Toggled before super.performClick, so any click listener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void toggle() {
        // Only ever checks; unchecking happens through setChecked, which the group calls when
        // another item is chosen.
        if (!isChecked()) {
            setChecked(!checked);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return JYRadioView.class.getName();
    }

    public void setOnCheckedChangeWidgetListener(JYRadioView.OnCheckedChangeListener listener) {
        widgetCheckedListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(JYRadioView view, boolean isChecked);
    }
}
