/*
 * Settings screen whose list rows all route clicks through one handler: a version-check dialog,
 * the about page, logout through the presenter, password change through the register screen, and
 * cache clearing. SettingActivity_ViewBinding injects the views from the layout returned by
 * getLayoutId, and XActivity obtains the presenter through newP. Cache clearing first asks for
 * external-storage write permission, then confirms in a dialog, then clears the caches and shows
 * the remaining size on the clear-cache row.
 */
package com.elrevan.ib.user.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.user.presenter.SettingPresenter;
import com.quanonia.jyui.view.JYListItem;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.CacheUtils;
import com.quanonia.jyutil.Router;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 设置
 */
public class SettingActivity extends XActivity<SettingPresenter> {

    /**
     * Injected by SettingActivity_ViewBinding at bind time; the fields are package-private so that
     * class can assign them directly.
     */
    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;
    @BindView(R.id.jyli_change_password)
    JYListItem jyliChangePassword;
    /**
     * Its right-hand text receives the size CacheUtils reports after a clear, or null if clearing
     * threw.
     */
    @BindView(R.id.jyli_clear_cache)
    JYListItem jyliClearCache;
    @BindView(R.id.jyli_update)
    JYListItem jyliUpdate;
    @BindView(R.id.jyli_aboutus)
    JYListItem jyliAboutus;
    @BindView(R.id.ll_jy)
    LinearLayout llJy;


    /**
     * Delegates to createSettingPresenter, so a subclass can override that public factory to
     * supply another presenter.
     */
    @Override
    public SettingPresenter newP() {
        return createSettingPresenter();
    }

    public SettingPresenter createSettingPresenter() {
        return new SettingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle bundle) {
    }


    /**
     * SettingActivity_ViewBinding attaches a debouncing listener to each of these seven ids, and
     * the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.jyli_update, R.id.jyli_aboutus, R.id.qrb_logout, R.id.jyli_change_password, R.id.jyli_clear_cache, R.id.jyli_supply,R.id.jyli_showCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both dialog buttons only dismiss the dialog; no version lookup or download starts
            // here.
            case R.id.jyli_update:
                //版本检查
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle("版本检查")
                        .setMessage("发现新版本")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                break;
            case R.id.jyli_aboutus:
                //关于我们
                Router.getInstance().open(context, AboutUsActivity.class);
                break;
            case R.id.qrb_logout:
                //注销
                getP().logout();
                break;
            case R.id.jyli_change_password:
                // Reuses RegisterActivity rather than a separate password screen, passing
                // view_type 2 as an extra through the router.
                Router.getInstance().putExtra("view_type", 2).open(this,RegisterActivity.class);
                break;
            case R.id.jyli_clear_cache:
                // The permission request resolves asynchronously; the confirm dialog appears only
                // when it is granted, and a denial ends the flow with nothing shown.
                getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        new QMUIDialog.MessageDialogBuilder(context)
                                .setTitle("清除缓存")
                                .setMessage("确定要清除吗？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // Stays null if any step in the try block throws, and that
                                        // null is what the row then displays.
                                        String cacheSize = null;
                                        try {
                                            // The image loader's disk cache is cleared on a new
                                            // thread that is started and not joined, so the steps
                                            // below do not wait for it.
                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    super.run();
                                                    ILFactory.getLoader().clearDiskCache(context);
                                                }
                                            }.start();
                                            // The app cache is cleared on the calling thread
                                            // before its size is read, so the row shows what
                                            // remains after this clear.
                                            CacheUtils.clearCache(context);
                                            cacheSize = CacheUtils.getCacheSize(context);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        jyliClearCache.setTvRightText(cacheSize);
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                });
                break;
        }
    }
}
