/*
 * Shows one insurance provider passed in the providerbean intent extra: its logo, its service
 * telephone on a button that copies the number, and a list of its products. initData asks the
 * presenter for every product of the provider. updateGoods puts the answer into goods and
 * refreshes the rows. Tapping any row opens ClaimsInformationActivity with that same provider,
 * whichever row was tapped.
 */
package com.elrevan.ib.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.common.image.EmptyImageOptions;
import com.elrevan.ib.home.presenter.InsuranceCompanyPresenter;
import com.elrevan.ib.model.bean.ProviderBean;
import com.elrevan.ib.model.bean.ProviderGoodsBean;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保险公司页面
 */

public class InsuranceCompanyActivity extends XActivity<InsuranceCompanyPresenter> {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.qrb_clip)
    QMUIRoundButton qrbClip;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * The adapter is built over this list, so the list is changed in place rather than replaced.
     */
    private List<ProviderGoodsBean> goods = new ArrayList<>();
    private BaseQuickAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_company;
    }

    @Override
    public InsuranceCompanyPresenter newP() {
        return newPresenter();
    }

    public InsuranceCompanyPresenter newPresenter() {
        return new InsuranceCompanyPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra must be present; a missing provider makes the first getter call below throw.
        ProviderBean provider = (ProviderBean) getIntent().getSerializableExtra("providerbean");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ILFactory.getLoader().loadNet(ivLogo, provider.getLogoUrl(), new EmptyImageOptions());
        qrbClip.setText(provider.getServiceTel());
        adapter = new BaseQuickAdapter<ProviderGoodsBean, BaseViewHolder>(R.layout.item_insurance, goods) {
            @Override
            protected void convert(BaseViewHolder helper, ProviderGoodsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, ProviderGoodsBean item) {
                // Each row shows only the product name from its ProviderGoodsBean.
                helper.setText(R.id.tv_name, item.getProductName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Router.getInstance()
                        .putExtra("providerbean",provider)
                        .open(context, ClaimsInformationActivity.class);
            }
        });
        recyclerView.setAdapter(adapter);

        Map<String, Object> map = new HashMap<>();
        map.put("providerId", provider.get_id());
        map.put("page", "1");
        // Page 1 with size Integer.MAX_VALUE asks for all of the provider's products in a single
        // page; the page is sent as a string and the size as an integer.
        map.put("size", Integer.MAX_VALUE);
        getP().loadGoods(map);
    }

    @OnClick(R.id.qrb_clip)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrb_clip:
                // Passes the service telephone number shown on the button, which was set from the
                // provider in initData(Bundle).
                com.litesuits.common.utils.ClipboardUtil.copyToClipboard(context, qrbClip.getText().toString());
                ToastUtils.showToast("已复制到粘贴板");
                break;
            default:
                break;
        }
    }

    /**
     * Clearing and refilling the list the adapter reads from, then notifying it, redraws every
     * row; dto must not be null.
     */
    public void updateGoods(List<ProviderGoodsBean> dto) {
        goods.clear();
        goods.addAll(dto);
        adapter.notifyDataSetChanged();
    }
}
