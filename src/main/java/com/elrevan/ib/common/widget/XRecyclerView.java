/*
 * RecyclerView that lets XRecyclerContentLayout follow its data. The layout passes in its
 * SmartRefreshLayout, its StateCallback and the refresh and load-more listener. setAdapter then
 * registers an observer, so a full data change ends the refresh and, when there are items,
 * switches the layout to content. getAdapter narrows the return type to the xrecyclerview
 * RecyclerAdapter.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The RecyclerView of {@link XRecyclerContentLayout}. It keeps the refresh parent (ended when the
 * data arrives), the layout's state callback and the listener that pulls and load-mores are passed to.
 */
public class XRecyclerView extends RecyclerView {

    private SmartRefreshLayout swipeRefreshLayout;
    private StateCallback stateCallback;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Vertical and not reversed.
     */
    public void verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * A line of the given colour and height (both resource ids) under each item.
     */
    public void horizontalDivider(int colorRes, int dimenRes) {
        // The drawable's height sets the line thickness. Its width is 0 because
        // DividerItemDecoration stretches it across the item's width.
        GradientDrawable line = new GradientDrawable();
        line.setColor(ContextCompat.getColor(getContext(), colorRes));
        line.setSize(0, getResources().getDimensionPixelSize(dimenRes));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(line);
        addItemDecoration(decoration);
    }

    /**
     * The adapter when it is a {@link cn.droidlover.xrecyclerview.RecyclerAdapter}, null for any other adapter.
     */
    @Override
    public cn.droidlover.xrecyclerview.RecyclerAdapter getAdapter() {
        Adapter adapter = super.getAdapter();
        // Any other adapter type gives null here, so code in this class reads the raw adapter
        // through super.getAdapter().
        return adapter instanceof cn.droidlover.xrecyclerview.RecyclerAdapter ? (cn.droidlover.xrecyclerview.RecyclerAdapter) adapter : null;
    }

    /**
     * Once the adapter's data changes the refresh ends, and when it holds items the layout shows
     * its content again (after an empty or loading state).
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Every setAdapter call adds a new observer, and the adapter must not be null. Only
        // onChanged is overridden, so only notifyDataSetChanged ends the refresh; range calls such
        // as notifyItemInserted do not.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (swipeRefreshLayout != null) swipeRefreshLayout.finishRefresh();
                // super.getAdapter() is used because the overridden getAdapter returns null for
                // adapters that are not RecyclerAdapters. With zero items notifyContent is not
                // called, so the layout keeps its current state.
                if (stateCallback != null && XRecyclerView.super.getAdapter().getItemCount() > 0) {
                    stateCallback.notifyContent();
                }
            }
        });
    }

    public void setSwipeRefreshLayout(SmartRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        // Only stored and returned here.
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    public OnRefreshAndLoadMoreListener getOnRefreshAndLoadMoreListener() {
        return onRefreshAndLoadMoreListener;
    }

    /**
     * What the recycler tells the layout around it.
     */
    public interface StateCallback {
        void notifyEmpty();

        void notifyContent();

        void setRefreshEnabled(boolean enabled);

        void onNoMoreData(boolean noMoreData);
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }
}
