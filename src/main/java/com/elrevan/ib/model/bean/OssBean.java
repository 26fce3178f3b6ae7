/*
 * Wraps one url field with no accessors, so only reflection reaches it.
 */
package com.elrevan.ib.model.bean;

/**
 * des：上传后的图片. Handed back unchanged as the body of the head-image update.
 */
public class OssBean {
    private String url;
}
