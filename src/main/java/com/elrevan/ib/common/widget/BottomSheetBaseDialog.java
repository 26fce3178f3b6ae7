/*
 * Shows any content inside a bottom sheet that sits in a full-screen dialog window. Every
 * setContentView overload goes through wrapInBottomSheet, which inflates the
 * design_bottom_sheet_dialog container, puts the content in its design_bottom_sheet frame and
 * attaches a BottomSheetBehavior; onStart then expands the sheet. The cancelable field is read by
 * the behavior's hideable setting, by the outside-tap handler and by the accessibility dismiss
 * action. Dragging the sheet to hidden cancels the dialog through behaviorCallback.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elrevan.ib.R;

/**
 * Dialog that shows its content inside a bottom sheet driven by a BottomSheetBehavior.
 */
public class BottomSheetBaseDialog extends AppCompatDialog {

    /**
     * Replaced by each wrapInBottomSheet call, so it belongs to the sheet from the latest
     * setContentView; it stays null before that, which is why setCancelable and onStart check it.
     */
    private BottomSheetBehavior<FrameLayout> behavior;

    /**
     * Holds the value last passed to setCancelable (true by default), and the sheet logic reads
     * this field rather than asking the base Dialog.
     */
    boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * Becomes true once canceledOnTouchOutside has a definite value, either from
     * setCanceledOnTouchOutside or from the first theme lookup in isCanceledOnTouchOutside.
     */
    private boolean touchOutsideResolved;

    public BottomSheetBaseDialog(Context context) {
        this(context, 0);
    }

    public BottomSheetBaseDialog(Context context, int theme) {
        // resolveTheme must be static because it runs as the argument to super, before the
        // instance exists; theme 0 makes it choose a theme from the context.
        super(context, resolveTheme(context, theme));
        // Hide the title bar for any style configuration.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        // Layout id 0 and null params mean the given view is added to the sheet with its own or
        // default layout params.
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public void setContentView(int layoutResId) {
        // wrapInBottomSheet inflates this layout against the coordinator, so its layout params are
        // generated for that parent.
        super.setContentView(wrapInBottomSheet(layoutResId, null, null));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // From API 21 the window draws the system bar backgrounds itself instead of staying
            // translucent under the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // A match-parent window lets the coordinator fill the screen, so taps around the sheet
            // land on touch_outside.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // The behavior is updated only on a change, and a non-hideable sheet cannot be swiped down
        // to dismiss.
        if (this.cancelable != cancelable) {
        this.cancelable = cancelable;
        if (behavior != null) {
            behavior.setHideable(cancelable);
        }
      }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (behavior != null) {
            // Expanding on each start shows the whole sheet rather than a collapsed part of it.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Turning outside-tap cancel on also sets cancelable, because the touch_outside handler
        // needs both flags.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
        // Marks the value as explicit so isCanceledOnTouchOutside stops reading the theme.
        touchOutsideResolved = true;
    }

    /**
     * Builds the tree passed to super.setContentView: a non-null view is used as is, otherwise a
     * nonzero layoutResId is inflated, and the result goes into the sheet with params when given.
     */
    private View wrapInBottomSheet(int layoutResId, View view,
                                   ViewGroup.LayoutParams params) {
        final FrameLayout rootLayout = (FrameLayout) View.inflate(getContext(),
                R.layout.design_bottom_sheet_dialog, null);
        final CoordinatorLayout coordinator = rootLayout.findViewById(R.id.coordinator);
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }
        FrameLayout bottomSheet = coordinator.findViewById(R.id.design_bottom_sheet);
        // The callback and hideable flag are set on the new behavior, because the previous one
        // belonged to a discarded tree.
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(behaviorCallback);
        behavior.setHideable(cancelable);
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }
        // We treat the CoordinatorLayout as outside the dialog though it is technically inside
        coordinator.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShowing skips the cancel when the dialog is no longer on screen.
                if (cancelable && isShowing() && isCanceledOnTouchOutside()) {
                    cancel();
                }
            }
        });
        // Handle accessibility events
        ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
            // Accessibility services are offered a dismiss action only while the dialog is
            // cancelable.
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (cancelable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Every other action falls through to the default handling.
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                    cancel();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        // Consuming touches that no child handles keeps taps on the sheet's empty areas from
        // reaching touch_outside behind it.
        bottomSheet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Consume the event and prevent it from falling through
                return true;
            }
        });
        return rootLayout;
    }

    /**
     * Resolved on first call: before Honeycomb it is always true, otherwise it comes from the
     * theme's windowCloseOnTouchOutside, defaulting to true; the result is then cached.
     */
    boolean isCanceledOnTouchOutside() {
        if (!touchOutsideResolved) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                canceledOnTouchOutside = true;
            } else {
                TypedArray a = getContext()
                        .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                canceledOnTouchOutside = a.getBoolean(0, true);
                a.recycle();
            }
            touchOutsideResolved = true;
        }
        return canceledOnTouchOutside;
    }

    /**
     * A nonzero resId is returned unchanged; 0 becomes the context theme's bottomSheetDialogTheme.
     */
    private static int resolveTheme(Context context, int resId) {
        if (resId == 0) {
            // If we weren't given a valid theme, use the default instead.
            final TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue,
                    true)) {
                resId = outValue.resourceId;
            } else {
                // bottomSheetDialogTheme is not provided; we default to our light theme
                resId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        return resId;
    }

    /**
     * The sheet can reach STATE_HIDDEN only while hideable, that is while cancelable, and cancel()
     * then runs the dialog's cancel listeners.
     */
    private BottomSheetBehavior.BottomSheetCallback behaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                cancel();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

}
