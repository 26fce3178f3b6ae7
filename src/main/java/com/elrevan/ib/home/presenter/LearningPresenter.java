package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.home.activity.LearningActivity;

/**
 * Presenter for LearningActivity. It adds nothing to the base class.
 */
public class LearningPresenter extends XPresent<LearningActivity> {
}
