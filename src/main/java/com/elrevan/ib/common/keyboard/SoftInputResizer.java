/*
 * Keeps an activity's content above the soft keyboard by resizing it by hand. attach registers a
 * global-layout listener on the first child of the content frame. On each layout pass it measures
 * the window's visible height, and when that height has changed it sets the child's height. The
 * child gets the visible area while the keyboard counts as shown, and its first measured height
 * otherwise. The instance is kept alive only by the listener it registers.
 */
package com.elrevan.ib.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputResizer {

    private Activity activity;
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int originalHeight;
    private int previousVisibleHeight;
    private boolean firstLayout = true;
    private int statusBarHeight;


    /**
     * Call after setContentView, because the constructor reads the content frame's first child.
     */
    public static void attach(Activity activity) {
        new SoftInputResizer(activity);
    }

    private SoftInputResizer(Activity activity) {
        int resourceId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // Status bar height in pixels from the platform dimen resource; it is added back on API 19
        // and up.
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        this.activity = activity;
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The first layout pass records the unresized height, which is restored
                        // later when the keyboard hides.
                        if (firstLayout) {
                            originalHeight = contentView.getHeight();
                            firstLayout = false;
                        }
                        resizeContent();
                    }
                }
        );
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void resizeContent() {
        int visibleHeight = computeVisibleHeight();
        // Skipping unchanged heights avoids requesting another layout when nothing moved.
        if (visibleHeight != previousVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;
            // the soft keyboard counts as shown once it hides more than a quarter of the root view
            if (heightDifference > (rootViewHeight / 4)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    contentLayoutParams.height = rootViewHeight - heightDifference + statusBarHeight;
                } else {
                    contentLayoutParams.height = rootViewHeight - heightDifference;
                }
            } else {
                contentLayoutParams.height = originalHeight;
            }
            contentView.requestLayout();
            previousVisibleHeight = visibleHeight;
        }
    }
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Height of the visible window frame, which shrinks when the keyboard covers part of the
        // window.
        return r.bottom - r.top;
    }
}
