/*
 * Wraps a single int type, which is package-private and stays 0 until setType is called.
 */
package com.elrevan.ib.model.bean;

public class SingleDelBean {
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
