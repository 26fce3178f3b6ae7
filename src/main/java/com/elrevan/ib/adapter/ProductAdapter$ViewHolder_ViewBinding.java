/*
 * Binds the eight view fields of a product row holder to the views with matching ids inside the
 * row, and clears them again on unbind. The constructor fills each field through ButterKnife's
 * findRequiredViewAsType, which fails when an id is absent or the view has another type. The
 * holder's fields must therefore be filled here before the holder uses them. After unbind the
 * target reference is dropped, so the binding cannot be reused.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.flowlayout.JYFlowLayout;

public class ProductAdapter$ViewHolder_ViewBinding <T extends ProductAdapter.ViewHolder> implements Unbinder {

	protected T target;

	public ProductAdapter$ViewHolder_ViewBinding(T target, View view) {
		this.target = target;

		target.jyFlowLayout = Utils.findRequiredViewAsType(view, R.id.jyFlowLayout, "field 'jyFlowLayout'", JYFlowLayout.class);
		target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvLabel = Utils.findRequiredViewAsType(view, R.id.tv_label, "field 'tvLabel'", TextView.class);
		target.txtProductPopularPrice = Utils.findRequiredViewAsType(view, R.id.txt_product_popular_price, "field 'txtProductPopularPrice'", TextView.class);
		target.txtProductPrice = Utils.findRequiredViewAsType(view, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
		target.txtSellNumber = Utils.findRequiredViewAsType(view, R.id.txt_product_sell_number, "field 'txtSellNumber'", TextView.class);
		target.tvPurchaseFlag = Utils.findRequiredViewAsType(view, R.id.tvPurchaseFlag, "field 'tvPurchaseFlag'", TextView.class);
		target.ivShare = Utils.findRequiredViewAsType(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first call sets the target to null at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.jyFlowLayout = null;
		target.tvName = null;
		target.tvLabel = null;
		target.txtProductPopularPrice = null;
		target.txtProductPrice = null;
		target.txtSellNumber = null;
		target.tvPurchaseFlag = null;
		target.ivShare = null;

		this.target = null;
	}
}
