package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.home.fragment.CourseFragment;

/**
 * Presenter for CourseFragment. It adds nothing to the base class.
 */
public class CoursePresenter extends h<CourseFragment> {
}
