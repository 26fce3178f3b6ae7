/*
 * Shows a paged list of articles filtered by one of four categories, chosen with radio buttons.
 * One shared params map holds page, size and category, and every request passes it to the
 * presenter's loadArticles with a refresh flag. Pull-to-refresh and a category change send the
 * flag as true. Load-more first advances the page and sends false. The results come back through
 * showArticles, which replaces the adapter data on a refresh and appends it otherwise. The
 * remaining public methods only switch the refresh layout's finished or no-more-data state.
 */
package com.elrevan.ib.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.lean.ArticleAdapter;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.home.presenter.ArticlePresenter;
import com.elrevan.ib.model.bean.ArticleBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleFragment extends XFragment<ArticlePresenter> implements OnRefreshLoadMoreListener {
    @BindView(R.id.rcv_article)
    XRecyclerContentLayout xRecyclerContentLayout;

    private ArticleAdapter articleAdapter;

    /**
     * The same map instance is changed in place and resent on every request, so a key set once
     * (size, category) stays in force until overwritten; page is stored as an Integer because
     * onLoadMore unboxes it with a cast.
     */
    private Map<String, Object> params  = new HashMap<>();

    private String category;

    /**
     * Start state is page 1, size 10, category "1". Filling "page" here means the load-more
     * callback b always finds it; a missing key would make its Integer unboxing throw.
     */
    public ArticleFragment() {
        params.put("page", 1);
        params.put("size", 10);
        category = "1";
    }

    @Override
    public ArticlePresenter newP() {
        return createPresenter();
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_news;
    }

    /**
     * The two strings go into the arguments bundle before the fragment is attached, so they
     * survive recreation of the fragment.
     */
    public static Fragment newInstance(String param1, String param2) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list is set up before the first request, so the adapter and the refresh listener exist
     * when showArticles is reached; page 1 and category "1" restart the map at the first
     * category's first page.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        params.put("page", 1);
        params.put("category", "1");
        getP().loadArticles(params, true);
    }

    /**
     * A radio group change fires twice, once with false for the button losing the check and once
     * with true for the new one; only the true call loads. For example, moving from product to
     * sell ignores product's false and sends category "2" with the refresh flag, leaving page as
     * it was.
     */
    @OnCheckedChanged({R.id.rbn_article_product, R.id.rbn_article_sell, R.id.rbn_article_news, R.id.rbn_article_other})
    public void onRbnCheckChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            switch (button.getId()) {
                case R.id.rbn_article_product:
                    category = "1";
                    params.put("category", "1");
                    getP().loadArticles(params, true);
                    break;
                case R.id.rbn_article_sell:
                    category = "2";
                    params.put("category", "2");
                    getP().loadArticles(params, true);
                    break;
                case R.id.rbn_article_news:
                    category = "3";
                    params.put("category", "3");
                    getP().loadArticles(params, true);
                    break;
                case R.id.rbn_article_other:
                    category = "4";
                    params.put("category", "4");
                    getP().loadArticles(params, true);
                    break;
            }
        }
    }

    /**
     * The adapter starts on an empty list and is filled later by showArticles; the fragment itself
     * listens for both refresh and load-more gestures.
     */
    private void initRecyclerView() {
        xRecyclerContentLayout.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        xRecyclerContentLayout.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        xRecyclerContentLayout.getSwipeRefreshLayout().setOnRefreshLoadMoreListener(this);
        articleAdapter = new ArticleAdapter(R.layout.item_learn_news, new ArrayList<>());
        xRecyclerContentLayout.getRecyclerView().setAdapter(articleAdapter);
        TextView emptyText = xRecyclerContentLayout.getEmptyView().findViewById(R.id.tv_des);
        emptyText.setText("暂无文章内容");
    }

    public ArticlePresenter createPresenter() {
        return new ArticlePresenter();
    }

    /**
     * On a refresh the spinner is closed and setNewData replaces the list; otherwise the footer is
     * closed and the new page is inserted at the current size. For example, with 10 rows shown, a
     * page of 10 goes in at index 10, giving 20 rows.
     */
    public void showArticles(List<ArticleBean> articles, boolean isRefresh) {
        if (isRefresh) {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishRefresh();
            articleAdapter.setNewData(articles);
        } else {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishLoadMore();
            articleAdapter.addData(articleAdapter.getData().size(), articles);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request so the presenter receives the next page: a
        // stored 2 becomes 3 and page 3 is asked for.
        int page = (Integer) params.get("page");
        params.put("page", page + 1);
        getP().loadArticles(params, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only the page returns to 1; the current category stays in the map, so a refresh reloads
        // the same category.
        params.put("page", 1);
        getP().loadArticles(params, true);
    }

    /**
     * Ends the refresh and marks that no more data exists, which stops further load-more gestures
     * until resetNoMoreData clears the mark.
     */
    public void stopRefreshing() {
        xRecyclerContentLayout.getSwipeRefreshLayout().finishRefreshWithNoMoreData();
    }

    public void showContentState() {
        xRecyclerContentLayout.showLoading();
    }

    public void resetNoMoreData() {
        xRecyclerContentLayout.getSwipeRefreshLayout().setNoMoreData(false);
    }
}
