// Stand-in for the FlowLayout library: the adapter that makes a TagFlowLayout's tag views from a list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Data changed: the layout it is set on rebuilds its tags from the list. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.fill();
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
