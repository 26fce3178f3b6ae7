/*
 * Hosts the app's five bottom tabs and runs the startup version check and in-app APK update.
 * initData builds the fragment list, wires tab selection to switchFragment, then creates the tab
 * views and selects the starting tab. A bus event can select a tab later. A version result leads
 * to a forced or optional update dialog, or to the home fragment's startup advert. Upgrading
 * starts a FileDownloader; ProgressUpdater polls its progress once a second and posts it to
 * progressHandler, which drives InstallApkDialog until the download reaches 100 and installation
 * is offered.
 */
package com.elrevan.ib;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

import com.blankj.rxbus.RxBus;
import com.elrevan.ib.common.callback.Callback;
import com.elrevan.ib.guest.fragment.GuestFragment;
import com.elrevan.ib.home.dialog.InstallApkDialog;
import com.elrevan.ib.home.fragment.HomeFragment;
import com.elrevan.ib.model.bean.VersionBean;
import com.elrevan.ib.model.event.ControlSkipNaviEvent;
import com.elrevan.ib.order.fragment.OrderFragment;
import com.elrevan.ib.product.fragment.ProductFragment;
import com.elrevan.ib.user.fragment.PersonFragment;
import com.elrevan.ib.user.presenter.VersionPresenter;
import com.quanonia.jyutil.DownloadListener;
import com.quanonia.jyutil.FileDownloader;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;
import com.quanonia.jyutil.VersionUtils;

import java.io.File;
import java.util.List;

public class MainActivity extends XActivity<VersionPresenter> {

    @BindView(R.id.tab_bottom)
    TabLayout mBottomTabLayout;

    /**
     * Created anew for each download. installApk and ProgressUpdater read its saved path and
     * progress, so both assume downloadApk has already run.
     */
    private FileDownloader apkDownloader;
    /**
     * Created in the download's onPrepare callback. progressHandler and onFailed both use it, so
     * they rely on onPrepare having run first.
     */
    private InstallApkDialog installDialog;

    /**
     * Kept in the same order as tabTitles and the list built in initFragments. initTabs reads both
     * arrays up to fragments.size(), so all three must stay the same length of five.
     */
    private int[] tabIcons = new int[]{R.drawable.selector_menu_home,
            R.drawable.selector_menu_goods,R.drawable.selector_menu_guest,
            R.drawable.selector_menu_order, R.drawable.selector_menu_account};

    // home goods guest order account
    private int[] tabTitles = new int[]{R.string.tab_main_page,R.string.tab_goods,R.string.tab_guest, R.string.tab_order, R.string.tab_account};

    /**
     * Tab index to open first, read from the "position" extra. The version check also runs only
     * when this is 0.
     */
    private int startPosition = 0;
    /**
     * One reusable Runnable, so removeCallbacks with this instance cancels every pending poll.
     */
    private ProgressUpdater progressUpdater = new ProgressUpdater();

    /**
     * Kept as a field so the instance placed at index 0 is the same one that checkVersion and the
     * update dialogs ask to show the startup advert.
     */
    private HomeFragment homeFragment = HomeFragment.newInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public VersionPresenter newP() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        startPosition=getIntent().getIntExtra("position", 0);

        // Bus events select a tab by index, and positions at or beyond the fragment count are
        // ignored. Selection goes through the tab listener, so the fragment switch follows
        // automatically.
        cn.droidlover.xdroidmvp.event.BusProvider.getBus().subscribe(this, new RxBus.Callback<ControlSkipNaviEvent>() {
            @Override
            public void onEvent(ControlSkipNaviEvent controlSkipNaviEvent) {
                if (controlSkipNaviEvent.getPosition() < fragments.size()) {
                    mBottomTabLayout.getTabAt(controlSkipNaviEvent.getPosition()).select();
                }
            }
        });

