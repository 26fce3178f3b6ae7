// Stand-in for the XDroidMvp library: the fragment base of the MVP screens, over RxLifecycle 2's support RxFragment.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment base. Its view is the layout getLayoutId() with the views bound (ButterKnife);
 * initData(Bundle) runs once the host activity is created. The presenter comes from newP() the
 * first time getP() is asked for it.
 */
public abstract class XFragment<P> extends RxFragment implements IView {
    /** The host activity, set when the fragment is attached. */
    public Activity context;

    private P presenter;
    private Permissions permissions;

    /** Layout resource of the fragment. */
    public abstract int getLayoutId();

    /** Creates the presenter. */
    public abstract P newP();

    /** Starts the fragment, once its views are bound. */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Whether the host's status bar takes the colour set in the config
     * (XDroidConf.setStatusBarColor) when the fragment's view is made. Fragments under a top of
     * their own return false.
     */
    protected boolean useStatusBarColor() {
        return true;
    }

    /**
     * Whether the fragment subscribes on the event bus; if so its callbacks are dropped when it is
     * destroyed.
     */
    public boolean useEventBus() {
        return false;
    }

    /** The presenter, made by newP() and attached to this fragment on first use. */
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

    @Override
    public void onAttach(Context host) {
        super.onAttach(host);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() <= 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        if (useStatusBarColor() && cn.droidlover.xdroidmvp.XDroidConf.statusBarColor != 0 && Build.VERSION.SDK_INT >= 21) {
            context.getWindow().setStatusBarColor(XActivity.statusBarColor());
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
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
        return getContext();
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.permissions != null) {
            this.permissions.onResult(requestCode, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            cn.droidlover.xdroidmvp.event.BusProvider.getBus().unregister(this);
        }
        if (presenter instanceof XPresent) {
            ((XPresent) presenter).detachV();
        }
    }
}
