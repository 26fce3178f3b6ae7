/*
 * Generic page wrapper: the caller picks T for the data field, and nothing in the class writes its
 * three fields after creation.
 */
package com.elrevan.ib.model.bean;

/**
 * One page of a list: data holds the page's items, pages the page count, total the item count.
 */
public class BasePageBean<T> {
    private int pages;
    private long total;
    private T data;

    public int getPages() {
        return pages;
    }

    public long getTotal() {
        return total;
    }

    public T getData() {
        return data;
    }
}
