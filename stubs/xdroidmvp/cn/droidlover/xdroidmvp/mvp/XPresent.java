// Stand-in for the XDroidMvp library: the presenter base, holding the view it works for.
package cn.droidlover.xdroidmvp.mvp;

/**
 * Presenter base. The screen attaches itself (attachV) when it first asks for its presenter and
 * detaches (detachV) when it is destroyed; getV() gives the attached screen, or null once detached.
 */
public class XPresent<V extends IView> {
    private V view;

    public void attachV(V view) {
        this.view = view;
    }

    public void detachV() {
        view = null;
    }

    /**
     * Gives null once detached, where XDroidMvp's XPresent throws IllegalStateException.
     */
    public V getV() {
        return view;
    }
}
