/*
 * Wraps the list of top-level categories; the list stays null unless set.
 */
package com.elrevan.ib.model.bean.product;

import java.util.List;

/**
 * des：产品一级分类列表
 */
public class ProductCategoryBean {
    private List<CategoryBean> categoryList;

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }
}
