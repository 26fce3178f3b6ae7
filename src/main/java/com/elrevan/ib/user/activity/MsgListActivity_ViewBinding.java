/*
 * Butter Knife binding for MsgListActivity. The constructor finds the title bar and the content
 * layout in the source view and writes them into the activity's fields, throwing if either is
 * missing or has the wrong type. unbind nulls both fields and the target, so a second call throws.
 */
package com.elrevan.ib.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.quanonia.jyui.view.JYTitleBar;

public class MsgListActivity_ViewBinding<T extends MsgListActivity> implements Unbinder {
    protected T target;

    public MsgListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_system_notify, "field 'jyTitleBar'", JYTitleBar.class);
        target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.jyTitleBar = null;
        target.xRecyclerContentLayout = null;

        this.target = null;
    }
}
