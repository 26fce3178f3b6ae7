/*
 * Shows one provider's claim details: its logo, its service phone as the text of a copy button,
 * and a web page whose address is built from the provider's id. The provider arrives as a
 * serializable intent extra under "providerbean". Tapping the button copies whatever text it
 * shows.
 */
package com.elrevan.ib.home.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.common.image.EmptyImageOptions;
import com.elrevan.ib.home.presenter.ClaimsInformationPresenter;
import com.elrevan.ib.model.bean.ProviderBean;
import com.quanonia.jyutil.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ClaimsInformationActivity extends XActivity<ClaimsInformationPresenter> {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.qrb_clip)
    QMUIRoundButton qrbClip;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry a ProviderBean under this key; without it the next lines throw on
        // a null bean.
        ProviderBean providerBean = (ProviderBean) getIntent().getSerializableExtra("providerbean");

        EmptyImageOptions options = new EmptyImageOptions();
        ILFactory.getLoader().loadNet(ivLogo, providerBean.getLogoUrl(), options);

        qrbClip.setText(providerBean.getServiceTel());

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl("https://claims.example/h5/claim/detail?id=" + providerBean.get_id());


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_claims_information;
    }

    @Override
    public ClaimsInformationPresenter newP() {
        return null;
    }

    @OnClick(R.id.qrb_clip)
    public void onClick(View view) {
        // Reads the button's current text, which initData set to the service phone.
        com.litesuits.common.utils.ClipboardUtil.copyToClipboard(context, qrbClip.getText().toString());

        ToastUtils.showToast("已复制到粘贴板");
    }
}
