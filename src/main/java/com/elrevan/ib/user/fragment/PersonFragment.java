/*
 * Shows the signed-in agent's profile page: a header with name, mobile, position, agent code and
 * avatar, a signing-status label and icon, and entries that open other screens or web pages.
 * initData subscribes to GetUserInfoEvent so that each such event asks the presenter to load the
 * profile again. It then either renders the "USER_PROFILE" memory-cache entry or, when that entry
 * is absent, requests a load. showPersonInfo stores the bean in the static userInfo, which the
 * static isSigned and canAccessTeam also read and refresh from the same cache key. Those two
 * checks gate the signing entry and the team entry in onViewClicked, and regStatusOf maps the raw
 * agent status code onto the three states that all of them use.
 */
package com.elrevan.ib.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

import com.blankj.rxbus.RxBus;
import com.elrevan.ib.R;
import com.elrevan.ib.common.config.Session;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.common.widget.MessageDialogHelper;
import com.elrevan.ib.home.activity.ClaimsGuideActivity;
import com.elrevan.ib.home.activity.CollectionActivity;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.model.event.GetUserInfoEvent;
import com.elrevan.ib.user.presenter.PersonPresenter;
import com.elrevan.ib.user.activity.AttenceActivity;
import com.elrevan.ib.user.activity.MineInfoActivity;
import com.elrevan.ib.user.activity.MineKPIActivity;
import com.elrevan.ib.user.activity.MineTeamActivity;
import com.elrevan.ib.user.activity.MyIncomeActivity;
import com.elrevan.ib.user.activity.SettingActivity;
import com.elrevan.ib.user.activity.WebActivity;
import com.quanonia.jyui.view.JYListItem;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;
import com.quanonia.jyutil.UrlSigner;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class PersonFragment extends XLazyFragment<PersonPresenter> {
    /**
     * Static, so one profile is shared by every instance and by the static isSigned and
     * canAccessTeam. Those checks take the cached "USER_PROFILE" (the latest login's) when there is
     * one, else whatever showPersonInfo stored last.
     */
    private static PersonInfoBean userInfo;

    @BindView(R.id.jyli_attence)
    JYListItem jyliAttence;
    @BindView(R.id.tv_work_number)
    TextView tvWorkerNumber;
    @BindView(R.id.ll_attence)
    LinearLayout llAttence;
    @BindView(R.id.qiv_head)
    QMUIRadiusImageView qivHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.jyli_sign_apply)
    JYListItem jyliSignApply;
    @BindView(R.id.iv_reg_state)
    ImageView ivRegState;
    /**
     * Last status computed by regStatusOf in showPersonInfo, and 0 until a profile is shown. The
     * static checks compute their own value and do not read this field.
     */
    private int regStatus = 0;
    private String branchCode;

    @Override
    public boolean useEventBus() {
        return true;
    }

    public static Fragment newInstance() {
        return new PersonFragment();
    }

    @Override
    protected boolean useLazyLoad() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any GetUserInfoEvent posted on the shared bus triggers a fresh presenter load rather
        // than a redraw from the cache.
        cn.droidlover.xdroidmvp.event.BusProvider.getBus().subscribe(this, new RxBus.Callback<GetUserInfoEvent>() {
            @Override
            public void onEvent(GetUserInfoEvent o) {
                handleUserInfoEvent(o);
            }

            public void handleUserInfoEvent(GetUserInfoEvent event) {
                getP().loadPersonInfo();
            }
        });

        // A TextView set to marquee ellipsizing needs the selected state to keep scrolling;
        // whether this one scrolls depends on the layout's attributes.
        tvTips.setSelected(true);

        // The static field is overwritten here even when the cache holds nothing. A profile kept
        // from an earlier instance is then dropped, and the static checks fall back to the cache
        // or to status 0 until showPersonInfo runs.
        userInfo = (PersonInfoBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("USER_PROFILE");
        if (userInfo == null) {
            getP().loadPersonInfo();
        } else {
            showPersonInfo(userInfo);
        }
    }

    @Override
    public PersonPresenter newP() {
        return createPresenter();
    }

    public PersonPresenter createPresenter() {
        return new PersonPresenter();
    }

    @OnClick({
            R.id.jyli_attence,
            R.id.jyli_income,
            R.id.jyli_kpi,
            R.id.jyli_lipei,
            R.id.jyli_minecard,
            R.id.jyli_settings,
            R.id.jyli_sign_apply,
            R.id.ll_add_person,
            R.id.ll_attence,
            R.id.ll_favorite,
            R.id.ll_renew_insurance,
            R.id.rl_head,
    })
    public void onViewClicked(View view) {
        // Each case matches one id of the @OnClick list above; an id added to that list without a
        // matching case is silently ignored.
        switch (view.getId()) {
            case R.id.jyli_attence:
                Router.getInstance().open(getContext(), AttenceActivity.class);
                break;
            case R.id.jyli_income://收益
                Router.getInstance().open(getContext(), MyIncomeActivity.class);
                break;
            case R.id.jyli_kpi://KPI
                Router.getInstance().open(getContext(), MineKPIActivity.class);
                break;
            case R.id.jyli_lipei://理赔指导
                Router.getInstance().open(getContext(), ClaimsGuideActivity.class);
                break;
            case R.id.jyli_minecard://我的名片
                // MGA sessions get only a notice dialog instead of the business-card page.
                if (Session.getInstance().isMga()) {
                    MessageDialogHelper.show(context, "提示", "功能建设中，敬请期待");
                } else {
                    // Builds the card URL: the agent code from the memory cache goes into a query
                    // string, UrlSigner signs it with a fixed key, and the signed string is
                    // appended to wxAuthUrl. Any exception is printed and swallowed, so the tap
                    // then does nothing visible.
                    try {
                        String key = "abc123";
                        String param = "empno=" + (String) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("agent_code") + "&channelCode=DRBX&function=visitingcard";
                        String newParam = UrlSigner.signUrlParams(key, param);
                        String url = UrlConstants.wxAuthUrl + newParam;
                        WebActivity.start(getActivity(), url, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.jyli_settings://设置
                Router.getInstance().open(getContext(), SettingActivity.class);
                break;
            case R.id.jyli_sign_apply:
                // Status 1 (under review) counts as signed here. An agent whose status code is "4"
                // or "5" is therefore sent to the result page rather than the signing form.
                if (!isSigned()) {
                    // A missing token yields an empty string, which is still formatted into the
                    // URL template.
                    String token = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(context).getString("login_token", "");
                    String url = String.format(UrlConstants.signPersonUrl, token);
                    WebActivity.start(getActivity(), url, "");
                } else {
                    String token = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(context).getString("login_token", "");
                    String url = String.format(UrlConstants.signResultUrl, token);
                    WebActivity.start(getActivity(), url, "");
                }
                break;
            case R.id.ll_add_person:
                String token = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(context).getString("login_token", "");
                String url = String.format(UrlConstants.receiptFeedbackListUrl, token);
                WebActivity.start(getActivity(), url, "");
                break;
            case R.id.ll_attence://团队
                // When canAccessTeam refuses, it shows a toast with the status name itself, so
                // nothing more is shown here.
                if (canAccessTeam()) {
                    Router.getInstance().open(getContext(), MineTeamActivity.class);
                }
                break;
            case R.id.ll_favorite://收藏
                Router.getInstance().open(getContext(), CollectionActivity.class);
                break;
            case R.id.ll_renew_insurance:
                // token and url are the variables declared in the ll_add_person case. A switch
                // body is one scope, so this case reuses them by assignment, and moving or
                // renaming those declarations breaks compilation here.
                token = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(context).getString("login_token", "");
                url = String.format(UrlConstants.problemFeedbackListUrl, token);
                WebActivity.start(getActivity(), url, "");
                break;
            case R.id.rl_head:
                Router.getInstance().open(getContext(), MineInfoActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes views directly, so it needs bound views and the main thread. It also replaces the
     * static profile that isSigned and canAccessTeam fall back to when the cache is empty.
     */
    public void showPersonInfo(PersonInfoBean userBean) {
        userInfo = userBean;
        regStatus = regStatusOf(userBean.getAgentStatus());
        // Statuses 0, 1 and 2 select the unsigned, reviewing and signed label and icon. The else
        // branch covers 2, the only other value regStatusOf returns.
        if (regStatus == 0) {
            jyliSignApply.setTvRightText("未签约");
            ivRegState.setImageDrawable(context.getDrawable(R.drawable.ic_unreg));
        } else if (regStatus == 1) {
            jyliSignApply.setTvRightText("审核中");
            ivRegState.setImageDrawable(context.getDrawable(R.drawable.ic_reging));
        } else {
            jyliSignApply.setTvRightText("已签约");
            ivRegState.setImageDrawable(context.getDrawable(R.drawable.ic_reg));
        }
        tvMobile.setText(userBean.getMobile());
        tvName.setText(userBean.getFullName());
        tvPosition.setText(userBean.getPositionName());
        tvWorkerNumber.setText("工号：" + userBean.getAgentCode());
        ILFactory.getLoader().loadNet(qivHead, userBean.getHeadImageUrl(), cn.droidlover.xdroidmvp.imageloader.ILoader.Options.defaultOptions());

        branchCode = userBean.getBranchCode();
    }

    // 0 = unsigned, 1 = under review, 2 = signed
    public static synchronized int regStatusOf(String agentStatus) {
        int regStatus = 0;
        // Codes not listed here, such as "9", fall through and keep 0, the same as "0" and "1".
        // For example, "5" gives 1 and "7" gives 2. A null code throws NullPointerException,
        // because switching on a null String does.
        switch (agentStatus) {
            case "0":
            case "1":
                break;
            case "2":
            case "3":
            case "6":
            case "7":
                regStatus = 2;
                break;
            case "4":
            case "5":
                regStatus = 1;
                break;
        }
        return regStatus;
    }

    /**
     * Takes the cached profile when there is one. If both are absent (the first load still runs),
     * the status counts as 0, as regStatus starts. Status 1 (under review) also returns true.
     */
    public static synchronized boolean isSigned() {
        if (cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("USER_PROFILE") != null) {
            userInfo = (PersonInfoBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("USER_PROFILE");
        }
        // With no profile at all, the code "0" is used, which regStatusOf maps to 0, so the method
        // answers false.
        String agentStatus = userInfo == null ? "0" : userInfo.getAgentStatus();
        int regStatus = regStatusOf(agentStatus);
        if (regStatus == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only status 2 passes. For 0 or 1, the agent status name is toasted and false is returned, so
     * callers get a visible side effect. While no profile is loaded yet, false is returned quietly.
     */
    public static synchronized boolean canAccessTeam() {
        if (cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("USER_PROFILE") != null) {
            userInfo = (PersonInfoBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("USER_PROFILE");
        }
        if (userInfo == null) {
            return false;
        }
        int regStatus = regStatusOf(userInfo.getAgentStatus());
        if (regStatus == 0) {
            ToastUtils.showToast(userInfo.getAgentStatusName());
            return false;
        }
        if (regStatus == 1) {
            ToastUtils.showToast(userInfo.getAgentStatusName());
            return false;
        }
        return true;
    }
}
