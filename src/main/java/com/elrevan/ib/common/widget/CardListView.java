/*
 * Card view that inflates item_card (title, right text, tips text and a sub-content container) and
 * fills it from one CardBean in bindCard. The label becomes the title. The value appears in the
 * tips or the right view, but only for two specific labels. The bean's children are then appended
 * as rows to ll_sub_content, with the row types chosen by style 0 to 4. All rows, grandchildren
 * included, go flat into that one container, each grandchild right after its parent. bindCard only
 * adds rows, so binding twice appends a second set. Any other style adds no rows.
 */
package com.elrevan.ib.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.MemoryCache;

import com.elrevan.ib.R;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.home.activity.TipsActivity;
import com.elrevan.ib.model.bean.CardBean;
import com.elrevan.ib.user.activity.WebActivity;
import com.quanonia.jyutil.ToastUtils;

import java.io.Serializable;

/**
 * 首页卡片内容
 *
 */
public class CardListView extends LinearLayout {
    private TextView titleView;
    private TextView rightView;
    private TextView tipsView;
    private LinearLayout subContentLayout;
    /**
     * Assigned only by the one-argument constructor, after the delegated constructor has inflated
     * the layout. bindCard passes it to every row view it creates and to the tips Intent.
     */
    Context context = null;

    public CardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CardListView(Context context) {
        this(context, null);
        this.context = context;
    }

