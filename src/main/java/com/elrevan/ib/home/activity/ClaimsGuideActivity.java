/*
 * Lists claim service providers in a two-column grid, each with its logo and service phone, and
 * opens a provider detail screen on tap. initData builds the adapter over the providers list,
 * attaches it, then asks the presenter to load. The presenter's result arrives in showProviders,
 * which refills that same list. A separate button copies a fixed text to the clipboard.
 */
package com.elrevan.ib.home.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.adapter.itemdecoration.InsuranceItemDecoration;
import com.elrevan.ib.common.image.EmptyImageOptions;
import com.elrevan.ib.home.presenter.ClaimsGuidePresenter;
import com.elrevan.ib.model.bean.ProviderBean;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class ClaimsGuideActivity extends XActivity<ClaimsGuidePresenter> {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.qrb_clip)
    QMUIRoundButton qrbClip;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;

    private BaseQuickAdapter adapter;
    /**
     * Shared with the adapter as its backing data, so it is changed in place and never reassigned;
     * the click handler indexes into it directly.
     */
    private List<ProviderBean> providers = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        setTransparentStatusBar(jyTitleBar);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // 添加分割线
        recyclerView.addItemDecoration(new InsuranceItemDecoration(context));

        // Built after the layout manager and decoration and set on the RecyclerView before
        // loadProviders runs, so showProviders has an adapter to notify.
        adapter = new BaseQuickAdapter<ProviderBean, BaseViewHolder>(R.layout.item_insurance_company, providers) {
            @Override
            protected void convert(BaseViewHolder helper, ProviderBean item) {
                bindProvider(helper, item);

            }

            protected void bindProvider(BaseViewHolder helper, ProviderBean bean) {
                helper.setText(R.id.tv_tel, bean.getServiceTel());
                ImageView imageView = helper.getView(R.id.iv_logo);
                // A fresh options object is made for each bind, and FIT_XY stretches the logo to
                // fill its view whatever its aspect ratio.
                EmptyImageOptions options = new EmptyImageOptions();
                options.setScaleType(ImageView.ScaleType.FIT_XY);

                ILFactory.getLoader().loadNet(imageView, bean.getLogoUrl(), options);
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position maps straight to providers because the adapter shows that list with no
                // header. The bean goes under the key "providerbean", the same key
                // ClaimsInformationActivity reads.
                Router.getInstance().putExtra("providerbean", providers.get(position)).open(context, InsuranceCompanyActivity.class);
            }
        });

        recyclerView.setAdapter(adapter);

        getP().loadProviders();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_claims_guide;
    }

    @Override
    public ClaimsGuidePresenter newP() {
        return new ClaimsGuidePresenter();
    }

    @OnClick(R.id.qrb_clip)
    public void onClick(View view) {
        com.litesuits.common.utils.ClipboardUtil.copyToClipboard(context, "微信号码~~~~~");

        ToastUtils.showToast("已复制到粘贴板");
    }

    public void showProviders(List<ProviderBean> list) {
        // Clearing and then adding keeps the adapter's list reference. A null list throws on
        // addAll after the old items are already gone.
        providers.clear();
        providers.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean useStatusBarColor() {
        return false;
    }
}
