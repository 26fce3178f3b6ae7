/*
 * Declares the order endpoints as a Retrofit interface: type and status lookups, paged listing,
 * detail, amount, payment start, related product and deletion. Each method returns a Flowable that
 * makes its HTTP call on subscription and yields a ResultModel.
 */
package com.elrevan.ib.common.api;

import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.CardBean;
import com.elrevan.ib.model.bean.KeyValueBean;
import com.elrevan.ib.model.bean.OrderListBean;
import com.elrevan.ib.model.bean.OrderMoneyBean;
import com.elrevan.ib.model.bean.RedirectBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.product.ProductBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderApi {
    @GET("/myapi/order/productTypeList")
    Flowable<ResultModel<List<KeyValueBean>>> getProductTypes();

    @GET("/myapi/order/contractStatus")
    Flowable<ResultModel<List<KeyValueBean>>> getContractStatuses();

    /**
     * The params map is the POST body here, not a query map, so its values are serialized by the
     * converter instead of being turned into strings.
     */
    @POST("/myapi/order/list")
    Flowable<ResultModel<BasePageBean<List<OrderListBean>>>> listOrders(@Body Map<String, Object> params);

    @GET("/myapi/order/detail")
    Flowable<ResultModel<List<CardBean>>> getOrderDetail(@Query("orderId") String orderId);

    /**
     * The oid value replaces {oid} and is URL-encoded, so a slash in it becomes %2F rather than a
     * path separator. A null oid makes Retrofit throw IllegalArgumentException.
     */
    @GET("/myapi/order/{oid}/ecar")
    Flowable<ResultModel<OrderMoneyBean>> getOrderMoney(@Path("oid") String oid);

    @POST("/myapi/order/pay/start")
    Flowable<ResultModel<RedirectBean>> startPayment(@Body Map<String, Object> params);

    @GET("/myapi/product/relation")
    Flowable<ResultModel<ProductBean>> getProductRelation(@Query("orderId") String orderId);

    /**
     * Deletion is a POST with a body map, not an HTTP DELETE.
     */
    @POST("/myapi/order/delete")
    Flowable<ResultModel> deleteOrder(@Body Map<String, Object> params);

}
