/*
 * Read-only icon entry: a label, an icon reference, an int type that reads 0 when unset, a value
 * and an enable flag that reads false when unset.
 */
package com.elrevan.ib.model.bean;

/**
 * des：首页功能图标. type 1 opens a native screen named by value, type 2 an H5 page.
 */
public class HomeIconBean {
    private String name;
    private String icon;
    private int type;
    private String value;
    private boolean enable;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnable() {
        return enable;
    }
}
