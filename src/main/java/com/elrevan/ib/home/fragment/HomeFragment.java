/*
 * Home screen that builds a list of banners, products, icons and articles, with a message badge
 * and header shortcuts. newP hands the framework a HomePresenter, and every getP() cast in this
 * class depends on that. initData wires the adapter, the badge, the recycler and pull-to-refresh,
 * and subscribes to RefreshAllMsgEvent; it then starts the content load and the unread-count load.
 * The presenter calls back into the show*, setMessageCount, showError and refreshAdapter methods
 * to push results into the views. onResume, and returning from hidden, reload person info and
 * icons again.
 */
package com.elrevan.ib.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

import com.blankj.rxbus.RxBus;
import com.elrevan.ib.R;
import com.elrevan.ib.adapter.HomeAdapter;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.home.dialog.FunctionPopupWindow;
import com.elrevan.ib.home.presenter.HomePresenter;
import com.elrevan.ib.model.bean.HomeArticleBean;
import com.elrevan.ib.model.bean.HomeBannerModel;
import com.elrevan.ib.model.bean.HomeIconBean;
import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.model.bean.product.HotProductBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.model.event.RefreshAllMsgEvent;
import com.elrevan.ib.user.activity.MineMessageActivity;
import com.elrevan.ib.user.activity.WebActivity;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.annotation.RequireLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

@RequireLogin(required = true)
public class HomeFragment extends XLazyFragment implements View.OnClickListener, OnRefreshLoadMoreListener {

    /**
     * Framework hook for creating the presenter; it delegates to newPresenter so that getP()
     * always yields a HomePresenter.
     */
    @Override
    public Object newP() {
        return newPresenter();
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @BindView(R.id.img_functions)
    ImageView imgFunctions;
    @BindView(R.id.iv_god_see)
    ImageView ivGodSee;
    @BindView(R.id.img_msg_center)
    ImageView imgMsgCenter;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;

    HomeAdapter adapter;
    private QBadgeView badgeView;


    @Override
    public void initData(Bundle bundle) {
        // Subscribes with this fragment as the subscriber, so every RefreshAllMsgEvent triggers a
        // fresh unread-count request.
        cn.droidlover.xdroidmvp.event.BusProvider.getBus().subscribe(this, new RxBus.Callback<RefreshAllMsgEvent>() {
            @Override
            public void onEvent(RefreshAllMsgEvent refreshAllMsgEvent) {
                onRefreshAllMsg(refreshAllMsgEvent);
            }

            public void onRefreshAllMsg(RefreshAllMsgEvent refreshAllMsgEvent) {
                HomePresenter presenter = (HomePresenter) getP();
                presenter.loadMessageCount();
            }
        });
        // The adapter must exist before the show* callbacks arrive, because each of them
        // dereferences it without a null check.
        adapter = new HomeAdapter(getActivity());

        // Tapping the error view lands in onClick, which retries the whole home load.
        xRecyclerContentLayout.getErrorView().setOnClickListener(this);

        // The badge is drawn at the top-end corner of the message-center icon with an offset of 3,
        // and it starts at zero until a count arrives.
        badgeView = new QBadgeView(context);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setGravityOffset(3, true);
        badgeView.bindTarget(imgMsgCenter);
        badgeView.setBadgeNumber(0);

        RecyclerView recyclerView = xRecyclerContentLayout.getRecyclerView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        SmartRefreshLayout smartRefreshLayout = xRecyclerContentLayout.getSmartRefreshLayout();
        // Load-more is turned off, so only onRefresh ever fires; onLoadMore is left empty for that
        // reason.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        loadHomeData();
        ((HomePresenter) getP()).loadMessageCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible reloads data; hiding the fragment does nothing extra.
        if (!hidden) {
            reloadUserState();
            ((HomePresenter) getP()).loadMessageCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so person info is requested both here and
        // from loadHomeData during initial setup.
        reloadUserState();
    }

    /**
     * This is not the presenter's loadHomeIcons called from reloadUserState: this one loads the
     * home content list.
     */
    private void loadHomeData() {
        ((HomePresenter) getP()).loadPersonInfo();
        ((HomePresenter) getP()).loadHomeContent("1", 5, 1);
    }

    private void reloadUserState() {
        ((HomePresenter) getP()).loadPersonInfo();
        ((HomePresenter) getP()).loadHomeIcons();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public HomePresenter newPresenter() {
        return new HomePresenter();
    }

    /**
     * Opts into XLazyFragment's lazy-loading path.
     */
    @Override
    protected boolean useLazyLoad() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * One handler serves the three header icons and dispatches on the view id.
     */
    @OnClick({R.id.iv_god_see, R.id.img_msg_center, R.id.img_functions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_functions:
                FunctionPopupWindow functionPopupWindow = new FunctionPopupWindow(getContext());
                functionPopupWindow.showAtAnchor(imgFunctions);
                break;
            case R.id.img_msg_center:
                Router.getInstance().open(getContext(), MineMessageActivity.class);
                break;
            case R.id.iv_god_see:
                // The token comes from the in-memory cache under "login_token"; if it is absent,
                // String.format writes the text "null" into the URL.
                String token = (String) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("login_token");
                WebActivity.start(context, String.format(UrlConstants.reportHomeUrl, token), "了如指掌", false, false, "#0E9A82");
                break;
        }
    }

    /**
     * Banner, product, article and icon data are each forwarded to their own adapter setter.
     */
    public void showBanners(List<HomeBannerModel.BannerBean> bannerBeanList) {
        adapter.setXbannerData(bannerBeanList);
    }

    public void showBestProducts(List<ProductBean> bestProducts) {
        adapter.setBestProduct(bestProducts);
    }

    public void showHotProducts(List<HotProductBean> list) {
        adapter.setHotProduct(list);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadHomeData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Shows the error view and ends the refresh animation, so a failed pull-to-refresh does not
     * keep spinning.
     */
    public synchronized void showError() {
        xRecyclerContentLayout.showError();
        xRecyclerContentLayout.getSmartRefreshLayout().finishRefresh();
    }


    /**
     * Registered only on the error view in initData.
     */
    @Override
    public void onClick(View v) {
        loadHomeData();
    }

    public void showArticles(List<HomeArticleBean> list) {

        adapter.setArtilce(list);
    }

    /**
     * Redraws every row after the presenter has pushed new sections into the adapter.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void showIcons(List<HomeIconBean> list) {
        adapter.setHomeIcons(list);
    }

    /**
     * Counts that arrive before initData(Bundle) has created the badge are dropped.
     */
    public void setMessageCount(int count) {
        if (badgeView != null)
            badgeView.setBadgeNumber(count);
    }

    /**
     * Does nothing when no user is cached under "user_info". An advert flag of "1" opens the
     * advert page after a 100 ms delay posted on the functions icon. A second flag of "1" shows
     * the iv_god_see shortcut; any other value hides it.
     */
    public void showStartupAdvert() {
        LoginResult.UserBean userBean = (LoginResult.UserBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("user_info");
        final String token = (String) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("login_token");
        if (userBean != null) {
            if ("1".equals(userBean.getAdvertFlag())) {
                imgFunctions.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebActivity.start(context, String.format(UrlConstants.homeAdvertMiddleUrl, token), "开机页面", false, false, "#0E9A82");
                    }
                }, 100);

            }
            if ("1".equals(userBean.getLrzzFlag())) {
                ivGodSee.setVisibility(View.VISIBLE);
            } else {
                ivGodSee.setVisibility(View.GONE);
            }
        }
    }
}
