// Stand-in for the BaseRecyclerViewAdapterHelper library: an item that can be expanded, showing
// its sub items in the rows after it (BaseQuickAdapter.expand / collapse).
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
