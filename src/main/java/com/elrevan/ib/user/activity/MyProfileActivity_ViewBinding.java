/*
 * Butter Knife binding for MyProfileActivity. It writes the required title bar into the activity's
 * field, throwing if the bar is missing or has the wrong type, and unbind clears the field and the
 * target, so a second call throws.
 */
package com.elrevan.ib.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYTitleBar;

public class MyProfileActivity_ViewBinding<T extends MyProfileActivity> implements Unbinder {
    protected T target;

    public MyProfileActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.jyTitleBar = null;

        this.target = null;
    }
}
