package com.elrevan.ib.common.api;

import cn.droidlover.xdroidmvp.g.g;

/**
 * Creates each API service once, on first use, and reuses it. All of them point at baseUrl.
 */
public class ApiServiceFactory {

    /**
     * Read only when a service is first created. Services made before a change keep the old
     * address.
     */
    public static String baseUrl = "https://app.example";

    private static volatile ProductApi productApi;
    private static volatile UserApi userApi;
    private static volatile OrderApi orderApi;
    private static volatile ContentApi contentApi;

    private static volatile AttendanceApi attendanceApi;

    /**
     * Double-checked creation: volatile lets the unlocked first check see a fully built service.
     */
    public static UserApi getUserApi() {
        if (userApi == null) {
            synchronized (ApiServiceFactory.class) {
                if (userApi == null) {
                    userApi = g.a().a(baseUrl,true).create(UserApi.class);
                }
            }
        }
        return userApi;
    }

    public static OrderApi getOrderApi() {
        if (orderApi == null) {
            synchronized (ApiServiceFactory.class) {
                if (orderApi == null) {
                    orderApi = g.a().a(baseUrl,true).create(OrderApi.class);
                }
            }
        }
        return orderApi;
    }

    public static ContentApi getContentApi() {
        if (contentApi == null) {
            synchronized (ApiServiceFactory.class) {
                if (contentApi == null) {
                    contentApi = g.a().a(baseUrl,true).create(ContentApi.class);
                }
            }
        }
        return contentApi;
    }

    public static AttendanceApi getAttendanceApi() {
        if (attendanceApi == null) {
            synchronized (ApiServiceFactory.class) {
                if (attendanceApi == null) {
                    attendanceApi = g.a().a(baseUrl,true).create(AttendanceApi.class);
                }
            }
        }
        return attendanceApi;
    }

    public static ProductApi getProductApi() {
        if (productApi == null) {
            synchronized (ApiServiceFactory.class) {
                if (productApi == null) {
                    productApi = g.a().a(baseUrl,true).create(ProductApi.class);
                }
            }
        }
        return productApi;
    }

}
