package com.elrevan.ib.user.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.d.f;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.user.presenter.SettingPresenter;
import com.quanonia.jyui.view.JYListItem;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.CacheUtils;
import com.quanonia.jyutil.Router;
import com.qmuiteam.qmui.widget.dialog.a_2;
import com.qmuiteam.qmui.widget.dialog.b_2;

/**
 * 设置
 */
public class SettingActivity extends XActivity<SettingPresenter> {

    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;
    @BindView(R.id.jyli_change_password)
    JYListItem jyliChangePassword;
    @BindView(R.id.jyli_clear_cache)
    JYListItem jyliClearCache;
    @BindView(R.id.jyli_update)
    JYListItem jyliUpdate;
    @BindView(R.id.jyli_aboutus)
    JYListItem jyliAboutus;
    @BindView(R.id.ll_jy)
    LinearLayout llJy;


    /**
     * Each call builds a new presenter through createSettingPresenter.
     */
    @Override
    public SettingPresenter e() {
        return createSettingPresenter();
    }

    public SettingPresenter createSettingPresenter() {
        return new SettingPresenter();
    }

    /**
     * This layout must hold every id bound in SettingActivity_ViewBinding, or binding throws when
     * the screen opens.
     */
    @Override
    public int a() {
        return R.layout.activity_setting;
    }

    @Override
    public void a(Bundle bundle) {
    }


    /**
     * One handler serves all seven ids. Each id listed here is also wired in
     * SettingActivity_ViewBinding, which is what actually routes the click to this method.
     */
    @OnClick({R.id.jyli_update, R.id.jyli_aboutus, R.id.qrb_logout, R.id.jyli_change_password, R.id.jyli_clear_cache, R.id.jyli_supply,R.id.jyli_showCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jyli_update:
                //版本检查
                new a_2.a_3(a)
                        .a("版本检查")
                        .a((CharSequence) "发现新版本")
                        .a("取消", new b_2.a_2() {
                            @Override
                            public void a(a_2 dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .a("确定", new b_2.a_2() {
                            @Override
                            public void a(a_2 dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .a(R.style.QMUI_Dialog)
                        .show();
                break;
            case R.id.jyli_aboutus:
                //关于我们
                Router.getInstance().open(a, AboutUsActivity.class);
                break;
            case R.id.qrb_logout:
                //注销
                j().logout();
                break;
            case R.id.jyli_change_password:
                // RegisterActivity is opened with view_type 2. The value must match what
                // RegisterActivity reads for this entry.
                Router.getInstance().putExtra("view_type", 2).open(this,RegisterActivity.class);
                break;
            case R.id.jyli_clear_cache:
                // The confirmation dialog is built only when the storage-write permission is
                // granted. On refusal nothing is shown and the cache is left alone.
                a_().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        new a_2.a_3(a)
                                .a("清除缓存")
                                .a((CharSequence) "确定要清除吗？")
                                .a("取消", new b_2.a_2() {
                                    @Override
                                    public void a(a_2 dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .a("确定", new b_2.a_2() {
                                    @Override
                                    public void a(a_2 dialog, int index) {
                                        String cacheSize = null;
                                        try {
                                            // This thread is started and never joined, so the
                                            // clearing and size reading below do not wait for it
                                            // to finish.
                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    super.run();
                                                    f.a().a(a);
                                                }
                                            }.start();
                                            // The size is read after clearing so that the item
                                            // shows what is left afterwards.
                                            CacheUtils.clearCache(a);
                                            cacheSize = CacheUtils.getCacheSize(a);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        jyliClearCache.setTvRightText(cacheSize);
                                        dialog.dismiss();
                                    }
                                })
                                .a(R.style.QMUI_Dialog)
                                .show();
                    }
                });
                break;
        }
    }
}
