/*
 * Wraps a list of banner entries, each an image URL and a link URL; data stays null unless set, as
 * no setter exists.
 */
package com.elrevan.ib.model.bean;

import java.util.List;

/**
 * des：首页推广位（banner）
 */
public class HomeBannerModel {
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }

    public static class BannerBean {
        private String imageUrl;
        private String linkUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
