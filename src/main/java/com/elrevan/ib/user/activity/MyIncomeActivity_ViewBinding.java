/*
 * Butter Knife binding for MyIncomeActivity. The constructor finds the income container and the
 * calendar view in the source view and writes them into the activity's fields, throwing if either
 * is missing or has the wrong type. unbind nulls both fields and the target, so a second call
 * throws.
 */
package com.elrevan.ib.user.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.calendar.IncomeCalendarView;

public class MyIncomeActivity_ViewBinding<T extends MyIncomeActivity> implements Unbinder {
    protected T target;

    public MyIncomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.llIncomeContainer = Utils.findRequiredViewAsType(source, R.id.ll_income_container, "field 'llIncomeContainer'", FrameLayout.class);
        target.incomeCalendarView = Utils.findRequiredViewAsType(source, R.id.incomeCalendarView, "field 'incomeCalendarView'", IncomeCalendarView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.llIncomeContainer = null;
        target.incomeCalendarView = null;

        this.target = null;
    }
}
