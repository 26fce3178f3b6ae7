/*
 * Feeds one image URL to the XBanner library: getXBannerUrl returns the url fixed at construction.
 */
package com.elrevan.ib.model.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class BannerBean extends SimpleBannerInfo{

    private String url;

    public BannerBean(String url) {
        this.url = url;
    }



    @Override
    public String getXBannerUrl() {
        return url;
    }
}
