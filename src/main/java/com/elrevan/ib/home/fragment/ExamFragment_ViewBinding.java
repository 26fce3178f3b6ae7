/*
 * Binds ExamFragment's dropdown menu, its only bound view, by id and nulls it in unbind. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.elrevan.ib.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.JYDropDownMenu;

public class ExamFragment_ViewBinding<T extends ExamFragment> implements Unbinder {
  protected T target;

  public ExamFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.jyDropdownExam = Utils.findRequiredViewAsType(source, R.id.jy_dropdown_exam, "field 'jyDropdownExam'", JYDropDownMenu.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jyDropdownExam = null;

    this.target = null;
  }
}
