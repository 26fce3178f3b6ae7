package com.elrevan.ib.user.activity;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.user.presenter.MyProfilePresenter;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.annotation.ActivityConfig;

/**
 * This screen binds only its title bar, and its setup in initData(Bundle) does nothing.
 */
@ActivityConfig(enabled = true)
public class MyProfileActivity extends XActivity {

    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;

    @Override
    public Object newP() {
        return newPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profile;
    }


    @Override
    public void initData(Bundle bundle) {
        
    }

    /**
     * Returns null, so newP() hands back no presenter object for this screen.
     */
    public MyProfilePresenter newPresenter() {
        return null;
    }


}
