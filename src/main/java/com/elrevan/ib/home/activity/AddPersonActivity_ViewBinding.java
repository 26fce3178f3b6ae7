/*
 * Wires AddPersonActivity's annotated fields and click handler to views in the inflated layout,
 * and undoes that on unbind. The constructor looks up each id in source and fails if a required
 * view is missing or of the wrong type. It attaches debounced listeners that all forward to
 * onViewClicked, which tells the three buttons apart by id. The clickable views are kept in
 * private fields so that unbind can detach their listeners after it nulls the target fields.
 */
package com.elrevan.ib.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYTitleBar;

public class AddPersonActivity_ViewBinding<T extends AddPersonActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  protected T target;

  private View rulerView;

  private View saveCodeView;

  private View shareView;

  public AddPersonActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_add_person, "field 'mTitleBar'", JYTitleBar.class);
    view = Utils.findRequiredView(source, R.id.txt_add_ruler, "field 'txtAddRuler' and method 'onViewClicked'");
    target.txtAddRuler = Utils.castView(view, R.id.txt_add_ruler, "field 'txtAddRuler'", TextView.class);
    rulerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_code_save, "field 'txtAddSaveCode' and method 'onViewClicked'");
    target.txtAddSaveCode = Utils.castView(view, R.id.txt_add_code_save, "field 'txtAddSaveCode'", TextView.class);
    saveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgAddCode = Utils.findRequiredViewAsType(source, R.id.img_add_code, "field 'imgAddCode'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // The share button has no field on the activity, only the click binding, so this view is kept
    // here and nowhere else.
    view = Utils.findRequiredView(source, R.id.txt_add_person_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since the held views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.txtAddRuler = null;
    target.txtAddSaveCode = null;
    target.imgAddCode = null;
    target.rlRoot = null;

    rulerView.setOnClickListener(null);
    rulerView = null;
    saveCodeView.setOnClickListener(null);
    saveCodeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
