/*
 * Fills the six view fields of a home-info row holder from views found by id in a row view, and
 * later clears them. The constructor looks up each id with ButterKnife's findRequiredViewAsType,
 * which throws when a view is missing or has the wrong type. unbind nulls those fields and then
 * drops the target, so each binding can be cleared once.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.flowlayout.JYFlowLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class HomeInfoAdapter$HomeInfoViewHolder_ViewBinding<T extends HomeInfoAdapter.HomeInfoViewHolder> implements Unbinder {
  protected T target;

  public HomeInfoAdapter$HomeInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.img_item_home_info_cover, "field 'pic'", QMUIRadiusImageView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.txt_info_title, "field 'tvArticleTitle'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.txt_info_type, "field 'tagLayout'", JYFlowLayout.class);
    target.tvReadNumber = Utils.findRequiredViewAsType(source, R.id.txt_info_watch_number, "field 'tvReadNumber'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.txt_info_time, "field 'tvPublishTime'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The check fails on any second call, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pic = null;
    target.tvArticleTitle = null;
    target.tagLayout = null;
    target.tvReadNumber = null;
    target.tvPublishTime = null;
    target.ivShare = null;

    // Dropping the target releases the holder and arms the check above.
    this.target = null;
  }
}
