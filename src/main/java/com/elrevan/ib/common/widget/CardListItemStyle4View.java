/*
 * Expandable row that inflates item_card4 and shows a CardBean's label, with the value text
 * toggled by a checkbox. A tap anywhere on the row flips the checkbox and swaps its arrow
 * drawable. The checkbox listener then shows the value when checked and hides it when unchecked.
 * bind sets the text only and leaves the current visibility as it is.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.CardBean;

/**
 * 首页卡片子内容，子布局
 *
 */
public class CardListItemStyle4View extends RelativeLayout {
    private TextView nameView;
    public TextView valueView;
    private CheckBox checkBox;

    public CardListItemStyle4View(Context context) {
        this(context, null);
    }

    public CardListItemStyle4View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardListItemStyle4View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_card4, this, true);
        nameView = view.findViewById(R.id.tv_name);
        valueView = view.findViewById(R.id.tv_value);
        checkBox = view.findViewById(R.id.cb_select_state);
        // setChecked below fires the checked-change listener, so the row click drives both the
        // arrow drawable and the value visibility. CardListView replaces this listener on rows
        // labelled 电子保单, which stops the toggle on those rows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    //如果是选中状态，则转换为未选中状态
                    checkBox.setChecked(false);
                    checkBox.setButtonDrawable(R.drawable.my_arrow);
                } else {
                    //如果是未选中状态，则转换为选中状态
                    checkBox.setChecked(true);
                    checkBox.setButtonDrawable(R.drawable.img_arrow_up);
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Empty value text leaves visibility unchanged, so checking a row with no
                    // value does not reveal an empty value view.
                    if (!valueView.getText().toString().equals("")){
                        valueView.setVisibility(View.VISIBLE);
                    }
                } else {
                    //取消选中
                    valueView.setVisibility(View.GONE);
                }
            }
        });

    }

    public void bind(CardBean cardBean) {
        nameView.setText(cardBean.getLabel());
        // Unlike the other row views, there is no "----" default, so an empty value shows nothing
        // even when expanded.
        valueView.setText(cardBean.getValue());
    }


}
