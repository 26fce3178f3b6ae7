/*
 * Adds a fixed key and value to SelectBean's selection flag; the pair is set once in the
 * constructor and has no setters.
 */
package com.elrevan.ib.model.bean;

/**
 * A filter option: key is sent to the server, value is shown.
 */
public class KeyValueBean extends SelectBean {
    private String key;
    private String value;

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
