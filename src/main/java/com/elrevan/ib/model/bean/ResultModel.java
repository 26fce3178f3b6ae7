/*
 * Generic envelope over payload type T; msg has no getter of its own and is exposed only through
 * the getErrorMsg override.
 */
package com.elrevan.ib.model.bean;

/**
 * Envelope of every server answer: code "000" means success, msg tells why not, data is the
 * payload.
 */
public class ResultModel<T> extends BaseModel {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }
}
