/*
 * Holds a single read-only name that stays null unless set.
 */
package com.elrevan.ib.model.bean.product;

/**
 * des：产品二级分类标签
 */
public class TagBean {
    private String name;

    public String getName() {
        return name;
    }
}
