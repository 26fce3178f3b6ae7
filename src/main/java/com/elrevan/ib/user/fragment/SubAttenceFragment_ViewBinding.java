/*
 * Binds the fragment's llContent to R.id.ll_content in the source view and clears it on unbind.
 * unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.elrevan.ib.user.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class SubAttenceFragment_ViewBinding<T extends SubAttenceFragment> implements Unbinder {
    protected T target;

    public SubAttenceFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContent = null;
    }
}
