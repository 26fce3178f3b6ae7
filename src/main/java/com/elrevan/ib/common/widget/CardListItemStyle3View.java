/*
 * Row view that inflates item_card_item3 into itself and shows a CardBean's label and value, with
 * "----" for a null or empty value. Unlike the style-2 row, the name and value colors are set
 * separately and take already resolved color ints.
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
public class CardListItemStyle3View extends RelativeLayout {
    private TextView nameView;
    private TextView valueView;

    public CardListItemStyle3View(Context context) {
        this(context, null);
    }

    public CardListItemStyle3View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardListItemStyle3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The inflated root is this view, so both lookups search the item_card_item3 children.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_card_item3, this, true);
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
     * Takes a resolved color int; CardListView passes getResources().getColor(...) here, not a
     * resource id. Skipped if tv_name was not found.
     */
    public void setNameColor(int color) {
        if (null != nameView) {
            nameView.setTextColor(color);
        }
    }

    public void setValueColor(int color) {
        if (null != valueView) {
            valueView.setTextColor(color);
        }
    }
}
