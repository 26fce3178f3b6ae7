// Stand-in for the XBanner library: the banner bean base class, which hands the banner its image URL.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract String getXBannerUrl();
}
