/*
 * Connects HomeFragment's fields to the views in its layout and routes the clicks on its three
 * header icons to onViewClicked. The constructor looks up each required id in the source view and
 * casts the result into the matching fragment field. unbind reverses this once: it nulls the
 * fields, detaches the click listeners and drops the target.
 */
package com.elrevan.ib.home.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The bound fragment; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Click-bound views are kept here so unbind can detach their listeners after the fragment's
   * fields have been cleared.
   */
  private View imgFunctionsView;

  private View ivGodSeeView;

  private View imgMsgCenterView;

  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the id is missing from the layout, naming the
    // field and method from the description string.
    view = Utils.findRequiredView(source, R.id.img_functions, "field 'imgFunctions' and method 'onViewClicked'");
    target.imgFunctions = Utils.castView(view, R.id.img_functions, "field 'imgFunctions'", ImageView.class);
    imgFunctionsView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens the popup or
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_god_see, "field 'ivGodSee' and method 'onViewClicked'");
    target.ivGodSee = Utils.castView(view, R.id.iv_god_see, "field 'ivGodSee'", ImageView.class);
    ivGodSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg_center, "field 'imgMsgCenter' and method 'onViewClicked'");
    target.imgMsgCenter = Utils.castView(view, R.id.img_msg_center, "field 'imgMsgCenter'", ImageView.class);
    imgMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content layout is looked up and cast in one step and gets no click listener.
    target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails fast instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgFunctions = null;
    target.ivGodSee = null;
    target.imgMsgCenter = null;
    target.xRecyclerContentLayout = null;

    // Listeners are removed so the views stop holding references back to the fragment.
    imgFunctionsView.setOnClickListener(null);
    imgFunctionsView = null;
    ivGodSeeView.setOnClickListener(null);
    ivGodSeeView = null;
    imgMsgCenterView.setOnClickListener(null);
    imgMsgCenterView = null;

    this.target = null;
  }
}
