/*
 * Connects the six views of a collected-news row to fields of its holder. The constructor finds
 * each view by id and casts it to the declared type; `unbind` then nulls every field and drops the
 * target. The lookup is strict, so a layout missing any of these ids fails when the holder is
 * created, not later when the field is used.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class CollectionNewsAdapter$NewsViewHolder_ViewBinding<T extends CollectionNewsAdapter.NewsViewHolder> implements Unbinder {
  protected T target;

  public CollectionNewsAdapter$NewsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgNewsCover = Utils.findRequiredViewAsType(source, R.id.img_collection_news, "field 'imgNewsCover'", ImageView.class);
    target.txtNewsTitle = Utils.findRequiredViewAsType(source, R.id.txt_news_title, "field 'txtNewsTitle'", TextView.class);
    target.txtNewsTime = Utils.findRequiredViewAsType(source, R.id.txt_news_time, "field 'txtNewsTime'", TextView.class);
    target.txtNewsContents = Utils.findRequiredViewAsType(source, R.id.txt_news_contents, "field 'txtNewsContents'", TextView.class);
    // The checkbox is the per-row selection control that the adapter shows or hides in delete
    // mode.
    target.cbNewsSelect = Utils.findRequiredViewAsType(source, R.id.cb_news_select, "field 'cbNewsSelect'", CheckBox.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // This guard makes a repeated `unbind` fail loudly instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNewsCover = null;
    target.txtNewsTitle = null;
    target.txtNewsTime = null;
    target.txtNewsContents = null;
    target.cbNewsSelect = null;
    target.rlContent = null;

    this.target = null;
  }
}
