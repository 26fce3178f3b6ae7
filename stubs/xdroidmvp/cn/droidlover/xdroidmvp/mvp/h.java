// Stand-in for the XDroidMvp library: the presenter base, holding the view it works for.
package cn.droidlover.xdroidmvp.mvp;

/**
 * Presenter base. The screen attaches itself (attachV) when it first asks for its presenter and
 * detaches (detachV) when it is destroyed; getV() gives the attached screen, or null once detached.
 */
public class h<V extends b_2> {
    private V view;

    public void a(V view) {
        this.view = view;
    }

    public void b() {
        view = null;
    }

    public V c() {
        return view;
    }
}
