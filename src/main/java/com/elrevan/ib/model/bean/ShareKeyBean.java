/*
 * Holds a single read-only key that stays null unless set.
 */
package com.elrevan.ib.model.bean;

/**
 * des：分享码，拼在分享链接后
 */
public class ShareKeyBean {
    private String key;

    public String getKey() {
        return key;
    }
}
