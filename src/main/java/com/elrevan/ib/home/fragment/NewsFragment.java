/*
 * Paged list of the user's favorite articles, with swipe-to-delete for a single item and a
 * check-box delete mode for batches. Loads send the shared requestParams (page and size) to
 * NewsPresenter; the results come back through showArticles, which either replaces or extends the
 * local articles list and hands it to the adapter. A single delete remembers selectedPosition and
 * finishes in onItemDeleted. A batch delete gathers selectedArticles through onNewsCheck, sends
 * their favorite ids, and finishes in finishDelete. A host toggles setDelMode and is told through
 * OnDelClickListener when a batch delete completes.
 */
package com.elrevan.ib.home.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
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
import com.elrevan.ib.adapter.CollectionNewsAdapter;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.home.presenter.NewsPresenter;
import com.elrevan.ib.model.bean.ArticleBean;
import com.elrevan.ib.user.activity.WebActivity;
import com.quanonia.jyutil.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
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

public class NewsFragment extends XFragment implements CollectionNewsAdapter.OnNewsCheckListener,OnRefreshLoadMoreListener {

    @Override
    public Object newP() {
        return newPresenter();
    }

    @BindView(R.id.rcv_news)
    SwipeRecyclerView rcvNews;
    @BindView(R.id.txt_collection_del)
    TextView txtCollectionDel;
    @BindView(R.id.view_del)
    RelativeLayout viewDel;
    @BindView(R.id.smartRefreshLayout_news)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.xStateController)
    XStateController xStateController;

    /**
     * The fragment's own copy of the loaded rows, passed to adapter.setData; every removal must
     * also be applied here so the click-to-open indexes stay in step.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    /**
     * Rows checked in delete mode; cleared on refresh, on load-more, on entering delete mode and
     * after a batch delete.
     */
    private List<ArticleBean> selectedArticles = new ArrayList<>();
    /**
     * Shared across all loads: "size" stays 10 while "page" is reset or incremented before each
     * request.
     */
    private Map<String, Object> requestParams = new HashMap<>();
    private CollectionNewsAdapter adapter;
    /**
     * Each row gets one right-side red menu item, 220 px wide and full row height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setText("删除")
                    .setBackgroundColor(Color.RED)
                    .setTextColor(Color.WHITE)
                    .setWidth(220)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * The position indexes the adapter's data. A request is sent only for a non-empty favorite id,
     * and the position is saved for onItemDeleted, which assumes one single delete at a time.
     */
    private OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            String favoriteId = adapter.getDataSource().get(position).getFavoriteId();
            if (favoriteId != null && !favoriteId.equals("")) {
                selectedPosition = position;
                ((NewsPresenter) getP()).deleteNews(favoriteId);
            }

        }

    };
    private int selectedPosition;
    private boolean isDelMode;
    public OnDelClickListener delClickListener;
    /**
     * Ignored in delete mode. Otherwise the detail URL is built from the article id at that
     * position in articles plus the persisted login token, which defaults to "".
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int adapterPosition) {
            if (!isDelMode) {

                String loginToken = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(NewsFragment.this.context).getString("login_token", "");
                String url = String.format(UrlConstants.articleDetailTokenUrl, articles.get(adapterPosition).get_id(), loginToken);
                WebActivity.start((Activity) getContext(), url, "文章详情");
            }
        }
    };

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    public void initData(Bundle bundle) {
        // Sends the first-page request before initViews creates the adapter.
        loadFirstPage();
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    public NewsPresenter newPresenter() {
        return new NewsPresenter();
    }

    /**
     * Example: the first request is page 1 with size 10.
     */
    private void loadFirstPage() {
        requestParams.put("size", 10);
        requestParams.put("page", 1);
        ((NewsPresenter) getP()).loadNews(requestParams, true);
    }

    private void initViews() {
        TextView txtDes = xStateController.getEmptyView().findViewById(R.id.tv_des);
        txtDes.setText("暂无相关文章内容");
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rcvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CollectionNewsAdapter(getContext());
        adapter.setOnNewsCheckListener(this);
        rcvNews.setSwipeItemMenuEnabled(true);
        rcvNews.setSwipeMenuCreator(swipeMenuCreator);
        rcvNews.setOnItemMenuClickListener(menuItemClickListener);
        rcvNews.setOnItemClickListener(itemClickListener);
        rcvNews.setAdapter(adapter);
    }

    /**
     * A refresh clears the list and ends the refresh animation; otherwise rows are appended and
     * load-more ends. Example: 10 rows plus a second page of 10 gives 20. The trailing
     * onNewsCheck(false, 0) mainly resets the delete-count label, because the loads clear the
     * selection first.
     */
    public void showArticles(List<ArticleBean> articleBeans,boolean isRefresh) {
        if (isRefresh){
            articles.clear();
            mSmartRefreshLayout.finishRefresh();
        }else{
            mSmartRefreshLayout.finishLoadMore();
        }
        articles.addAll(articleBeans);
        adapter.setData(articles);
        onNewsCheck(false, 0);
    }


    /**
     * Removes the remembered row from both articles and the adapter, and shows the empty state
     * when nothing is left.
     */
    public void onItemDeleted() {
        articles.remove(adapter.getDataSource().get(selectedPosition));
        adapter.removeElement(selectedPosition);
        if (adapter.getItemCount()==0){
            showEmptyState(true);
        }
        ToastUtils.showToast("删除成功");
    }

    /**
     * Entering delete mode disables swipe menus, shows the delete bar and clears any previous
     * checks. Leaving it restores the swipe menus and hides the bar but keeps the selection.
     */
    public void setDelMode(boolean del) {
        isDelMode = del;
        adapter.setDel(del);
        if (del) {
            rcvNews.setSwipeItemMenuEnabled(false);
            viewDel.setVisibility(View.VISIBLE);
            selectedArticles.clear();
            adapter.reset();
            adapter.notifyDataSetChanged();
        } else {
            rcvNews.setSwipeItemMenuEnabled(true);
            viewDel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 before initViews has created the adapter.
     */
    public int getArticleCount() {
        if (adapter == null)
            return 0;
        return adapter.getDataSource().size();
    }


    /**
     * A check adds the row and an uncheck removes the first equal row; the label then shows the
     * current count, e.g. three checks give "(3)".
     */
    @Override
    public void onNewsCheck(boolean checked, int position) {
        Log.i("onNewsCheck", "" + selectedArticles.size());
        if (checked) {
            selectedArticles.add(adapter.getDataSource().get(position));
        } else if (selectedArticles.size() > 0) {
            selectedArticles.remove(adapter.getDataSource().get(position));
        }

        txtCollectionDel.setText("删除(" + selectedArticles.size() + ")");
    }

    @OnClick(R.id.txt_collection_del)
    public void onViewClicked() {
        // An empty selection only shows a toast and sends no request.
        if (selectedArticles.size() == 0) {
            ToastUtils.showToast("请先选择要删除的资讯");
        } else {
            // Favorite ids are collected in the order the rows were checked.
            List<String> collectionIds = new ArrayList<>();
            for (int i = 0; i < selectedArticles.size(); i++) {
                collectionIds.add(selectedArticles.get(i).getFavoriteId());
            }

            ((NewsPresenter) getP()).deleteNewsBatch(collectionIds);
        }

    }

    /**
     * Both removals read selectedArticles, so they must run before the selection is cleared. The
     * host is then notified, and the empty state is shown if no rows remain.
     */
    public void finishDelete() {
        txtCollectionDel.setText("删除");
        adapter.reset();
        adapter.removeElements(selectedArticles);
        articles.removeAll(selectedArticles);
        setDelMode(false);
        selectedArticles.clear();
        if (delClickListener!=null){
            delClickListener.onDeleteFinished();
        }
        if (adapter.getItemCount()==0){
            showEmptyState(true);
        }
        ToastUtils.showToast("删除成功");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        selectedArticles.clear();
        adapter.reset();
        // Unboxes the Integer stored earlier; example: page 1 becomes 2 before the request is
        // sent.
        int currentPage = (int) requestParams.get("page");
        requestParams.put("page", ++currentPage);
        ((NewsPresenter) getP()).loadNews(requestParams,false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        selectedArticles.clear();
        adapter.reset();
        // Only the page goes back to 1; size stays 10.
        requestParams.put("page", 1);
        ((NewsPresenter) getP()).loadNews(requestParams,true);
    }

    /**
     * Lets load-more trigger again after an earlier no-more-data state.
     */
    public void resetNoMoreData() {
        mSmartRefreshLayout.setNoMoreData(false);
    }

    /**
     * Ends the refresh and marks that no further pages exist.
     */
    public void finishLoading() {
        mSmartRefreshLayout.finishRefreshWithNoMoreData();
    }

    /**
     * true sets display state 3 and false sets display state 4.
     */
    public void showEmptyState(boolean show) {
        if (show) {
            xStateController.setDisplayState(3);
        } else {
            xStateController.setDisplayState(4);
        }
    }

    /**
     * Called by finishDelete after the batch removal, if a listener is set.
     */
    public interface OnDelClickListener {
        void onDeleteFinished();
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
        this.delClickListener = listener;
    }
}