        // Fragments must exist before initTabs, which makes one tab per list entry. The listener
        // is attached before the tabs so that the initial selection in initTabs already switches
        // fragments.
        initFragments();
        mBottomTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        initTabs();
        // True only when the launching intent's INTENT_FROM extra equals "loginActivity". It is
        // passed to the presenter's version check.
        boolean fromLogin ="loginActivity".equals(getIntent().getStringExtra("INTENT_FROM"));
        if (startPosition == 0) {
            getP().checkVersion(fromLogin);
        }
    }

    private void initTabs() {
        mBottomTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mBottomTabLayout.setSelectedTabIndicatorHeight(0);
        // Removing existing tabs first keeps a repeated call from doubling them.
        mBottomTabLayout.removeAllTabs();
        ViewCompat.setElevation(mBottomTabLayout, 0);
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = mBottomTabLayout.newTab();
            tab.setCustomView(LayoutInflater.from(context).inflate(R.layout.item_tab_layout_custom, null));

            ImageView tabIcon = tab.getCustomView().findViewById(R.id.tab_bottom_image);
            TextView tabText = tab.getCustomView().findViewById(R.id.tab_name);
            tabIcon.setImageResource(tabIcons[i]);
            tabText.setText(tabTitles[i]);

            mBottomTabLayout.addTab(tab);
        }
        // Selecting the start tab fires onTabSelected, which calls switchFragment. The "position"
        // extra must therefore be a valid tab index.
        mBottomTabLayout.getTabAt(startPosition).select();
    }

    private void initFragments() {
        // Clearing and inserting at fixed indices ties each position to the tab with the same icon
        // and title.
        fragments.clear();
        fragments.add(0, homeFragment);
        fragments.add(1, ProductFragment.newInstance());
        fragments.add(2, GuestFragment.newInstance());
        fragments.add(3, OrderFragment.newInstance());
        fragments.add(4, PersonFragment.newInstance());
    }


    /**
     * Each fragment is added to the container only on its first selection, tagged with its simple
     * class name. After that it is only shown or hidden, so it keeps its state across tab
     * switches. Example: selecting 3 after 0 hides HomeFragment and adds OrderFragment in one
     * commit.
     */
    private void switchFragment(int position) {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (position == i) {
                if (fragment.isAdded()) {
                    fragmentTransaction.show(fragment);
                } else {
                    fragmentTransaction.add(R.id.ll_fragment_container, fragment, fragment.getClass().getSimpleName());
                }
            } else {
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        fragmentTransaction.commit();
    }

    public VersionPresenter newPresenter() {
        return new VersionPresenter();
    }

    @Override
    public boolean useStatusBarColor() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private long lastBackPressTime = 0;

    // 双击退出软件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after the last counted press first goes to
        // GuestFragment.goBackIfPossible when the guest tab is selected. If that navigates back,
        // the press is consumed and the timer is left unchanged. Otherwise a toast shows and the
        // time is stored, and a second press within 2000 ms finishes the activity and ends the
        // process. Example: presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms each
        // show the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentBackPressTime = System.currentTimeMillis();

            if (currentBackPressTime - lastBackPressTime > 2000) {

                if (mBottomTabLayout.getSelectedTabPosition() == 2) {
                    // 先交付给guest fragment处理
                    if (null != fragments) {
                        XLazyFragment fragment = (XLazyFragment) fragments.get(2);
                        if (fragment instanceof GuestFragment && ((GuestFragment)fragment).goBackIfPossible()) {
                            return true;
                        }
                    }
                }
                ToastUtils.showToast("再按一次退出程序");
                lastBackPressTime = currentBackPressTime;
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getSupportFragmentManager();

        // Forward the result to every fragment in the hierarchy.
        for (int index = 0; index < fm.getFragments().size(); index++) {
            Fragment fragment = fm.getFragments().get(index);
            if (fragment != null) {
                dispatchActivityResult(fragment, requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivers the result to the fragment, then depth-first to every fragment in its child
     * manager, so nested fragments receive it too. A null child list ends the recursion.
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments == null) {
            return;
        }

        for (Fragment childFragment : childFragments) {
            if (childFragment != null) {
                dispatchActivityResult(childFragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A download still running keeps no progress poll alive past this screen.
        progressHandler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }

    /**
     * A start from login skips both dialogs and shows the advert. Otherwise the forced check wins
     * over the optional check. The forced check compares getSafety and the optional check compares
     * getVersion, each against the fixed "2.1.1". If neither applies, the advert shows.
     */
    public void checkVersion(VersionBean result, boolean fromLogin) {
        if (fromLogin) {
            homeFragment.showStartupAdvert();
        } else {
            boolean isForceUpdate = VersionUtils.isNewerVersion("2.1.1", result.getSafety());
            boolean isOptionalUpdate = VersionUtils.isNewerVersion("2.1.1", result.getVersion());
            if (isForceUpdate) {
                showForceUpdateDialog(result);
            } else if (isOptionalUpdate) {
                showOptionalUpdateDialog(result);
            } else {
                homeFragment.showStartupAdvert();
            }
        }
    }

    /**
     * Neither back nor an outside tap closes this dialog, and its only action is the upgrade, so
     * the user cannot continue without downloading. With an empty URL the dialog stays open and
     * only the toast appears.
     */
    private void showForceUpdateDialog(VersionBean response) {
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(context)
                .setTitle("检查到新版本，是否更新")
                .setMessage(response.getDesc())
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .addAction("升级", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        if (!TextUtils.isEmpty(response.getDownloadUrl())) {
                            dialog.dismiss();
                            downloadApk(response.getDownloadUrl());
                        } else {
                            ToastUtils.showToast("请到官网下载最新App");
                        }
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Also not cancelable. The first action dismisses the dialog and shows the startup advert. The
     * upgrade action starts the download, then clears login_token in SharedPref and marks the
     * Router as logged out.
     */
    private void showOptionalUpdateDialog(VersionBean response) {
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(context)
                .setTitle("检查到新版本，是否更新")
                .setMessage(response.getDesc())
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .addAction("退出", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        homeFragment.showStartupAdvert();
                    }
                })
                .addAction("升级", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        if (!TextUtils.isEmpty(response.getDownloadUrl())) {
                            dialog.dismiss();
                            downloadApk(response.getDownloadUrl());
                            cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(context).putString("login_token", "");
                            Router.getInstance().setLoggedIn(false);
                        } else {
                            ToastUtils.showToast("请到官网下载最新App");
                        }
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * onPrepare creates and shows the install dialog, starts progress polling and registers
     * installApk as the dialog's install callback. onSuccess only logs, because completion is
     * detected when polling reads 100. onFailed stops polling and dismisses the dialog while
     * allowing state loss.
     */
    private void downloadApk(String url) {
        apkDownloader = new FileDownloader(context, url);
        apkDownloader.setListener(new DownloadListener() {
            @Override
            public void onPrepare() {
                installDialog = new InstallApkDialog();
                installDialog.show(getSupportFragmentManager(), "install_apk");

                progressHandler.post(progressUpdater);
                Log.e("onProgress", "percentage:");

                installDialog.setInstallListener(new Callback() {
                    @Override
                    public void run() {
                        installApk();
                    }
                });

            }

            @Override
            public void onSuccess(String s) {
                Log.e("onProgress", "onSuccess");
            }

            @Override
            public void onFailed(Throwable t) {
                Log.e("onFailed", "onFailed", t);
                progressHandler.removeCallbacks(progressUpdater);
                installDialog.dismissAllowingStateLoss();
                ToastUtils.showToast("下载失败");
            }
        }).start();
    }

    /**
     * On Android N and later, the APK is exposed through a FileProvider content URI with authority
     * package name plus ".fileprovider", with a read grant. Earlier versions use a plain file URI.
     */
    private void installApk() {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);

        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //高版本SDK
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkDownloader.getSavedPath()));
        } else {
            apkUri = Uri.fromFile(new File(apkDownloader.getSavedPath()));
        }

        installIntent.setDataAndType(apkUri,"application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    /**
     * Created on the thread that builds the activity. Message code 1001 carries progress in arg1:
     * 100 switches the dialog to the install prompt, and any other value updates its progress bar.
     */
    private final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1001) {
                if (msg.arg1 == 100) {
                    installDialog.showInstallPrompt();
                } else {
                    installDialog.setProgress(msg.arg1);
                }
            }
        }
    };

    /**
     * Reads the progress, posts it, and reschedules itself every 1000 ms until it reads exactly
     * 100. A value that never reaches 100 keeps it polling until onFailed or onDestroy removes it.
     * Example: readings 40, 80, 100 post three messages, then stop.
     */
    private class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            int progress = apkDownloader.getProgress();
            Message subMsg = Message.obtain();
            subMsg.what = 1001;
            subMsg.arg1 = progress;
            progressHandler.sendMessage(subMsg);

            if(progress != 100) {
                progressHandler.postDelayed(progressUpdater,1000);
            }
        }
    }

}
