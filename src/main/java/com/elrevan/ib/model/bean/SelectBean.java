/*
 * Base class giving subclasses such as KeyValueBean one mutable selection flag that starts false.
 */
package com.elrevan.ib.model.bean;

/**
 * An item of SingleSelectRecycleView, which keeps its selection on it.
 */
public class SelectBean {
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
