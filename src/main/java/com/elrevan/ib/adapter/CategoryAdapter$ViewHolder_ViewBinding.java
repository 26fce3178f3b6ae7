/*
 * Connects the two row views of a category holder to its fields. The constructor looks up each
 * view by id and casts it into the holder, and `unbind` sets the fields back to null. Once
 * bindings are cleared, the instance cannot be used again.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CategoryAdapter$ViewHolder_ViewBinding<T extends CategoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CategoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txt_item_category_name, "field 'txtCategoryName'", TextView.class);
    target.imgItemCategory = Utils.findRequiredViewAsType(source, R.id.img_item_category, "field 'imgItemCategory'", QMUIRadiusImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second `unbind` call throws, because `target` was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtCategoryName = null;
    target.imgItemCategory = null;

    this.target = null;
  }
}
