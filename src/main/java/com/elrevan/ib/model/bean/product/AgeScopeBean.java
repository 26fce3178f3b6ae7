/*
 * Holds one read-only name that stays null unless set.
 */
package com.elrevan.ib.model.bean.product;

/**
 * des：筛选项：年龄段
 */
public class AgeScopeBean {
    private String name;

    public String getName() {
        return name;
    }
}
