/*
 * Binds SettingActivity's views and click handling: the constructor looks up each required view by
 * id, assigns it to the activity's field where one exists, and attaches a debouncing listener that
 * forwards to onViewClicked. The views that get listeners are also kept in private fields so
 * unbind can detach those listeners later. unbind may run only once; it clears the activity's
 * fields, removes every listener and drops the target reference.
 */
package com.elrevan.ib.user.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYListItem;
import com.quanonia.jyui.view.JYTitleBar;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as its already-unbound marker.
   */
  protected T target;

  /**
   * Each of these seven view references exists only so unbind can remove the click listener set in
   * the constructor.
   */
  private View viewChangePassword;

  private View viewClearCache;

  private View viewShowCode;

  private View viewSupply;

  private View viewUpdate;

  /**
   * viewLogout, viewSupply and viewShowCode point to views with no matching field on the activity,
   * so these references are the only handle this class keeps on them.
   */
  private View viewLogout;

  private View viewAboutus;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // JYTitleBar, so a layout change surfaces here at bind time.
    target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
    // The description string names both the field and the handler, and ButterKnife puts it in the
    // error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.jyli_change_password, "field 'jyliChangePassword' and method 'onViewClicked'");
    target.jyliChangePassword = Utils.castView(view, R.id.jyli_change_password, "field 'jyliChangePassword'", JYListItem.class);
    viewChangePassword = view;
    // ButterKnife's debouncing listener drops further clicks until a re-enable posted to the view
    // runs, then passes the view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jyli_clear_cache, "field 'jyliClearCache' and method 'onViewClicked'");
    target.jyliClearCache = Utils.castView(view, R.id.jyli_clear_cache, "field 'jyliClearCache'", JYListItem.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jyli_update, "field 'jyliUpdate' and method 'onViewClicked'");
    target.jyliUpdate = Utils.castView(view, R.id.jyli_update, "field 'jyliUpdate'", JYListItem.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jyli_aboutus, "field 'jyliAboutus' and method 'onViewClicked'");
    target.jyliAboutus = Utils.castView(view, R.id.jyli_aboutus, "field 'jyliAboutus'", JYListItem.class);
    viewAboutus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llJy = Utils.findRequiredViewAsType(source, R.id.ll_jy, "field 'llJy'", LinearLayout.class);
    // Bound for its click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.qrb_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jyli_supply, "method 'onViewClicked'");
    viewSupply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jyli_showCode, "method 'onViewClicked'");
    viewShowCode = view;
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jyTitleBar = null;
    target.jyliChangePassword = null;
    target.jyliClearCache = null;
    target.jyliUpdate = null;
    target.jyliAboutus = null;
    target.llJy = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners, each of
    // which captured the activity.
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewAboutus.setOnClickListener(null);
    viewAboutus = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewSupply.setOnClickListener(null);
    viewSupply = null;
    viewShowCode.setOnClickListener(null);
    viewShowCode = null;

    this.target = null;
  }
}
