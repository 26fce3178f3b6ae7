/*
 * Drop-down filter menu: a row of tabs above a content area, where each tab opens its own popup
 * over the content with a dimming mask behind it. The constructor reads the styling attributes and
 * adds the fixed children: tab bar, underline and content container. buildMenu must run before any
 * tab is clicked or any popup is closed, because it creates the tabs, the mask and the popup
 * container. onTabClick and closePopup share selectedIndex. Each tab TextView's selected flag, set
 * through setIsSelected or setTabsSelected, decides whether a tab keeps the highlighted look once
 * its popup closes.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yyydjk.library.DropDownMenu;
import com.yyydjk.library.R;
import com.yyydjk.library.DeviceUtils;

import java.util.List;

/**
 * Tab bar children alternate tab, divider, tab, so a tab's child index is always even and its
 * popup sits at popupContainer index childIndex / 2. selectedIndex holds that child index, or -1
 * while no popup is open.
 */
public class JYDropDownMenu extends DropDownMenu {

    private int selectedIndex = -1;

    private LinearLayout tabBar;
    private FrameLayout contentContainer;
    private FrameLayout popupContainer;
    private View maskView;

    /**
     * ARGB defaults, each replaced by its dd attribute when the layout sets one.
     */
    private int dividerColor = 0xffcccccc;
    private int selectedTextColor = 0xff890c85;
    private int normalTextColor = 0xff111111;
    private int maskColor = 0x88888888;
    /**
     * Read as pixels, since setTextSize uses COMPLEX_UNIT_PX, so the default 14 is 14 px, not 14
     * sp.
     */
    private int tabTextSize = 14;
    /**
     * The icons the app's layouts name are the defaults, so a menu made in code has them too.
     */
    private int selectedIconRes = com.elrevan.ib.R.drawable.ic_select_down;
    private int normalIconRes = com.elrevan.ib.R.drawable.ic_select_normal;

    /**
     * Height of the popup container as a fraction of the screen height, read in buildMenu.
     */
    private float popupHeightRatio = 0.5f;
    /**
     * Copy of a tab's selected flag. closePopup and setIsSelected write it.
     */
    private boolean selected;
    public JYDropDownMenu(Context context) {
        this(context, null);
    }

    public JYDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JYDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical, so the tab bar, underline and content stack from top to bottom.
        setOrientation(VERTICAL);

        // The attributes come from the library's DropDownMenu styleable, and each one falls back
        // to the field's current default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // underlineColor colours the line under the tab bar, while dividerColor colours the
        // dividers between tabs.
        int underlineColor = typedArray.getColor(R.styleable.DropDownMenu_ddUnderlineColor, 0xffcccccc);
        this.dividerColor = typedArray.getColor(R.styleable.DropDownMenu_ddDividerColor, this.dividerColor);
        this.selectedTextColor = typedArray.getColor(R.styleable.DropDownMenu_ddTextSelectedColor, this.selectedTextColor);
        this.normalTextColor = typedArray.getColor(R.styleable.DropDownMenu_ddTextUnselectedColor, this.normalTextColor);
        int tabBackgroundColor = typedArray.getColor(R.styleable.DropDownMenu_ddMenuBackgroundColor, 0x00000000);
        this.maskColor = typedArray.getColor(R.styleable.DropDownMenu_ddMaskColor, this.maskColor);
        // A size set in XML is converted to whole pixels here; only the default 14 is used as raw
        // pixels.
        this.tabTextSize = typedArray.getDimensionPixelSize(R.styleable.DropDownMenu_ddMenuTextSize, this.tabTextSize);
        this.selectedIconRes = typedArray.getResourceId(R.styleable.DropDownMenu_ddMenuSelectedIcon, this.selectedIconRes);
        this.normalIconRes = typedArray.getResourceId(R.styleable.DropDownMenu_ddMenuUnselectedIcon, this.normalIconRes);

        this.popupHeightRatio = typedArray.getFloat(R.styleable.DropDownMenu_ddMenuHeightRatio, this.popupHeightRatio);
        // Recycled once every value has been read; the TypedArray must not be used after this.
        typedArray.recycle();

        //初始化tabMenuView并添加到tabMenuView
        tabBar = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setVerticalGravity(Gravity.CENTER);
        tabBar.setBackgroundColor(tabBackgroundColor);
        tabBar.setLayoutParams(params);
        // Fixed child order: tab bar at 0, line at 1, content container at 2.
        addView(tabBar, 0);

        //初始化中间的分割线并添加到tabMenuView
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(underlineColor);
        addView(view, 1);

