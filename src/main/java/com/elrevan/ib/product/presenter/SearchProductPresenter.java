/*
 * Presenter for SearchProductActivity, adding nothing beyond XPresent.
 */
package com.elrevan.ib.product.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.product.activity.SearchProductActivity;

public class SearchProductPresenter extends XPresent<SearchProductActivity> {
}
