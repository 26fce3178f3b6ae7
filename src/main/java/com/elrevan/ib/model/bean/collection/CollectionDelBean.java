/*
 * Write-only request body: it has setters and no getters, and type is an int that stays 0 unless
 * set.
 */
package com.elrevan.ib.model.bean.collection;

import java.util.List;

/**
 * Body of the batch favourite delete: the favourite ids and their type (1 product, 2 article).
 */
public class CollectionDelBean {
    private List<String> ids;
    private int type;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setType(int type) {
        this.type = type;
    }
}
