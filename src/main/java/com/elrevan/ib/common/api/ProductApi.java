/*
 * Declares the product catalogue endpoints as a Retrofit interface: filters, categories, tags for
 * one category id, paged listing and share-key creation. Each returns a Flowable that issues one
 * HTTP call per subscription.
 */
package com.elrevan.ib.common.api;

import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.ShareKeyBean;
import com.elrevan.ib.model.bean.product.CategoryTagBean;
import com.elrevan.ib.model.bean.product.FilterBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.model.bean.product.ProductCategoryBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProductApi {
    @GET("/myapi/product/distList")
    Flowable<ResultModel<FilterBean>> getDistFilters();

    @GET("/myapi/product/categoryList")
    Flowable<ResultModel<ProductCategoryBean>> getCategories();

    /**
     * The id is a primitive int, so it is always sent; 0 goes out as id=0 and is never omitted.
     */
    @GET("/myapi/product/categoryTagsList")
    Flowable<ResultModel<CategoryTagBean>> getCategoryTags(@Query("id") int id);

    @POST("/myapi/product/list")
    Flowable<ResultModel<BasePageBean<List<ProductBean>>>> listProducts(@Body Map<String, Object> params);

    @POST("/myapi/product/share/key")
    Flowable<ResultModel<ShareKeyBean>> createShareKey();

}
