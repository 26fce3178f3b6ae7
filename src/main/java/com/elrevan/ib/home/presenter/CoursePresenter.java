/*
 * Presenter for CourseFragment with no logic of its own.
 */
package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.home.fragment.CourseFragment;

public class CoursePresenter extends XPresent<CourseFragment> {
}
