// Stand-in for the XDroidMvp library: the activity base of the MVP screens, over RxLifecycle 2's RxAppCompatActivity.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Activity base. onCreate sets the layout getLayoutId(), binds the views (ButterKnife) and calls
 * initData(Bundle); the presenter comes from newP() the first time getP() is asked for it.
 */
public abstract class XActivity<P> extends RxAppCompatActivity implements IView {
    /** This activity, as the context of its work. */
    public Activity context;
    /** The fragments the screen manages. */
    public FragmentList fragments = new FragmentList();
    /** The support fragment manager. */
    public FragmentManager supportFragmentManager;

    private P presenter;
    private Permissions permissions;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Layout resource of the screen. */
    public abstract int getLayoutId();

    /** Creates the presenter. */
    public abstract P newP();

    /** Starts the screen, once its views are bound. */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Whether the status bar takes the colour set in the config (XDroidConf.setStatusBarColor).
     * Screens that colour their own top return false.
     */
    public boolean useStatusBarColor() {
        return true;
    }

    /**
     * Whether the screen subscribes on the event bus; if so its callbacks are dropped when it is
     * destroyed.
     */
    public boolean useEventBus() {
        return false;
    }

    /** Options menu resource, 0 for none. */
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        supportFragmentManager = getSupportFragmentManager();
        if (useStatusBarColor() && cn.droidlover.xdroidmvp.XDroidConf.statusBarColor != 0 && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(statusBarColor());
        }
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        initData(savedInstanceState);
    }

    /** The config's status bar colour with its share of black laid over it. */
    static int statusBarColor() {
        int color = cn.droidlover.xdroidmvp.XDroidConf.statusBarColor;
        float keep = 1 - cn.droidlover.xdroidmvp.XDroidConf.statusBarAlpha / 255f;
        return Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
    }

    /**
     * Lays the screen under a transparent status bar and moves view's content down by the status
     * bar's height, so that view (its background) fills the status bar's place.
     */
    public void setTransparentStatusBar(View view) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /** The presenter, made by newP() and attached to this screen on first use. */
    @SuppressWarnings("unchecked")
    public P getP() {
        if (presenter == null) {
            presenter = newP();
            if (presenter instanceof XPresent) {
                ((XPresent) presenter).attachV(this);
            }
        }
        return presenter;
    }

    /** Disposed when the screen is destroyed. */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public Permissions getRxPermissions() {
        if (permissions == null) {
            permissions = new Permissions(this);
        }
        return permissions;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public Activity getViewActivity() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.permissions != null) {
            this.permissions.onResult(requestCode, grantResults);
        }
    }

    /**
     * A list of fragments. A class of its own, so that the list keeps its element type in screens
     * that extend XActivity without a type argument.
     */
    public static class FragmentList extends ArrayList<Fragment> {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        if (useEventBus()) {
            cn.droidlover.xdroidmvp.event.BusProvider.getBus().unregister(this);
        }
        if (presenter instanceof XPresent) {
            ((XPresent) presenter).detachV();
        }
    }
}
