/*
 * Read-only name/value pair; both fields are Strings that stay null unless filled from outside.
 */
package com.elrevan.ib.model.bean;

/**
 * des：月度展业统计类型. name is the tab text, value the checkType the KPI request sends.
 */
public class CheckTypeBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
