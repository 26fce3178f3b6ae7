// Stand-in for the DropDownMenu library: a vertical view with a row of tabs over a content view;
// tapping tab n drops popup view n down over the content behind a grey mask, and tapping the same
// tab or the mask closes it.
package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    private LinearLayout tabBar;
    private FrameLayout popupContainer;
    private View maskView;
    /** Index of the open tab, -1 while none is open. */
    private int openIndex = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes go to LinearLayout only; the library's DropDownMenu also reads its own
     * styling attributes from them, such as text colours, mask colour and menu text size.
     */
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Builds the menu: one tab per text, opening the popup view at the same index over contentView. */
    public void buildMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabBar = new LinearLayout(getContext());
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout contentContainer = new FrameLayout(getContext());
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        contentContainer.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(v -> closePopup());
        contentContainer.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupContainer = new FrameLayout(getContext());
        contentContainer.addView(popupContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(dpTpPx(5), dpTpPx(12), dpTpPx(5), dpTpPx(12));
            tab.setOnClickListener(v -> {
                if (openIndex == index) {
                    closePopup();
                } else {
                    open(index);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            View popupView = popupViews.get(i);
            popupView.setVisibility(GONE);
            popupContainer.addView(popupView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * This stub shows the chosen popup and the mask at once. The library's DropDownMenu animates
     * both in and out, recolours the selected tab and flips the arrow icon beside it.
     */
    private void open(int index) {
        for (int i = 0; i < popupContainer.getChildCount(); i++) {
            popupContainer.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        maskView.setVisibility(VISIBLE);
        openIndex = index;
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        if (openIndex != -1) {
            ((TextView) tabBar.getChildAt(openIndex)).setText(text);
        }
    }

    public void setTabClickable(boolean clickable) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setClickable(clickable);
        }
    }

    /** Closes the open popup, if any. */
    public void closePopup() {
        if (openIndex != -1) {
            popupContainer.getChildAt(openIndex).setVisibility(GONE);
            maskView.setVisibility(GONE);
            openIndex = -1;
        }
    }

    /** dp to px, rounded. */
    public int dpTpPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }
}
