/*
 * Connects the eleven views of a collected-product row to fields of its holder. Ten lookups find
 * the view by id and cast it to its declared type. The shadow view is looked up without a cast
 * because its field is a plain View. `unbind` nulls every field and the target, and it throws if
 * called a second time. A layout missing any id fails as soon as the holder is constructed.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.flowlayout.JYFlowLayout;

public class CollectionProductAdapter$ProductViewHolder_ViewBinding<T extends CollectionProductAdapter.ProductViewHolder> implements Unbinder {
  protected T target;

  public CollectionProductAdapter$ProductViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cbNewsSelect = Utils.findRequiredViewAsType(source, R.id.cb_news_select, "field 'cbNewsSelect'", CheckBox.class);
    target.viewProduct = Utils.findRequiredViewAsType(source, R.id.view_product, "field 'viewProduct'", LinearLayout.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'imgShare'", ImageView.class);
    // A plain `findRequiredView` is used here because the field's type is View, so no cast is
    // needed.
    target.viewShadowTop = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadowTop'");
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.jyFlowLayout, "field 'tagFlowLayout'", JYFlowLayout.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'txtProductName'", TextView.class);
    target.txtLable = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'txtLable'", TextView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
    target.txtProductPopularPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_popular_price, "field 'txtProductPopularPrice'", TextView.class);
    target.txtSellNumber = Utils.findRequiredViewAsType(source, R.id.txt_product_sell_number, "field 'txtSellNumber'", TextView.class);
    target.tvPurchaseFlag = Utils.findRequiredViewAsType(source, R.id.tvPurchaseFlag, "field 'tvPurchaseFlag'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; after that the instance holds no target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbNewsSelect = null;
    target.viewProduct = null;
    target.imgShare = null;
    target.viewShadowTop = null;
    target.tagFlowLayout = null;
    target.txtProductName = null;
    target.txtLable = null;
    target.txtProductPrice = null;
    target.txtProductPopularPrice = null;
    target.txtSellNumber = null;
    target.tvPurchaseFlag = null;

    this.target = null;
  }
}
