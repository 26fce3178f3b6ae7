/*
 * Read-only message with an optional jump target; the read flag defaults to false and is read
 * through isIsRead(), and appJump is null when no target is set.
 */
package com.elrevan.ib.model.bean;

/**
 * des：消息
 */
public class MessageBean {
    private String id;
    private String title;
    private String content;
    private String sendTime;
    private boolean isRead;
    private AppJumpBean appJump;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public boolean isIsRead() {
        return isRead;
    }

    public AppJumpBean getAppJump() {
        return appJump;
    }

    /**
     * Where the message leads: to "1" is a product (params holds it), "0" a web page at url, and
     * the other values app screens.
     */
    public static class AppJumpBean {
        private String text;
        private String to;
        private String url;
        /**
         * Declared as Object, so its shape is only known at use; callers must check or cast its
         * runtime type before use.
         */
        private Object params;

        public String getText() {
            return text;
        }

        public String getTo() {
            return to;
        }

        public String getUrl() {
            return url;
        }

        public Object getParams() {
            return params;
        }
    }
}
