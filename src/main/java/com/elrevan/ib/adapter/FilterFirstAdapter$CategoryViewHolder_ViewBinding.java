/*
 * Looks up the category holder's name text and left-line view in the row view by id and stores
 * them in the holder's fields. unbind clears both fields and drops the target reference, so the
 * holder no longer points at those views.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class FilterFirstAdapter$CategoryViewHolder_ViewBinding<T extends FilterFirstAdapter.CategoryViewHolder> implements Unbinder {
  protected T target;

  public FilterFirstAdapter$CategoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txt_item_category_name, "field 'txtCategoryName'", TextView.class);
    target.leftLine = Utils.findRequiredView(source, R.id.view_left, "field 'leftLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtCategoryName = null;
    target.leftLine = null;

    this.target = null;
  }
}