        //初始化contentView并添加到tabMenuView
        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Fills the space below the line. The content, mask and popups are stacked inside it
        // later.
        addView(contentContainer, 2);
    }

    @Override
    public void buildMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Sizes must match, because tab n opens popup n.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        // Each call adds one tab and, for every tab but the last, a divider after it. So 3 tabs
        // give children 0 to 4, with the tabs at 0, 2 and 4.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
        // add contentView
        contentContainer.addView(contentView, 0);
        // add maskView
        maskView = new View(getContext());
        //初始化maskView
        maskView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });
        // The mask covers the content, and any tap on it closes the open popup.
        contentContainer.addView(maskView, 1);
        // Hidden until a tab opens a popup.
        maskView.setVisibility(GONE);

        //init popupMenuViews
        if (contentContainer.getChildAt(2) != null){
            contentContainer.removeViewAt(2);
        }
        popupContainer = new FrameLayout(getContext());
        // Height is the y of DeviceUtils.getScreenSize scaled by popupHeightRatio, e.g. 1920 × 0.5 = 960 px.
        popupContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (DeviceUtils.getScreenSize(getContext()).y * popupHeightRatio)));
        // Hidden until onTabClick shows it.
        popupContainer.setVisibility(GONE);
        contentContainer.addView(popupContainer, 2);
        for (int i = 0; i<popupViews.size(); i++) {
            View popupView = popupViews.get(i);
            // All popups are added visible; onTabClick hides every popup except the clicked tab's.
            popupView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Popup i is added at index i, matching the tab at child index 2i.
            popupContainer.addView(popupView, i);
        }

    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        buildMenu(tabTexts, popupViews, contentView);
    }

    public void closeMenu() {
        closePopup();
    }

    /**
     * Gives tab n the text n, e.g. the titles it was built with.
     */
    public void resetTabTexts(List<String> tabTexts) {
        // Tab n is child n * 2 of the tab bar, and its TextView is that cell's first child.
        // tabTexts must not be longer than the number of tabs.
        for (int i = 0; i < tabTexts.size(); i++) {
            ((TextView) ((RelativeLayout) tabBar.getChildAt(i * 2)).getChildAt(0)).setText(tabTexts.get(i));
        }
    }

    /**
     * Sets every tab's selected flag and gives it the matching colour and icon, as a closed tab
     * has.
     */
    public void setTabsSelected(boolean isSelected) {
        // Opens and closes no popup and leaves selectedIndex alone. Selected tabs get
        // ic_select_down, not selectedIconRes, which matches the look closePopup gives.
        for (int i = 0; i < tabBar.getChildCount(); i = i + 2) {
            TextView tab = (TextView) ((RelativeLayout) tabBar.getChildAt(i)).getChildAt(0);
            tab.setSelected(isSelected);
            tab.setTextColor(isSelected ? selectedTextColor : normalTextColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(isSelected ? com.elrevan.ib.R.drawable.ic_select_down : normalIconRes), null);
        }
    }

    /**
     * init Tabs
     *
     * @param tabTexts
     */
    private void addTab(List<String> tabTexts, int pos) {
        //init tab_menu_item
        final RelativeLayout tabMenuView = new RelativeLayout(getContext());
        // Zero width with weight 1 gives every tab an equal share of the bar.
        tabMenuView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        // One line, cut with an ellipsis at the end, centred in its cell.
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setIncludeFontPadding(false);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.setLayoutParams(params);

        // A new tab starts with the normal colour and icon.
        tab.setTextColor(normalTextColor);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
        tab.setCompoundDrawablePadding(dpTpPx(5));
        tab.setText(tabTexts.get(pos));
        // 5 dp left and right and 12 dp top and bottom, each rounded by dpTpPx.
        tab.setPadding(dpTpPx(5), dpTpPx(12), dpTpPx(5), dpTpPx(12));

        // The listener sits on the whole cell but passes the TextView, which onTabClick finds by
        // identity among the tab cells.
        tabMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(tab);
            }
        });
        tabMenuView.addView(tab);
        tabBar.addView(tabMenuView);

        //分割线
        if(pos < tabTexts.size()-1) {
            View view = new View(getContext());
            // 0.5 dp wide and 18 dp tall. dpTpPx turns 0.5 dp into at least 1 px at densities of 1
            // and above.
            view.setLayoutParams(new LayoutParams(dpTpPx(0.5f), dpTpPx(18)));
            view.setBackgroundColor(dividerColor);
            tabBar.addView(view);
        }
    }


    @Override
    public void setTabText(String text) {
        // Writes to the open tab only; nothing happens while no popup is open.
        if (selectedIndex != -1){
            ((TextView)((RelativeLayout)tabBar.getChildAt(selectedIndex)).getChildAt(0)).setText(text);
        }
    }

    /**
     * Expects a popup to be open, with selectedIndex not -1.
     */
    public void setIsSelected(boolean isSelected) {
        // Stores the flag that closePopup later reads back from the TextView to choose the tab's
        // closed look. It does not recolour the tab now.
        selected = isSelected;
        ((TextView)((RelativeLayout)tabBar.getChildAt(selectedIndex)).getChildAt(0)).setSelected(isSelected);
    }

    /**
     * Tabs flagged selected keep selectedTextColor with ic_select_down after closing; the others
     * return to the normal colour and icon.
     */
    private void setTabHighlight(boolean selected) {
        if (selected) {
            // Both branches do nothing when no popup is open, since selectedIndex is then -1.
            if (selectedIndex != -1) {
                ((TextView) ((RelativeLayout) tabBar.getChildAt(selectedIndex)).getChildAt(0)).setTextColor(selectedTextColor);
                ((TextView) ((RelativeLayout) tabBar.getChildAt(selectedIndex)).getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.elrevan.ib.R.drawable.ic_select_down), null);
            }
        } else {
            if (selectedIndex != -1) {
                ((TextView) ((RelativeLayout) tabBar.getChildAt(selectedIndex)).getChildAt(0)).setTextColor(normalTextColor);
                ((TextView) ((RelativeLayout) tabBar.getChildAt(selectedIndex)).getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
            }
        }
    }

    @Override
    public void setTabClickable(boolean clickable) {
        // Steps by two to skip the dividers.
        for (int i = 0; i < tabBar.getChildCount(); i = i + 2) {
            tabBar.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Closes the open popup and the mask with the out animations, recolours the tab by its
     * selected flag and resets selectedIndex to -1. Does nothing when no popup is open.
     */
    @Override
    public void closePopup() {
        if (selectedIndex != -1) {
            // The flag is read before the highlight is updated, and selectedIndex is reset last,
            // because setTabHighlight finds the tab through selectedIndex.
            selected = ((TextView) ((RelativeLayout) tabBar.getChildAt(selectedIndex)).getChildAt(0)).isSelected();
            setTabHighlight(selected);

            // The container and mask are hidden and given the out animations. The popup inside
            // keeps its own visibility, and onTabClick sets the popups again on the next open.
            popupContainer.setVisibility(GONE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), com.elrevan.ib.R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), com.elrevan.ib.R.anim.dd_mask_out));
            selectedIndex = -1;
        }
    }

    /**
     * Clicking the open tab closes it. Clicking another tab runs the popup and mask in animations
     * only if nothing was open; switching tabs just swaps the visible popup. The clicked tab gets
     * selectedIconRes, while the other tabs' popups are hidden and their look is restored from
     * their selected flag.
     */
    private void onTabClick(View tabText){

        System.out.println(selectedIndex);
        // Walks the tab cells at even indexes, comparing the clicked TextView with each one by
        // identity.
        for (int i = 0; i < tabBar.getChildCount(); i = i + 2) {
            if (tabText == ((RelativeLayout) tabBar.getChildAt(i)).getChildAt(0)) {
                // This tab is already open, so clicking it again closes it.
                if (selectedIndex == i) {
                    closePopup();
                } else {
                    // Nothing is open, so the container and mask are shown with the in animations
                    // before this tab's popup is revealed.
                    if (selectedIndex == -1) {
                        popupContainer.setVisibility(VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), com.elrevan.ib.R.anim.dd_menu_in));
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), com.elrevan.ib.R.anim.dd_mask_in));
                        // Tab child index i maps to popup i / 2; for example, the tab at child 4
                        // opens popup 2.
                        popupContainer.getChildAt(i / 2).setVisibility(VISIBLE);
                    } else {
                        // Another tab was open. The else branch for that tab hides its popup, so
                        // switching tabs runs no animation.
                        popupContainer.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    }
                    // Stored before the recolouring. The open tab always uses selectedIconRes,
                    // whatever its selected flag is.
                    selectedIndex = i;
                    ((TextView)((RelativeLayout)tabBar.getChildAt(i)).getChildAt(0)).setTextColor(selectedTextColor);
                    ((TextView)((RelativeLayout)tabBar.getChildAt(i)).getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(selectedIconRes), null);
                }
            } else {
                // Every other tab has its popup hidden and its look restored from its selected
                // flag, the same rule closePopup applies.
                popupContainer.getChildAt(i / 2).setVisibility(View.GONE);
                if (((RelativeLayout) tabBar.getChildAt(i)).getChildAt(0).isSelected()) {
                    ((TextView)((RelativeLayout)tabBar.getChildAt(i)).getChildAt(0)).setTextColor(selectedTextColor);
                    ((TextView)((RelativeLayout)tabBar.getChildAt(i)).getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.elrevan.ib.R.drawable.ic_select_down), null);
                } else {
                    ((TextView)((RelativeLayout)tabBar.getChildAt(i)).getChildAt(0)).setTextColor(normalTextColor);
                    ((TextView)((RelativeLayout)tabBar.getChildAt(i)).getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
                }
            }
        }


    }

    /**
     * Converts dp to px, rounding half up: 0.5 dp at density 3 is 1.5 + 0.5 = 2 px, and at density
     * 2 it is 1 + 0.5, truncated to 1 px.
     */
    @Override
    public int dpTpPx(float dpValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics()) + 0.5);
    }
}
