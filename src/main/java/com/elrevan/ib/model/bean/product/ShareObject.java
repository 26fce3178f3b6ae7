/*
 * Read-only share content: a title, a description and a logo URL, each null unless set.
 */
package com.elrevan.ib.model.bean.product;

/**
 * des：产品分享内容
 */
public class ShareObject {
    private String title;
    private String description;
    private String logoUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
