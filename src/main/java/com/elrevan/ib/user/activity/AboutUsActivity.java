/*
 * Static screen: it inflates a fixed layout, creates no presenter and loads nothing in initData.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;

/**
 * 关于我们: the app's logo and name.
 */
public class AboutUsActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public Object newP() {
        // Returns null, so this screen has no presenter to call.
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
    }
}
