/*
 * Read-only holder for one article's fields. No setter or constructor writes them, so each stays
 * null, or 0 for publishedDate, unless something outside the class fills it.
 */
package com.elrevan.ib.model.bean;

/**
 * des：资讯文章（列表、搜索、收藏）
 */
public class ArticleBean {
    private String _id;
    private String postId;
    private String favoriteId;
    private String title;
    private String description;
    private String cover;
    /**
     * Epoch seconds.
     */
    private long publishedDate;

    public String get_id() {
        return _id;
    }

    public String getPostId() {
        return postId;
    }

    public String getFavoriteId() {
        return favoriteId;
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

    /**
     * Seconds, so multiply by 1000 to get the milliseconds java.util.Date takes: 1500 s is 1500000
     * ms.
     */
    public long getPublishedDate() {
        return publishedDate;
    }
}
