/*
 * Holds one system message's title, content, time text and read flag; each setter stores its value
 * and returns this, so a message can be built in one chained expression such as new
 * SystemMsgBean().setMsgTitle(t).setMsgContent(c).setReaded(true).
 */
package com.elrevan.ib.model.bean.mine_message;

/**
 * des：系统消息
 */
public class SystemMsgBean {
    private String mMsgTitle; // 消息标题
    private String mMsgContent; // 消息内容
    private String mMsgTime; // 消息时间
    private boolean isReaded;

    public String getMsgTitle() {
        return mMsgTitle;
    }

    public SystemMsgBean setMsgTitle(String msgTitle) {
        this.mMsgTitle = msgTitle;
        return this;
    }

    public String getMsgContent() {
        return mMsgContent;
    }

    public SystemMsgBean setMsgContent(String msgContent) {
        this.mMsgContent = msgContent;
        return this;
    }

    public String getMsgTime() {
        return mMsgTime;
    }

    /**
     * The time is kept as the text it was given and is never parsed.
     */
    public SystemMsgBean setMsgTime(String msgTime) {
        mMsgTime = msgTime;
        return this;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public SystemMsgBean setReaded(boolean readed) {
        this.isReaded = readed;
        return this;
    }
}