    public CardListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card, this, true);
        titleView = view.findViewById(R.id.tv_title);
        rightView = view.findViewById(R.id.tv_right);
        tipsView = view.findViewById(R.id.tv_tips);
        subContentLayout = view.findViewById(R.id.ll_sub_content);

    }

    /**
     * The style-0 and style-2 branches read grandchildren from child.getList(). Style 3 reads only
     * direct children. Style 4 reads grandchildren only when the label is not 考核信息.
     */
    public void bindCard(CardBean cardBean, int style) {
        titleView.setText(cardBean.getLabel());
        // Both views are hidden first, so at most one of them is shown again below, and only for a
        // matching label with a non-empty value.
        tipsView.setVisibility(GONE);
        rightView.setVisibility(GONE);
        if (!TextUtils.isEmpty(cardBean.getValue())) {
            // Shows the value as tips text. A tap opens TipsActivity with the value as "title" and
            // the content list as a Serializable "info" extra when that list is non-empty;
            // otherwise it shows a toast. The list is read at tap time, and its runtime type must
            // be Serializable for the cast.
            if ("考核指标".equals(cardBean.getLabel())) {
                tipsView.setVisibility(VISIBLE);
                tipsView.setText(cardBean.getValue());
                tipsView.setOnClickListener(v -> {
                    if (cardBean.getContent().size() != 0) {
                        Intent intent = new Intent(context, TipsActivity.class);
                        intent.putExtra("title", cardBean.getValue());
                        intent.putExtra("info", (Serializable) cardBean.getContent());
                        context.startActivity(intent);

                    } else {
                        ToastUtils.showToast("暂无您的相关考核标准");
                    }
                });
            }
            // Shows the value in the right-hand view for the 考核时间 card.
            if ("考核时间".equals(cardBean.getLabel())) {
                rightView.setVisibility(VISIBLE);
                rightView.setText(cardBean.getValue());
            }
        }


        switch (style) {
            case 0:
                // Every style adds no rows when the bean's list is null or empty.
                if (cardBean.getList() == null || cardBean.getList().size() == 0) {
                    break;
                }
                // Children become CardListItemView rows. A child whose list is non-null, even if
                // empty, gets its value moved beside the name, then its grandchildren follow as
                // style-3 rows tinted c_656565. Example: children A (list [g1, g2]) and B (null
                // list) give rows A, g1, g2, B.
                for (CardBean child : cardBean.getList()) {
                    CardListItemView itemView = new CardListItemView(context);
                    itemView.bind(child);
                    subContentLayout.addView(itemView);
                    if (child.getList() != null) {
                        itemView.adjustValueLayout();
                        for (CardBean grandchild : child.getList()) {
                            CardListItemStyle3View grandchildView = new CardListItemStyle3View(context);
                            grandchildView.setNameColor(getResources().getColor(R.color.c_656565));
                            grandchildView.setValueColor(getResources().getColor(R.color.c_656565));
                            grandchildView.bind(grandchild);
                            subContentLayout.addView(grandchildView);
                        }
                    }
                }
                break;
            case 1:
                if (cardBean.getList() == null || cardBean.getList().size() == 0) {
                    break;
                }
                for (CardBean child : cardBean.getList()) {
                    CardListItemStyle2View itemView = new CardListItemStyle2View(context);
                    itemView.bind(child);
                    subContentLayout.addView(itemView);
                }
                break;
            case 2:
                if (cardBean.getList() == null || cardBean.getList().size() == 0) {
                    break;
                }
                for (CardBean child : cardBean.getList()) {
                    // Style-2 rows get colorPrimary as a resource id, which setTextColor resolves.
                    // Grandchildren use style-3 rows with their layout colors.
                    CardListItemStyle2View itemView = new CardListItemStyle2View(context);
                    itemView.setTextColor(R.color.colorPrimary);
                    itemView.bind(child);
                    subContentLayout.addView(itemView);
                    if (child.getList() != null) {
                        for (CardBean grandchild : child.getList()) {
                            CardListItemStyle3View grandchildView = new CardListItemStyle3View(context);
                            grandchildView.bind(grandchild);
                            subContentLayout.addView(grandchildView);
                        }
                    }
                }
                break;
            case 3:
                if (cardBean.getList() == null || cardBean.getList().size() == 0) {
                    break;
                }
                // Expandable style-4 rows with no grandchildren. card.getLabel() is dereferenced,
                // so every child needs a non-null label.
                for (CardBean card : cardBean.getList()) {
                    CardListItemStyle4View itemView = new CardListItemStyle4View(context);
                    itemView.bind(card);
                    subContentLayout.addView(itemView);
                    if (card.getLabel().equals("电子保单")) {
                        itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When a value is present, showPdfUrl is formatted with the value
                                // and the "login_token" entry from MemoryCache, then WebActivity
                                // opens it. getContext() must be an Activity for the cast.
                                if (card.getValue() != null && !card.getValue().equals("")) {
                                    String token = (String) MemoryCache.getInstance().get("login_token");
                                    String url = String.format(UrlConstants.showPdfUrl, card.getValue(), token);
                                    WebActivity.start((Activity) getContext(), url, "电子保单");
                                }
                            }
                        });
                    }
                }
                break;
            case 4://考核信息
                if (cardBean.getList() == null || cardBean.getList().size() == 0) {
                    break;
                }
                // For 考核信息 the first child is a colorPrimary style-2 header and the rest are
                // style-3 rows; grandchildren are ignored. Example: [h, a, b] gives h as style 2,
                // then a and b as style 3. Other labels follow style 2 without the color.
                if ("考核信息".equals(cardBean.getLabel())) {
                    for (int i = 0; i < cardBean.getList().size(); i++) {
                        CardBean card = cardBean.getList().get(i);
                        if (i == 0) {
                            CardListItemStyle2View itemView = new CardListItemStyle2View(context);
                            itemView.setTextColor(R.color.colorPrimary);
                            itemView.bind(card);
                            subContentLayout.addView(itemView);
                        } else {
                            CardListItemStyle3View itemView = new CardListItemStyle3View(context);
                            itemView.bind(card);
                            subContentLayout.addView(itemView);
                        }
                    }
                } else {
                    for (CardBean child : cardBean.getList()) {
                        CardListItemStyle2View itemView = new CardListItemStyle2View(context);
                        itemView.bind(child);
                        subContentLayout.addView(itemView);
                        if (child.getList() != null) {
                            for (CardBean grandchild : child.getList()) {
                                CardListItemStyle3View grandchildView = new CardListItemStyle3View(context);
                                grandchildView.bind(grandchild);
                                subContentLayout.addView(grandchildView);
                            }
                        }
                    }
                }
                break;
        }
    }
}
