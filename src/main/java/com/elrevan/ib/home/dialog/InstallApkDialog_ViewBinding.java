/*
 * Binds an InstallApkDialog to its layout. The constructor looks up the progress bar, the install
 * row and the description text, and stores them in the dialog's fields. It also attaches debounced
 * listeners to Cancel and Install, both of which call onViewClicked. unbind clears the fields,
 * detaches both listeners and throws if called again.
 */
package com.elrevan.ib.home.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class InstallApkDialog_ViewBinding<T extends InstallApkDialog> implements Unbinder {
  protected T target;

  private View viewTvCancel;

  private View viewTvInstall;

  public InstallApkDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pbDownloadApk = Utils.findRequiredViewAsType(source, R.id.pbDownloadApk, "field 'pbDownloadApk'", ProgressBar.class);
    target.llInstall = Utils.findRequiredViewAsType(source, R.id.llInstall, "field 'llInstall'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // Cancel and Install have no fields, so these private references are all unbind has to detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInstall, "method 'onViewClicked'");
    viewTvInstall = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbDownloadApk = null;
    target.llInstall = null;
    target.tvDesc = null;

    // Detaching the listeners stops a late click from calling into a dialog whose view is
    // destroyed.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvInstall.setOnClickListener(null);
    viewTvInstall = null;

    this.target = null;
  }
}
