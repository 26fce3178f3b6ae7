/*
 * Holds a single product name, read-only and null when unset.
 */
package com.elrevan.ib.model.bean;

/**
 * des：保险公司的理赔产品
 */
public class ProviderGoodsBean {
    private String productName;

    public String getProductName() {
        return productName;
    }
}
