/*
 * Lists the user's favorited products with paging, swipe-to-delete of one row and a delete mode
 * with checkboxes for batch removal. The params map holds page and size for the presenter's
 * loadProducts. The results arrive through showProducts, which builds up the pages in the products
 * list. A single delete records the row in selectedPosition and then calls deleteCollection, and
 * onDeleteSuccess removes that row. A batch delete sends the favorite ids of the checked products
 * in selectedProducts to removeProducts, and onBatchDeleteSuccess removes those rows, leaves
 * delete mode and notifies productDelListener.
 */
package com.elrevan.ib.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.CollectionProductAdapter;
import com.elrevan.ib.home.presenter.CollectionProductPresenter;
import com.elrevan.ib.model.bean.SingleDelBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.quanonia.jyutil.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the adapter's checkbox listener and as the refresh layout's refresh and load-more
 * listener, both registered in initViews.
 */
public class CollectionProductFragment extends XFragment<CollectionProductPresenter> implements CollectionProductAdapter.OnProductCheckListener, OnRefreshLoadMoreListener {

    @BindView(R.id.rcv_products)
    SwipeRecyclerView rcvProducts;
    @BindView(R.id.smartRefreshLayout_collection)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.xStateController)
    XStateController xStateController;
    @BindView(R.id.txt_collection_del)
    TextView txtCollectionDel;
    @BindView(R.id.view_del)
    RelativeLayout viewDel;
    private CollectionProductAdapter adapter;
    /**
     * Products checked in delete mode; emptied on entering delete mode, on refresh, on load-more
     * and after a batch delete succeeds.
     */
    private List<ProductBean> selectedProducts = new ArrayList<>();
    /**
     * All loaded pages in order; the same list instance is passed to the adapter on every
     * showProducts.
     */
    private List<ProductBean> products = new ArrayList<>();
    private Map<String, Object> params = new HashMap<>();

    /**
     * Notified only after a batch delete succeeds; single swipe deletes do not call it.
     */
    public CollectionProductFragment.ProductDelClickListener productDelListener;

    @Override
    public CollectionProductPresenter newP() {
        return createPresenter();
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection_product;
    }

    @Override
    public void initData(Bundle bundle) {
        loadFirstPage();
        initViews();
    }

    public CollectionProductPresenter createPresenter() {
        return new CollectionProductPresenter();
    }

    /**
     * Starts at page 1 with 10 per page, and sets page before any load-more can unbox it.
     */
    private void loadFirstPage() {
        params.put("page", 1);
        params.put("size", 10);
        getP().loadProducts(params, true);
    }

    /**
     * Load-more is switched on explicitly, and the swipe menu starts enabled because the list
     * opens outside delete mode.
     */
    private void initViews() {
        TextView emptyText = xStateController.getEmptyView().findViewById(R.id.tv_des);
        emptyText.setText("暂无收藏产品");
        //下拉刷新控件
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        rcvProducts.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider_item));
        rcvProducts.addItemDecoration(itemDecoration);

        adapter = new CollectionProductAdapter(getContext());
        adapter.setOnProductCheckListener(this);

        rcvProducts.setSwipeItemMenuEnabled(true);
        rcvProducts.setSwipeMenuCreator(swipeMenuCreator);
        rcvProducts.setOnItemMenuClickListener(menuItemClickListener);
        rcvProducts.setAdapter(adapter);
    }

    /**
     * The bean at the reported position is added or removed, with removal going by the list's
     * equals match; the button label then shows the count, so three checked rows display 3.
     */
    @Override
    public void onProductCheck(boolean isCheck, int position) {
        Log.i("onNewsCheck", "" + selectedProducts.size());
        if (isCheck) {
            selectedProducts.add(adapter.getDataSource().get(position));
        } else {
            if (selectedProducts.size() > 0) {
                selectedProducts.remove(adapter.getDataSource().get(position));
            }
        }
        txtCollectionDel.setText("删除(" + selectedProducts.size() + ")");
    }

    /**
     * In delete mode the swipe menu is turned off so swiping and checkboxes are not both active,
     * and the selection and adapter checks are cleared; leaving delete mode only restores swipe
     * and hides the bar.
     */
    public void setDeleteMode(boolean isDel) {
        adapter.setDel(isDel);
        if (isDel) {
            rcvProducts.setSwipeItemMenuEnabled(false);
            viewDel.setVisibility(View.VISIBLE);
            selectedProducts.clear();
            adapter.reset();
            adapter.notifyDataSetChanged();
        } else {
            rcvProducts.setSwipeItemMenuEnabled(true);
            viewDel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 before initViews has created the adapter.
     */
    public int getDataCount() {
        if (adapter == null) {
            return 0;
        } else {
            return adapter.getDataSource().size();
        }
    }

    /**
     * With nothing checked a toast is shown and no request is sent; otherwise the favorite ids are
     * collected in check order, so two checked rows send a list of two ids.
     */
    @OnClick(R.id.txt_collection_del)
    public void onViewClicked() {
        if (selectedProducts.size() == 0) {
            ToastUtils.showToast("请先选择要删除的产品");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedProducts.size(); i++) {
            ids.add(selectedProducts.get(i).getFavoriteId());
        }
        getP().removeProducts(ids);
    }


    /**
     * A refresh clears the accumulated list before appending, and a load-more only appends. For
     * example, page 1 with 10 items and then page 2 with 10 items leave 20 in products.
     */
    public void showProducts(List<ProductBean> products, boolean isRefresh) {
        if (isRefresh) {
            this.products.clear();
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        this.products.addAll(products);
        adapter.setData(this.products);
    }

    /**
     * Removes the row saved by the swipe menu click; when the list becomes empty the empty state
     * is shown.
     */
    public void onDeleteSuccess() {
        adapter.removeElement(selectedPosition);
        if (adapter.getItemCount() == 0) {
            setEmptyState(true);
        }
        ToastUtils.showToast("删除成功");
    }

    /**
     * The checked rows are removed while selectedProducts still holds them, and only then is the
     * selection cleared; the label loses its count.
     */
    public void onBatchDeleteSuccess() {
        txtCollectionDel.setText("删除");
        adapter.reset();
        adapter.removeElements(selectedProducts);
        setDeleteMode(false);
        selectedProducts.clear();
        if (productDelListener != null) {
            productDelListener.onDeleted();
        }
        if (adapter.getItemCount() == 0) {
            setEmptyState(true);
        }
        ToastUtils.showToast("删除成功");
    }

    /**
     * Every row gets a single red delete item, 220 wide, on its right side.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            deleteItem.setText("删除").setBackgroundColor(Color.RED).setTextColor(Color.WHITE).setWidth(220).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Position of the row whose swipe delete was sent last; onDeleteSuccess reads it, so a second
     * swipe before the first reply overwrites it.
     */
    private int selectedPosition;

    /**
     * The menu is closed first; a row without a favorite id gets a toast and no request, otherwise
     * the position is saved and a delete request with type 1 is sent.
     */
    private OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu(); // 关闭菜单
            String favoriteId = adapter.getDataSource().get(position).getFavoriteId();
            if (favoriteId != null) {
                selectedPosition = position;
                SingleDelBean delBean = new SingleDelBean();
                delBean.setType(1);
                getP().deleteCollection(favoriteId, delBean);
            } else {
                ToastUtils.showToast("favoriteId为空，无法删除");
            }
        }
    };

    public void setOnProductDelClickListener(CollectionProductFragment.ProductDelClickListener listener) {
        productDelListener = listener;
    }

    /**
     * Checks are cleared because new rows arrive; the page advances before the request, so page 1
     * becomes 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.selectedProducts.clear();
        adapter.reset();
        Log.i("test", "onLoadMore----------collection     product------------");
        int curPage = (int) params.get("page");
        params.put("page", curPage + 1);
        getP().loadProducts(params, false);
    }

    /**
     * Clears the checks and restarts at page 1; showProducts then empties the accumulated list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.selectedProducts.clear();
        adapter.reset();
        params.put("page", 1);
        getP().loadProducts(params, true);
    }

    public void resetNoMoreData() {
        mSmartRefreshLayout.setNoMoreData(false);
    }

    /**
     * Ends the refresh and marks no more data, which blocks load-more until resetNoMoreData clears
     * the mark.
     */
    public void stopRefreshing() {
        mSmartRefreshLayout.finishRefreshWithNoMoreData();
    }

    /**
     * Switches the state controller between display states 3 and 4; the deletion handlers call it
     * with true once the adapter holds zero items.
     */
    public void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            xStateController.setDisplayState(3);
        } else {
            xStateController.setDisplayState(4);
        }
    }


    /**
     * Implemented by whoever registers through setOnProductDelClickListener; called once per
     * successful batch delete.
     */
    public interface ProductDelClickListener {
        void onDeleted();
    }
}
