/*
 * Read-only article summary; readed is text rather than a number, and every field stays null
 * unless filled from outside.
 */
package com.elrevan.ib.model.bean;

import java.util.List;

/**
 * des：首页精选文章
 */
public class HomeArticleBean {
    private String _id;
    private String title;
    private String description;
    private String cover;
    private String readed;
    /**
     * Shown as given, so already formatted text.
     */
    private String publishedDate;
    /**
     * tags is null rather than empty when unset, so iterate it only after a null check.
     */
    private List<String> tags;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }

    public String getReaded() {
        return readed;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public List<String> getTags() {
        return tags;
    }
}
