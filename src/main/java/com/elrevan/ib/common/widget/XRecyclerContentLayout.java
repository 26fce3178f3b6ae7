/*
 * Wraps an XRecyclerView inside a SmartRefreshLayout within an XStateController that switches
 * display states. Styled attributes are read in the constructor and applied to the recycler in
 * onFinishInflate, which also wires pull-to-refresh and load-more back to this class. Refresh and
 * load-more events are passed on to the recycler's own listener. The recycler reports empty and
 * content back through StateCallback, and setDisplayState decides which state is shown based on
 * the adapter's item count.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * XRecyclerContentLayout is a composite layout that contains a {@link XRecyclerView} and its
 * refresh parent ({@link SmartRefreshLayout}).
 * Just use XRecyclerContentLayout like {@link XRecyclerView}.
 */
public class XRecyclerContentLayout extends XStateController implements
        XRecyclerView.StateCallback, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {
    SmartRefreshLayout refreshLayout;
    XRecyclerView recyclerView;
    
    /**
     * Stays -1 unless recyclerPadding is set. When it is set, it replaces all four individual
     * paddings.
     */
    private int fixedPadding;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int scrollBarStyle;
    private int backgroundColor;
    private boolean clipToPadding;
    private boolean hideScrollBars = false;

    public XRecyclerContentLayout(Context context,
                                  AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        inflateLayout(context);
    }

    public XRecyclerContentLayout(Context context) { this(context, null); }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XRecyclerContentLayout);
        // Default -1 as an ARGB int is opaque white, and onFinishInflate always applies this
        // value.
        backgroundColor = array.getColor(R.styleable.XRecyclerContentLayout_recyclerBackgroundColor, -1);
        fixedPadding = (int) array.getDimension(R.styleable.XRecyclerContentLayout_recyclerPadding, -1);
        paddingLeft = (int) array.getDimension(R.styleable.XRecyclerContentLayout_recyclerPaddingLeft, 0);
        paddingRight = (int) array.getDimension(R.styleable.XRecyclerContentLayout_recyclerPaddingRight, 0);
        paddingTop = (int) array.getDimension(R.styleable.XRecyclerContentLayout_recyclerPaddingTop, 0);
        paddingBottom = (int) array.getDimension(R.styleable.XRecyclerContentLayout_recyclerPaddingBottom, 0);
        scrollBarStyle = array.getInt(R.styleable.XRecyclerContentLayout_recyclerScrollbarStyle, 2);
        clipToPadding = array.getBoolean(R.styleable.XRecyclerContentLayout_recyclerClipToPadding, false);
        hideScrollBars = array.getBoolean(R.styleable.XRecyclerContentLayout_recyclerScrollbarNone, false);
        array.recycle();
    }

    private void inflateLayout(Context context) {
        inflate(context, R.layout.extend_x_view_recycler_content_layout, this);
    }

    /**
     * The layout inflated in the constructor is already attached by now, so both views can be
     * found. super runs last, after the recycler is fully configured.
     */
    @Override protected void onFinishInflate() {
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setSwipeRefreshLayout(refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Example: recyclerPadding of 8dp pads all four sides by 8dp and ignores
        // recyclerPaddingLeft and the other side values. Without it, each side uses its own value,
        // defaulting to 0.
        if (fixedPadding != -1) {
            recyclerView.setPadding(fixedPadding, fixedPadding, fixedPadding, fixedPadding);
        } else {
            recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        recyclerView.setClipToPadding(clipToPadding);

        // Hiding the scroll bars takes priority, and the scrollbar style attribute is then never
        // applied.
        if (hideScrollBars) {
            recyclerView.setVerticalScrollBarEnabled(false);
            recyclerView.setHorizontalScrollBarEnabled(false);
        } else {
            recyclerView.setScrollBarStyle(scrollBarStyle);
        }

        recyclerView.setBackgroundColor(backgroundColor);
        recyclerView.setStateCallback(this);
        super.onFinishInflate();
    }

    @Override public void setDisplayState(int state) {
        cn.droidlover.xrecyclerview.RecyclerAdapter adapter = recyclerView.getAdapter();
        // Whenever the adapter holds any item, the requested state is replaced by 4. For example,
        // asking for 3 with five items shows 4.
        if (adapter != null && adapter.getItemCount() > 0) {
            super.setDisplayState(4);
        }
        else super.setDisplayState(state);
    }

    public void showState(int state, boolean ignoreAdapterCount) {
        // Passing true skips the item-count check in setDisplayState.
        if (ignoreAdapterCount) super.setDisplayState(state);
        else setDisplayState(state);
    }

    /**
     * Passes true so the empty state shows even when the adapter has items.
     */
    @Override public void showEmpty() { showState(3, true); }

    /**
     * Shows state 2 regardless of the adapter's item count.
     */
    @Override public void showError() { showState(2, true); }

    /**
     * The recycler's empty notice shows state 3 even when items exist.
     */
    @Override public void notifyEmpty() { showEmpty(); }

    @Override public void notifyContent() { showContent(); }

    /**
     * Toggles the whole refresh layout's enabled flag, not the setEnableRefresh switch used in
     * onFinishInflate.
     */
    @Override public void setRefreshEnabled(boolean enabled) { refreshLayout.setEnabled(enabled); }

    public XRecyclerView getRecyclerView() { return recyclerView; }

    public SmartRefreshLayout getSwipeRefreshLayout() { return refreshLayout; }

    /**
     * Returns the same object as getSwipeRefreshLayout.
     */
    public SmartRefreshLayout getSmartRefreshLayout() { return refreshLayout; }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshSource refreshLayout) {
        // Does nothing if the recycler has no listener, so a pull gesture then triggers no reload.
        if(recyclerView.getOnRefreshAndLoadMoreListener() != null){
            recyclerView.getOnRefreshAndLoadMoreListener().onRefresh();
        }
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshSource refreshLayout) {
        if(recyclerView.getOnRefreshAndLoadMoreListener() != null){
            // Always passes 1 to onLoadMore, whatever data is already loaded.
            recyclerView.getOnRefreshAndLoadMoreListener().onLoadMore(1);
        }
    }

    @Override
    public void onNoMoreData(boolean noMoreData) {

    }
}
