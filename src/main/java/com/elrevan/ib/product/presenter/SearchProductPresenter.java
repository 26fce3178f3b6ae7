package com.elrevan.ib.product.presenter;

import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.product.activity.SearchProductActivity;

/**
 * Declares nothing beyond its base class; it gives the search screen its own presenter type.
 */
public class SearchProductPresenter extends h<SearchProductActivity> {
}
