package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.home.activity.LearningActivity;

/**
 * Presenter for LearningActivity. It adds nothing to the base class.
 */
public class LearningPresenter extends h<LearningActivity> {
}
