/*
 * Row view that inflates item_card_item2 into itself and shows a CardBean's label and value. A
 * null or empty value is shown as "----". setTextColor takes a color resource id, not a resolved
 * color int. It resolves that id through ContextCompat and applies the result to both text views.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
public class CardListItemStyle2View extends RelativeLayout {
    private TextView nameView;
    private TextView valueView;

    public CardListItemStyle2View(Context context) {
        this(context, null);
    }

    public CardListItemStyle2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardListItemStyle2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the cast holds and
        // findViewById searches the newly inflated children.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_card_item2, this, true);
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
     * Expects a resource id such as R.color.colorPrimary, which CardListView passes. Each view is
     * colored only when its lookup found it in the layout.
     */
    public void setTextColor(int color) {
        if (null != nameView) {
            nameView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        if (null != valueView) {
            valueView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }
}
