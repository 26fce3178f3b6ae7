/*
 * Generated ButterKnife binding that sets the key and value TextViews of a KpiTipsAdapter row
 * holder and clears them on unbind. Both lookups are required, so a layout missing either id fails
 * at bind time. A second unbind throws, because the target is nulled.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class KpiTipsAdapter$ContentHolder_ViewBinding<T extends KpiTipsAdapter.ContentHolder> implements Unbinder {
  protected T target;

  public KpiTipsAdapter$ContentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.contentKey = Utils.findRequiredViewAsType(source, R.id.contentKey, "field 'contentKey'", TextView.class);
    target.contentValue = Utils.findRequiredViewAsType(source, R.id.contentValue, "field 'contentValue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentKey = null;
    target.contentValue = null;

    this.target = null;
  }
}
