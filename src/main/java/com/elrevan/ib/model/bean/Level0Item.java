/*
 * Top-level row of an expandable list; it inherits its child list from AbstractExpandableItem and
 * reports a fixed item type and level so the adapter can pick the row layout.
 */
package com.elrevan.ib.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrevan.ib.adapter.ExpandAttenceAdapter;

/**
 * Summary row of the attendance list (a title and its count); its sub items are the records or
 * members behind the count.
 */
public class Level0Item extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    /**
     * Public and mutable, so callers may change both texts after construction.
     */
    public String title;
    public String subTitle;

    public Level0Item(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return ExpandAttenceAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
