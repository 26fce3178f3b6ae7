/*
 * Holds a single read-only url that stays null unless set.
 */
package com.elrevan.ib.model.bean;

/**
 * des：支付跳转地址
 */
public class RedirectBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
