/*
 * Handles product actions from the page. toShare builds a product detail link, asks the server for
 * a share key, appends it to the link and then shows a ShareDialog. createOrder opens the order
 * detail screen for the given order id. Both run on the main thread; toShare continues
 * asynchronously once the key request returns.
 */
package com.elrevan.ib.common.jyweb.jan.janinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.common.widget.ShareDialog;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.ShareKeyBean;
import com.elrevan.ib.order.activity.InsuranceDetailActivity;
import com.quanonia.jyutil.Router;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInterface {

    private JYWebView jyWebView;
    private Handler deliver = new Handler(Looper.getMainLooper());
    /**
     * Holds the link built by the most recent toShare call. onNext appends the key to whatever
     * value it holds when the response arrives.
     */
    private String url;
    private Context context;


    public ProductInterface(JYWebView jyWebView, Context context) {
        this.jyWebView = jyWebView;
        this.context = context;
    }

    @JavascriptInterface
    public void toShare(String data) {
        deliver.post(() -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.getString("title");
                // The page's url value is replaced two lines later, but the key is still required,
                // because getString throws when it is absent.
                url = jsonObject.getString("url");
                String id = jsonObject.getString("id");
                // The link comes from the productDetailUrl pattern filled with the id; for
                // example, id "42" fills the pattern's placeholder with 42.
                url = String.format(UrlConstants.productDetailUrl, id);
                String description = jsonObject.getString("description");
                // logoUrl is optional and falls back to an empty string; title, url, id and
                // description are required.
                String logoUrl = "";
                if (jsonObject.has("logoUrl")) {
                	logoUrl = jsonObject.getString("logoUrl");
                }
                // The anonymous subscriber needs an effectively final copy of the logo.
                final String logourl = logoUrl;

                // The dialog is created up front but shown only after a share key arrives.
                ShareDialog shareDialog = new ShareDialog.ShareBuilder(context).create();

                // The share only proceeds on success; onFail is empty, so a failed key request
                // shows nothing to the user.
                ApiServiceFactory.getProductApi()
                        .createShareKey()
                        .compose(XApi.getScheduler())
                        .compose(XApi.getApiTransformer())
                        .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber<ResultModel<ShareKeyBean>>() {

                            @Override
                            public void onNext(ResultModel<ShareKeyBean> shareKeyBeanResultModel) {
                                // Joining with "&" assumes the formatted link already has a query
                                // string. If the link ended in ?id=42 and the key were abc, the
                                // result would end in ?id=42&sharekey=abc.
                                url += String.format("&sharekey=%s", shareKeyBeanResultModel.getData().getKey());
                                shareDialog.setShareDataWithThumb(url, title, description, logourl);
                                shareDialog.show();
                            }

                            @Override
                            protected void onFail(NetError e) {

                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void createOrder(String json) {
        deliver.post(() -> {
            try {
                // A missing orderId throws, is printed, and no screen opens.
                String orderId = new JSONObject(json).getString("orderId");

                // The extras are staged on the Router singleton and consumed by open, which
                // launches InsuranceDetailActivity with the fixed order_state label.
                Router.getInstance().putExtra("order_id", orderId)
                        .putExtra("order_state", "去支付")
                        .open(context, InsuranceDetailActivity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
