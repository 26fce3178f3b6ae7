/*
 * Shows category entries, each as a name plus an icon loaded from the network, and decides what a
 * tap on an entry does. The decision uses the entry's enable flag, then its type, then its value.
 * Type 1 opens in-app screens or posts a navigation event, type 2 fills placeholders in a web URL,
 * and any other type opens a signed web URL. The row-click listener is rebuilt on every bind, then
 * `ViewHolder.setData` refreshes the text and icon.
 */
package com.elrevan.ib.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elrevan.ib.R;
import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.common.config.Session;
import com.elrevan.ib.common.image.SmallSquareImageOptions;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.common.widget.MessageDialogHelper;
import com.elrevan.ib.home.activity.AddPersonActivity;
import com.elrevan.ib.home.activity.LearningActivity;
import com.elrevan.ib.model.bean.HomeIconBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.event.ControlSkipNaviEvent;
import com.elrevan.ib.user.activity.MineTeamActivity;
import com.elrevan.ib.user.activity.MyIncomeActivity;
import com.elrevan.ib.user.activity.RenewInsuranceActivity;
import com.elrevan.ib.user.activity.WebActivity;
import com.elrevan.ib.user.fragment.PersonFragment;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;
import com.quanonia.jyutil.UrlSigner;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * 全部分类RecyclerAdapter
 */

public class CategoryAdapter extends SimpleRecAdapter<HomeIconBean, CategoryAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public CategoryAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        // Row layout for every entry; it must contain both ids that `ViewHolder` binds.
        return R.layout.item_sub_category;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The item is captured as final so the listener acts on the entry bound here. Replacing
        // the listener on each bind keeps a recycled row from acting on its previous entry.
        final HomeIconBean item = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled entry only shows a toast, whatever its type.
                if (!item.isEnable()) {
                    ToastUtils.showToast("暂未开通");
                } else {
                    int type = item.getType();
                    if (type == 1) {
                        // Values not listed here, and "carPayments", leave the tap with no effect.
                        switch (item.getValue()) {
                            case "order":
                                // "order" opens no screen; it posts `ControlSkipNaviEvent(3)` on
                                // the bus for whichever subscriber switches navigation.
                                cn.droidlover.xdroidmvp.event.BusProvider.getBus().post(new ControlSkipNaviEvent(3));
                                break;
                            case "study":
                                Router.getInstance().open(context, LearningActivity.class);
                                break;
                            case "income":
                                Router.getInstance().open(context, MyIncomeActivity.class);
                                break;
                            case "team":
                                // If `canAccessTeam` returns false, nothing is opened from this
                                // adapter.
                                if (PersonFragment.canAccessTeam()) {
                                    Router.getInstance().open(context, MineTeamActivity.class);
                                }
                                break;
                            case "addNew":
                                // For MGA sessions, "addNew" shows a notice dialog instead of
                                // opening a screen; other sessions pass the same team check as
                                // "team".
                                if (Session.getInstance().isMga()) {
                                    MessageDialogHelper.show(context,
                                            "提示", "功能建设中，敬请期待");

                                } else {
                                    if (PersonFragment.canAccessTeam()) {
                                        Router.getInstance().open(context, AddPersonActivity.class);
                                    }
                                }
                                break;
                            case "carPayments":
                                break;
                            case "renew":
                                Router.getInstance().open(context, RenewInsuranceActivity.class);

                                break;
                        }
                    } else if (item.getType() == 2) {
                        // Example: a value of "{address}page?token={token}" becomes `baseUrl` +
                        // "page?token=" + the cached login token.
                        String baseH5Url = item.getValue()
                                .replace("{address}", UrlConstants.baseUrl)
                                .replace("{token}", (String) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("login_token"));
                        // The cast requires the adapter to be built with an Activity context; any
                        // other context throws ClassCastException here.
                        WebActivity.start((Activity) context, baseH5Url, item.getName());

                    } else {

                        // Any exception while building or signing the URL is printed and the tap
                        // then does nothing.
                        try {
                            String empno = (String) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("agent_code");//业务员编码
                            // "acquisitionposter" also fires the `addPosterIn` request. The web
                            // page below opens immediately, without waiting for that request.
                            if (item.getValue().equals("acquisitionposter")) {
                                //发送请求
                                ApiServiceFactory.getContentApi()
                                        .addPosterIn()
                                        .compose(XApi.getScheduler())
                                        .compose(XApi.getApiTransformer())
                                        .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber<ResultModel>() {
                                            @Override
                                            protected void onFail(NetError error) {

                                            }

                                            @Override
                                            public void onNext(ResultModel result) {

                                            }
                                        });
                            }
                            //设置渠道号
                            String params = "empno=" + empno +
                                    "&channelCode=DRBX&function=" + item.getValue();
                            //签名key
                            String signKey = "YOUR_SIGN_KEY";
                            // Example: empno "A1" and value "poster" give params
                            // "empno=A1&channelCode=DRBX&function=poster". The signed result is
                            // appended to `wxAuthUrl`.
                            String signValue = UrlSigner.signUrlParams(signKey, params);
                            String baseH5Url = UrlConstants.wxAuthUrl + signValue;
                            WebActivity.start((Activity) context, baseH5Url, item.getName());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        });

        // Text and icon are refreshed on every bind, after the click listener is in place.
        holder.setData(item);
    }

    /**
     * The annotated fields are filled when the constructor calls `KnifeKit.bind` with the holder
     * and its row view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_item_category_name)
        TextView txtCategoryName;

        @BindView(R.id.img_item_category)
        QMUIRadiusImageView imgItemCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }

        public void setData(HomeIconBean item) {
            // With a null item, a recycled row keeps the text and icon of its previous entry.
            if (item == null) {
                return;
            }

            txtCategoryName.setText(item.getName());
            ILFactory.getLoader().loadNet(imgItemCategory, item.getIcon(), new SmallSquareImageOptions());

        }


    }

}
