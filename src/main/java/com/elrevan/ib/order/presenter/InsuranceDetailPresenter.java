/*
 * Loads an order's details with two chained requests: getProductRelation for the product, then
 * getOrderDetail for the cards. Inside flatMap the product goes to the activity through setProduct
 * before the card request is issued, so showCardList always runs after the product is stored. A
 * failure of either request ends in onFail, which does nothing, and the stream is tied to the
 * activity's lifecycle.
 */
package com.elrevan.ib.order.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.CardBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.order.activity.InsuranceDetailActivity;

import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

public class InsuranceDetailPresenter extends XPresent<InsuranceDetailActivity> {


    //加载保单详情
    public void loadInsuranceDetail(final String orderId){
        ApiServiceFactory.getOrderApi().getProductRelation(orderId)
                .compose(XApi.getScheduler())
                .flatMap(new Function<ResultModel<ProductBean>, Publisher<ResultModel<List<CardBean>>>>() {
                    @Override
                    public Publisher<ResultModel<List<CardBean>>> apply(ResultModel<ProductBean> productBeanResultModel) {
                        return loadCardsAfterProduct(productBeanResultModel);
                    }
                    // setProduct receives getData() as it arrived, since the API transformer is
                    // composed after flatMap and sees only the card response.
                    public Publisher<ResultModel<List<CardBean>>> loadCardsAfterProduct(ResultModel<ProductBean> productModel) {
                        InsuranceDetailPresenter.this.getV().setProduct(productModel.getData());
                        return ApiServiceFactory.getOrderApi().getOrderDetail(orderId);
                    }
                })
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<List<CardBean>>>() {
            @Override
            protected void onFail(NetError handleException) {

            }

            @Override
            public void onNext(ResultModel<List<CardBean>> result) {
                // Passes the card list to showCardList, which handles a null list itself.
                showCards(result);
            }

            void showCards(ResultModel<List<CardBean>> result){
                InsuranceDetailPresenter.this.getV().showCardList(result.getData());
            }
        });
    }


}
