/*
 * Row view that inflates item_card_item and shows a CardBean's label and value, with "----" for a
 * null or empty value. CardListView calls adjustValueLayout on rows that have child rows, which
 * repositions the value relative to the name.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.CardBean;

/**
 * 首页卡片子内容，子布局
 *
 */
public class CardListItemView extends RelativeLayout {
    private TextView nameView;
    private TextView valueView;

    public CardListItemView(Context context) {
        this(context, null);
    }

    public CardListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_card_item, this, true);
        nameView = view.findViewById(R.id.tv_name);
        valueView = view.findViewById(R.id.tv_value);
    }

    public void bind(CardBean cardBean) {
        nameView.setText(cardBean.getLabel());
        valueView.setText(valueOrDefault(cardBean.getValue()));
    }

    private String valueOrDefault(String value) {
        return TextUtils.isEmpty(value) ? "----" : value;
    }


    /**
     * Replaces the value view's layout params outright, so any rules from item_card_item are
     * dropped. The new params are wrap_content, aligned to the parent's right edge and to the top
     * of tv_name, with the item_order_margin_right dimension as right margin.
     */
    public void adjustValueLayout() {
        if (valueView != null) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_name);
            layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.item_order_margin_right), 0);
            valueView.setLayoutParams(layoutParams);
        }
    }
}
