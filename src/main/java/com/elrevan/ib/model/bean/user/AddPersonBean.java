/*
 * Gson model of a share payload: a QR code URL, a link URL and a nested title-and-abstract pair.
 * Its getters and setters hand the field references straight through, so the nested ShareTextBean
 * returned by getShareText is the same object that setShareText received.
 */
package com.elrevan.ib.model.bean.user;

import com.google.gson.annotations.SerializedName;

public class AddPersonBean {

    private String qrcodeURL;
    private String url;
    private ShareTextBean shareText;

    public String getQrcodeURL() {
        return qrcodeURL;
    }

    public void setQrcodeURL(String qrcodeURL) {
        this.qrcodeURL = qrcodeURL;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareTextBean getShareText() {
        return shareText;
    }

    public void setShareText(ShareTextBean shareText) {
        this.shareText = shareText;
    }

    public static class ShareTextBean {

        private String title;
        /**
         * Gson reads and writes this field under the JSON key "abstract", because abstract is a
         * reserved word and cannot be a Java field name.
         */
        @SerializedName("abstract")
        private String abstractX;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }
    }
}
