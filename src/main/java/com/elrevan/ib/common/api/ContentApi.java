/*
 * Declares endpoints under the /myapi home, article, message, exam, lesson, product and claim
 * paths as a Retrofit interface, so Retrofit generates the implementation from the annotations.
 * Each method returns a Flowable that makes one HTTP call when subscribed and reads the reply into
 * a ResultModel wrapper. The list calls take paging and filter values in a map and return a
 * BasePageBean page. Calls that need no payload back use the raw ResultModel.
 */
package com.elrevan.ib.common.api;

import com.elrevan.ib.model.bean.ArticleBean;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.CourseBean;
import com.elrevan.ib.model.bean.ExamBean;
import com.elrevan.ib.model.bean.HomeArticleBean;
import com.elrevan.ib.model.bean.HomeBannerModel;
import com.elrevan.ib.model.bean.HomeIconBean;
import com.elrevan.ib.model.bean.LeanRoleBean;
import com.elrevan.ib.model.bean.MessageBean;
import com.elrevan.ib.model.bean.MessageCountBean;
import com.elrevan.ib.model.bean.ProviderBean;
import com.elrevan.ib.model.bean.ProviderGoodsBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.product.HotProductBean;
import com.elrevan.ib.model.bean.product.ProductBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ContentApi {

    /**
     * The leading slash makes the path absolute, so Retrofit keeps only the host of the configured
     * base URL and drops any path it has; this holds for every endpoint here. The map is
     * serialized as the request body by the configured converter.
     */
    @POST("/myapi/home/promotion")
    Flowable<ResultModel<HomeBannerModel>> getHomePromotion(@Body Map<String, Object> params);

    @GET("/myapi/article/topQualityArticle")
    Flowable<ResultModel<List<HomeArticleBean>>> getTopQualityArticles();

    @GET("/myapi/claim/product/providers")
    Flowable<ResultModel<List<ProviderBean>>> getProviders();

    @GET("/myapi/message/all/brief")
    Flowable<ResultModel<MessageCountBean>> getMessageCount();

    /**
     * Each map entry becomes one query parameter, and Retrofit throws IllegalArgumentException for
     * a null key or value when the request is built, so unset filters must be left out of the map
     * rather than set to null.
     */
    @GET("/myapi/claim/product/list")
    Flowable<ResultModel<BasePageBean<List<ProviderGoodsBean>>>> listClaimProducts(@QueryMap Map<String, Object> params);

    @GET("/myapi/message/list")
    Flowable<ResultModel<BasePageBean<List<MessageBean>>>> listMessages(@QueryMap Map<String, Object> params);

    @GET("/myapi/message/read")
    Flowable<ResultModel<MessageBean>> readMessage(@Query("msgId") String msgId);

    /**
     * Unlike the other message calls, this one is a PUT, and it carries its string map as the body
     * rather than as query parameters.
     */
    @PUT("/myapi/message/batch/hasread")
    Flowable<ResultModel> markMessagesRead(@Body Map<String, String> body);

    @GET("/myapi/exam/role")
    Flowable<ResultModel<List<LeanRoleBean>>> getLeanRoles();

    @GET("/myapi/lesson/list")
    Flowable<ResultModel<BasePageBean<List<CourseBean>>>> listCourses(@QueryMap Map<String, Object> params);

    /**
     * listCourses and listArticles send their maps as query parameters, but this list posts its
     * map as a body, so the same kind of paging keys travels differently here.
     */
    @POST("/myapi/exam/list")
    Flowable<ResultModel<BasePageBean<List<ExamBean>>>> listExams(@Body Map<String, Object> params);

    @GET("/myapi/home/icons")
    Flowable<ResultModel<List<HomeIconBean>>> getHomeIcons();

    @GET("/myapi/article/list")
    Flowable<ResultModel<BasePageBean<List<ArticleBean>>>> listArticles(@QueryMap Map<String, Object> params);

    /**
     * No parameters are sent, so the caller cannot pick a page even though the reply is wrapped in
     * BasePageBean.
     */
    @GET("/myapi/product/hotProduct")
    Flowable<ResultModel<BasePageBean<List<HotProductBean>>>> getHotProducts();

    @GET("/myapi/product/selectProduct")
    Flowable<ResultModel<BasePageBean<List<ProductBean>>>> getSelectProducts();


    /**
     * The raw ResultModel has no typed payload, so callers can read only the wrapper's own fields.
     */
    @GET("/myapi/home/addZNBGPosterIn")
    Flowable<ResultModel> addPosterIn();
}
