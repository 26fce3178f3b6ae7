/*
 * Read-only triple of an order id, a product name and an account, all kept as text and null when
 * unset.
 */
package com.elrevan.ib.model.bean;

/**
 * des：订单支付金额
 */
public class OrderMoneyBean {
    private String oid;
    private String productName;
    private String account;

    public String getOid() {
        return oid;
    }

    public String getProductName() {
        return productName;
    }

    public String getAccount() {
        return account;
    }
}
