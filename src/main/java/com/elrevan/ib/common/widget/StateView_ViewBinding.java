/*
 * Butter Knife binding for StateView: the constructor looks up tv_msg in the source view and
 * stores it in the target's tvMsg field. unbind clears that field and the target.
 */
package com.elrevan.ib.common.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class StateView_ViewBinding<T extends StateView> implements Unbinder {
    protected T target;

    public StateView_ViewBinding(T target, View source) {
        this.target = target;

        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMsg = null;

        this.target = null;
    }
}
