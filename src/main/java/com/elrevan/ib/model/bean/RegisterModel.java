/*
 * Holds a single read-only token that stays null unless set.
 */
package com.elrevan.ib.model.bean;

/**
 * des：注册结果
 */
public class RegisterModel {
    private String token;

    public String getToken() {
        return token;
    }
}
