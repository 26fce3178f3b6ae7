/*
 * Holds the web page URLs the app opens or shares, all built on baseUrl. Most are String.format
 * templates whose %s slots take an id, a token, or both in that order. The final fields are
 * computed once when the class initializes, so later assignments to the mutable baseUrl do not
 * reach them.
 */
package com.elrevan.ib.common.url;

public class UrlConstants {
    /**
     * Not final. ShareProductListener compares built URLs against the current value of this field.
     */
    public static String baseUrl = "https://app.example";
    /**
     * A prefix ending in channelData=, so the caller appends the value directly.
     */
    public static String wxAuthUrl = "http://auth.example/appoauth?channelData=";
    public static final String registerAgreementUrl = UrlConstants.baseUrl + "/h5/registerAgreement";
    public static final String signPersonUrl = UrlConstants.baseUrl + "/h5/sign/person/?token=%s";
    public static final String signResultUrl = UrlConstants.baseUrl + "/h5/signResult/?token=%s";
    public static final String productDetailUrl = UrlConstants.baseUrl + "/h5/production/detail/?id=%s";
    /**
     * Two slots in order, product id then token. For example, id 5 and token t give
     * ...?id=5&token=t&isInApp=true.
     */
    public static final String productDetailWithTokenUrl = UrlConstants.baseUrl + "/h5/production/detail/?id=%s&token=%s&isInApp=true";
    public static final String companyQualifyUrl = UrlConstants.baseUrl + "/h5/companyQualify/?token=%s";
    public static final String companyIntroUrl = UrlConstants.baseUrl + "/h5/companyIntro/?token=%s";
    public static final String companyContactUrl = UrlConstants.baseUrl + "/h5/companyContact/?token=%s";
    public static final String articleDetailUrl = UrlConstants.baseUrl + "/h5/article/detail/?id=%s";
    public static final String articleDetailWithTokenUrl = UrlConstants.baseUrl + "/h5/article/detail/?id=%s&token=%s";
    public static final String downloadUrl = UrlConstants.baseUrl + "/h5/download/";
    /**
     * The same template as articleDetailWithTokenUrl.
     */
    public static final String articleDetailTokenUrl = UrlConstants.baseUrl + "/h5/article/detail/?id=%s&token=%s";
    public static final String courseDetailUrl = UrlConstants.baseUrl + "/h5/course/detail/?id=%s&token=%s";
    /**
     * String.format inserts the url value as given, without encoding it.
     */
    public static final String showPdfUrl = UrlConstants.baseUrl + "/h5/showPdf/?url=%s&token=%s";
    public static final String examDetailUrl = UrlConstants.baseUrl + "/h5/exam/detail/?id=%s&token=%s";

    //报告页地址
    public static final String reportHomeUrl = UrlConstants.baseUrl + "/h5/report/home?token=%s";
    //回单反馈
    public static final String receiptFeedbackListUrl = UrlConstants.baseUrl + "/h5/feedback/list?from=receipt&token=%s";
    //问题件反馈
    public static final String problemFeedbackListUrl = UrlConstants.baseUrl + "/h5/feedback/list?from=problem&token=%s";
    //课程列表
    public static final String courseListUrl = UrlConstants.baseUrl + "/h5/course/list?token=%s";

    //首页通知
    public static final String homeAdvertMiddleUrl = UrlConstants.baseUrl + "/h5/homeadvert/middle?token=%s";
}
