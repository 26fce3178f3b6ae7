/*
 * Wraps a list of tags; the list stays null unless set.
 */
package com.elrevan.ib.model.bean.product;

import java.util.List;

/**
 * des：一级分类下的标签
 */
public class CategoryTagBean {
    private List<TagBean> tagList;

    public List<TagBean> getTagList() {
        return tagList;
    }
}
