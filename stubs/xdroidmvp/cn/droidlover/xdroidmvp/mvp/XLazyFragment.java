// Stand-in for the XDroidMvp library: the lazy-loading fragment base of the MVP screens, over RxLifecycle 2's support RxFragment.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment base that can put off its start. Its view is the layout getLayoutId() with the views
 * bound (ButterKnife); initData(Bundle) runs once, when the host activity is created, or, with
 * useLazyLoad() true, not before the fragment is shown (visible to the user and not hidden). The
 * presenter comes from newP() the first time getP() is asked for it.
 */
public abstract class XLazyFragment<P> extends RxFragment implements IView {
    /** The host activity, set when the fragment is attached. */
    public Activity context;

    private P presenter;
    private Permissions permissions;
    private boolean started;
    private Bundle savedState;

    /** Layout resource of the fragment. */
    public abstract int getLayoutId();

    /** Creates the presenter. */
    public abstract P newP();

    /** Starts the fragment, once its views are bound. */
    public abstract void initData(Bundle savedInstanceState);

    /** Whether initData(Bundle) waits until the fragment is shown. */
    protected boolean useLazyLoad() {
        return false;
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
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        startIfDue();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        startIfDue();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        startIfDue();
    }

    private void startIfDue() {
        if (started || getView() == null || getActivity() == null) {
            return;
        }
        if (!useLazyLoad() || (getUserVisibleHint() && !isHidden())) {
            started = true;
            initData(savedState);
        }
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
    public void onDestroyView() {
        super.onDestroyView();
        started = false;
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
