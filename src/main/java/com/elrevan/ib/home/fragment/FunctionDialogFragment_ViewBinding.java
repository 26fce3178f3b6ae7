/*
 * Binds the five menu entries of FunctionDialogFragment. For each id it finds the required view,
 * casts it into the matching TextView field and sets a debounced listener. That listener calls
 * onViewClicked with the tapped view, so a single handler serves all five by switching on the id.
 * unbind nulls the fields, detaches every listener and clears target, and it throws if called
 * twice.
 */
package com.elrevan.ib.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class FunctionDialogFragment_ViewBinding<T extends FunctionDialogFragment> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the views apart from the fragment's fields, so unbind can remove the
   * listeners after nulling the fragment's fields.
   */
  private View viewFavorite;

  private View viewAddCode;

  private View viewSettings;

  private View viewCallUs;

  private View viewAppShare;

  public FunctionDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the exception thrown for a missing
    // view reports both bindings.
    view = Utils.findRequiredView(source, R.id.txt_favorite, "field 'txtFavorite' and method 'onViewClicked'");
    target.txtFavorite = Utils.castView(view, R.id.txt_favorite, "field 'txtFavorite'", TextView.class);
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes v through, because onViewClicked dispatches on v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_code, "field 'txtAddCode' and method 'onViewClicked'");
    target.txtAddCode = Utils.castView(view, R.id.txt_add_code, "field 'txtAddCode'", TextView.class);
    viewAddCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_settings, "field 'txtSettings' and method 'onViewClicked'");
    target.txtSettings = Utils.castView(view, R.id.txt_settings, "field 'txtSettings'", TextView.class);
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_call_us, "field 'txtCallUs' and method 'onViewClicked'");
    target.txtCallUs = Utils.castView(view, R.id.txt_call_us, "field 'txtCallUs'", TextView.class);
    viewCallUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_app_share, "field 'txtAppShare' and method 'onViewClicked'");
    target.txtAppShare = Utils.castView(view, R.id.txt_app_share, "field 'txtAppShare'", TextView.class);
    viewAppShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFavorite = null;
    target.txtAddCode = null;
    target.txtSettings = null;
    target.txtCallUs = null;
    target.txtAppShare = null;

    // Listeners are detached because the views can outlive this binding: the dialog reuses its
    // content view each time it is shown.
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewAddCode.setOnClickListener(null);
    viewAddCode = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewCallUs.setOnClickListener(null);
    viewCallUs = null;
    viewAppShare.setOnClickListener(null);
    viewAppShare = null;

    // Clearing target last is what makes a later unbind throw.
    this.target = null;
  }
}
