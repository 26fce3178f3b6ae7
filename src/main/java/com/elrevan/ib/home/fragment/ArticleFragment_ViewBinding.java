/*
 * Binds ArticleFragment's views by hand. The constructor looks up the article list layout and the
 * four category radio buttons. It gives each button a check listener that forwards to
 * onRbnCheckChanged, and keeps the buttons so that unbind can later detach those listeners. unbind
 * clears the fragment field, each listener and the stored views. It can run only once, because the
 * target it relies on is nulled at the end.
 */
package com.elrevan.ib.home.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;

public class ArticleFragment_ViewBinding<T extends ArticleFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is what lets unbind detect that it has
   * already run.
   */
  protected T target;

  private View productView;

  private View sellView;

  private View newsView;

  private View otherView;

  /**
   * Each required lookup fails at once with an exception naming the field or method if the id is
   * absent from the layout, and the CompoundButton casts fail if a view is not a checkable button.
   */
  public ArticleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.rcv_article, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
    View view;
    // One local is reused for all four lookups; each view is copied to its own field before the
    // variable is overwritten.
    view = Utils.findRequiredView(source, R.id.rbn_article_product, "method 'onRbnCheckChanged'");
    productView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onRbnCheckChanged(button, isChecked);
        }
      });
    view = Utils.findRequiredView(source, R.id.rbn_article_sell, "method 'onRbnCheckChanged'");
    sellView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onRbnCheckChanged(button, isChecked);
        }
      });
    view = Utils.findRequiredView(source, R.id.rbn_article_news, "method 'onRbnCheckChanged'");
    newsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onRbnCheckChanged(button, isChecked);
        }
      });
    view = Utils.findRequiredView(source, R.id.rbn_article_other, "method 'onRbnCheckChanged'");
    otherView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onRbnCheckChanged(button, isChecked);
        }
      });
  }

  /**
   * Listeners are removed before the references are dropped, so the buttons no longer keep the
   * fragment reachable through the anonymous listeners.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of failing later on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerContentLayout = null;

    ((CompoundButton) productView).setOnCheckedChangeListener(null);
    productView = null;
    ((CompoundButton) sellView).setOnCheckedChangeListener(null);
    sellView = null;
    ((CompoundButton) newsView).setOnCheckedChangeListener(null);
    newsView = null;
    ((CompoundButton) otherView).setOnCheckedChangeListener(null);
    otherView = null;

    this.target = null;
  }
}
