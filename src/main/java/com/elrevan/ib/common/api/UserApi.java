/*
 * Declares the account, profile, team-achievement, check, income, favorite, version and renewal
 * endpoints under /myapi as a Retrofit interface, and every method returns a Flowable that issues
 * one HTTP call per subscription. Replies are read into ResultModel, typed where a payload is
 * expected and raw where only the wrapper matters. Inputs travel as request bodies built from maps
 * or beans, as query parameters from single values or maps, or as path segments for the upload
 * bucket and the favorite id. The two favorite removals use @HTTP with hasBody because Retrofit's
 * @DELETE annotation does not allow a @Body.
 */
package com.elrevan.ib.common.api;

import com.elrevan.ib.model.bean.ArticleBean;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.BranchPersonBean;
import com.elrevan.ib.model.bean.CardBean;
import com.elrevan.ib.model.bean.CheckTypeBean;
import com.elrevan.ib.model.bean.IncomeOrderDetailBean;
import com.elrevan.ib.model.bean.InsuranceDetailsBean;
import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.model.bean.MemberDetailBean;
import com.elrevan.ib.model.bean.MonthIncomeBean;
import com.elrevan.ib.model.bean.OssBean;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.model.bean.RegisterModel;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.SingleDelBean;
import com.elrevan.ib.model.bean.TeamPerformanceBean;
import com.elrevan.ib.model.bean.VersionBean;
import com.elrevan.ib.model.bean.collection.CollectionDelBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.model.bean.user.AddPersonBean;
import com.elrevan.ib.model.bean.user.RecommenderInfo;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Map-based methods take different value types. The Object maps of listFavoriteProducts,
 * listFavoriteArticles and getRenewList accept numbers, while the String maps of the achievement
 * and check calls need every value as text. Retrofit turns query map values into strings, and it
 * rejects a null key or value when the request is built.
 */
public interface UserApi {
    /**
     * Login posts a map of any value type, while signUp, changePassword and forgetPassword take
     * String-only maps, so callers must turn numeric fields into text for those three.
     */
    @POST("/myapi/user/login")
    Flowable<ResultModel<LoginResult>> login(@Body Map<String, Object> params);

    /**
     * Logout is a GET with no parameters and returns a raw ResultModel, so only the wrapper's own
     * fields come back.
     */
    @GET("/myapi/user/logout")
    Flowable<ResultModel> logout();

    //注册
    @POST("/myapi/user/signup")
    Flowable<ResultModel<RegisterModel>> signUp(@Body Map<String, String> params);

    //修改密码
    @POST("/myapi/user/modifyPassword")
    Flowable<ResultModel> changePassword(@Body Map<String, String> params);

    //忘记密码
    @POST("/myapi/user/forgetPassword")
    Flowable<ResultModel> forgetPassword(@Body Map<String, String> params);

    /**
     * All three values are query parameters. A null mobile or verifycode is dropped from the URL,
     * while type is an int and so is always sent.
     */
    @GET("/myapi/user/smsCode")
    Flowable<ResultModel> sendSmsCode(@Query("mobile") String mobile, @Query("type") int type, @Query("verifycode") String verifycode);

    @Multipart
    @POST("/myapi/ticket/upload/{bucketName}")
    Flowable<ResultModel<OssBean>> uploadImage(@Part MultipartBody.Part fileBody, @Path("bucketName") String bucketName);

    //我的邀请码
    @GET("/myapi/user/qrcode?size=10")
    Flowable<ResultModel<AddPersonBean>> getQrCode();

    //获取用户信息
    @GET("/myapi/user/userInfo")
    Flowable<ResultModel<PersonInfoBean>> getPersonInfo();

    //更新用户头像
    @PUT("/myapi/user/updateUser/headImage")
    Flowable<ResultModel> updateHeadImage(@Body OssBean ossBean);

    //修改邮箱地址
    @PUT("/myapi/user/updateUser/email")
    Flowable<ResultModel> updateEmail(@Body Map<String, String> params);

    //修改出道日
    @PUT("/myapi/user/updateUser/startProfessionAt")
    Flowable<ResultModel> updateStartProfessionAt(@Body Map<String, String> params);


    //团队业绩
    @GET("/myapi/branch/achieve")
    Flowable<ResultModel<TeamPerformanceBean>> getTeamAchievement(@QueryMap Map<String, String> params);

    /**
     * A null mobile is left out of the query, so the request then reaches the referrer path with
     * no mobile parameter.
     */
    @GET("/myapi/user/referrer")
    Flowable<ResultModel<RecommenderInfo>> getReferrer(@Query("mobile") String mobile);

    //发展对象
    @GET("/myapi/branch/breder/achieve")
    Flowable<ResultModel<TeamPerformanceBean>> getBreederAchievement(@QueryMap Map<String, String> params);

    //业绩查询
    @GET("/myapi/branch/directUnder/achieve")
    Flowable<ResultModel<TeamPerformanceBean>> getDirectUnderAchievement(@QueryMap Map<String, String> params);

    //分公司机构查询
    @GET("/myapi/branch/agentbrokers/stat")
    Flowable<ResultModel<List<BranchPersonBean>>> getBranchAgentStats(@Query("branchCode") String branchCode, @Query("isDirect") int isDirect);

    //出单情况
    @POST("/myapi/check/checkInfo")
    Flowable<ResultModel<List<CardBean>>> getCheckInfo(@Body Map<String, String> params);

    //查询日期
    @GET("/myapi/check/timeList")
    Flowable<ResultModel<List<String>>> getCheckTimes();

    //月度展业统计
    @GET("/myapi/check/checkTypeList")
    Flowable<ResultModel<List<CheckTypeBean>>> getCheckTypes(@Query("isTemp") String isTemp, @Query("time") String date);

    //月收入统计
    @GET("/myapi/income/monthIncome")
    Flowable<ResultModel<MonthIncomeBean>> getMonthIncome(@Query("date") String date);

    //月收入查询
    @GET("/myapi/income/contract/detail")
    Flowable<ResultModel<List<IncomeOrderDetailBean>>> getContractDetails(@Query("date") String date);
    //保单收藏列表
    @GET("/myapi/favorite/1/list")
    Flowable<ResultModel<BasePageBean<List<ProductBean>>>> listFavoriteProducts(@QueryMap Map<String, Object> params);

    //团队成员明细
    @GET("/myapi/user/member_detail")
    Flowable<ResultModel<MemberDetailBean>> getMemberDetail(@Query("agentCode") String agentCode, @Query("isDirect") int isDirect);

    //文章收藏列表
    @GET("/myapi/favorite/2/list")
    Flowable<ResultModel<BasePageBean<List<ArticleBean>>>> listFavoriteArticles(@QueryMap Map<String, Object> params);


    //单个取消关注
    @HTTP(method = "DELETE", path = "/myapi/favorite/{favoriteId}", hasBody = true)
    Flowable<ResultModel> deleteFavorite(@Path("favoriteId") String favoriteId, @Body SingleDelBean bean);

    //批量取消关注
    @HTTP(method = "DELETE", path = "/myapi/favorite/batch", hasBody = true)
    Flowable<ResultModel> deleteCollections(@Body CollectionDelBean delBean);


    /**
     * from=android is part of the fixed path, so every call sends it and callers cannot change it.
     */
    @GET("/myapi/home/version?from=android")
    Flowable<ResultModel<VersionBean>> getVersion();

    //保险续收列表
    @GET("/myapi/order/toRenewList")
    Flowable<ResultModel<BasePageBean<List<InsuranceDetailsBean>>>> getRenewList(@QueryMap Map<String, Object> params);

}
