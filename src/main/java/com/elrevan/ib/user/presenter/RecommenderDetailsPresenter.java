package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.user.activity.RecommenderDetailsActivity;

/**
 * This declares no methods; everything it offers comes from h.
 */
public class RecommenderDetailsPresenter extends h<RecommenderDetailsActivity> {
}
