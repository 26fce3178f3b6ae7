/*
 * Lazily creates and caches one Retrofit service proxy per API interface, all built on baseUrl
 * through XApi's Retrofit. Each getter uses double-checked locking on the class object with a
 * volatile field. Concurrent first calls therefore create the proxy only once, and later calls
 * return it without taking the lock.
 */
package com.elrevan.ib.common.api;

import cn.droidlover.xdroidmvp.net.XApi;

public class ApiServiceFactory {

    /**
     * Read only when a proxy is first created. Changing it afterwards does not affect services
     * that are already cached.
     */
    public static String baseUrl = "https://app.example";

    /**
     * Volatile so that a thread skipping the lock sees a fully published proxy.
     */
    private static volatile ProductApi productApi;
    private static volatile UserApi userApi;
    private static volatile OrderApi orderApi;
    private static volatile ContentApi contentApi;

    private static volatile AttendanceApi attendanceApi;

    public static UserApi getUserApi() {
        if (userApi == null) {
            synchronized (ApiServiceFactory.class) {
                if (userApi == null) {
                    // The second null check inside the lock stops a thread that waited on the lock
                    // from creating a second proxy. The same pattern repeats in every getter.
                    userApi = XApi.getInstance().getRetrofit(baseUrl,true).create(UserApi.class);
                }
            }
        }
        return userApi;
    }

    public static OrderApi getOrderApi() {
        if (orderApi == null) {
            synchronized (ApiServiceFactory.class) {
                if (orderApi == null) {
                    orderApi = XApi.getInstance().getRetrofit(baseUrl,true).create(OrderApi.class);
                }
            }
        }
        return orderApi;
    }

    public static ContentApi getContentApi() {
        if (contentApi == null) {
            synchronized (ApiServiceFactory.class) {
                if (contentApi == null) {
                    contentApi = XApi.getInstance().getRetrofit(baseUrl,true).create(ContentApi.class);
                }
            }
        }
        return contentApi;
    }

    public static AttendanceApi getAttendanceApi() {
        if (attendanceApi == null) {
            synchronized (ApiServiceFactory.class) {
                if (attendanceApi == null) {
                    attendanceApi = XApi.getInstance().getRetrofit(baseUrl,true).create(AttendanceApi.class);
                }
            }
        }
        return attendanceApi;
    }

    public static ProductApi getProductApi() {
        if (productApi == null) {
            synchronized (ApiServiceFactory.class) {
                if (productApi == null) {
                    productApi = XApi.getInstance().getRetrofit(baseUrl,true).create(ProductApi.class);
                }
            }
        }
        return productApi;
    }

}
