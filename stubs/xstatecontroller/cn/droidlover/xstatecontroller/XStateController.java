// Stand-in for the XStateController library: a FrameLayout that shows its content, or a loading, error or empty view, by state.
package cn.droidlover.xstatecontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one state at a time: 1 loading, 2 error, 3 empty, 4 content (the start state). The
 * loading, error and empty views are the children tagged (android:tag) "loading", "error" and
 * "empty", found when inflation ends; every other child is content. A state with no view of its
 * own shows nothing.
 */
public class XStateController extends FrameLayout {
    private View loadingView;
    private View errorView;
    private View emptyView;
    private int state = 4;

    public XStateController(Context context) {
        super(context);
    }

    public XStateController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XStateController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ("loading".equals(child.getTag())) {
                loadingView = child;
            } else if ("error".equals(child.getTag())) {
                errorView = child;
            } else if ("empty".equals(child.getTag())) {
                emptyView = child;
            }
        }
        show(state);
    }

    public void setDisplayState(int state) {
        this.state = state;
        show(state);
    }

    private void show(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == loadingView) {
                visible = state == 1;
            } else if (child == errorView) {
                visible = state == 2;
            } else if (child == emptyView) {
                visible = state == 3;
            } else {
                visible = state == 4;
            }
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public int getState() {
        return state;
    }

    /** Shows the empty view (state 3). */
    public void showEmpty() {
        setDisplayState(3);
    }

    /** Shows the error view (state 2). */
    public void showError() {
        setDisplayState(2);
    }

    /** Shows the content (state 4). */
    public void showContent() {
        setDisplayState(4);
    }

    /**
     * Asks for the empty view (state 3) through setDisplayState, which a subclass may answer with
     * another state; showEmpty() is the one a subclass overrides to force it.
     */
    public void displayEmpty() {
        setDisplayState(3);
    }

    /** Shows the loading view (state 1). */
    public void showLoading() {
        setDisplayState(1);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }
}
