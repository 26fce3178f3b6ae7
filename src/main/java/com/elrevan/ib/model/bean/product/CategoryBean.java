/*
 * Read-only category with an int id and a hasChild flag, read through isHasChild(), that defaults
 * to false.
 */
package com.elrevan.ib.model.bean.product;

/**
 * des：产品一级分类
 */
public class CategoryBean {
    private int id;
    private String name;
    private boolean hasChild;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHasChild() {
        return hasChild;
    }
}
