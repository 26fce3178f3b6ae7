/*
 * Keeps at most one JYRadioView child checked and reports the checked child's id, or View.NO_ID,
 * to an OnGroupCheckedChangeListener. A wrapping hierarchy listener gives each added child an id
 * and the group's RadioCheckListener. When a child checks itself, the previously checked one is
 * unchecked and the new id is recorded. check and addView change item states with suppressCallback
 * set to true, so the items' own reports are ignored and only setCheckedId notifies. Children are
 * stacked vertically with RadioLayoutParams.
 */
package com.elrevan.ib.common.widget.radioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class JYRadioViewGroup extends LinearLayout {
    private static final String TAG = "JYRadioViewGroup";

    /**
     * Id of the checked child or NO_ID; addView may already set it while the layout is still
     * inflating.
     */
    private int checkedId = View.NO_ID;
    private HierarchyListener hierarchyListener;
    private JYRadioView.OnCheckedChangeListener checkListener;
    private OnGroupCheckedChangeListener checkedChangeListener;
    /**
     * True while the group itself changes item states, so that RadioCheckListener ignores those
     * changes.
     */
    private boolean suppressCallback = false;
    private int pendingId = View.NO_ID;

    public JYRadioViewGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initListeners();
    }

    public JYRadioViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initListeners();
    }

    private void initListeners() {
        checkListener = new RadioCheckListener();
        hierarchyListener = new HierarchyListener();
        // Installed through super so that the override below cannot replace it; a caller's
        // listener becomes the delegate instead.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyListener.delegate = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        // 布局加载完成后选中默认项
        if (checkedId != View.NO_ID) {
            // Children checked in XML were recorded by addView during inflation. This re-checks
            // the recorded child and calls setCheckedId again, reporting the id to a group
            // listener if one is set by then.
            suppressCallback = true;
            setItemChecked(checkedId, true);
            suppressCallback = false;

            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof JYRadioView) {
            final JYRadioView radioView = (JYRadioView) child;

            // A child that is already checked when added takes over: the old item is unchecked
            // without its report reaching RadioCheckListener.
            if (radioView.isChecked()) {
                suppressCallback = true;

                if (this.checkedId != View.NO_ID) {
                    setItemChecked(this.checkedId, false);
                }

                suppressCallback = false;

                // The id is given here, before it is recorded, for a child that has none yet.
                if (radioView.getId() == View.NO_ID) {
                    radioView.setId(View.generateViewId());
                }
                setCheckedId(radioView.getId());
            }
        }
        // The hierarchy listener runs inside this call, after the child's checked state was taken
        // in above.
        super.addView(child, index, params);
    }

    public void check(int id) {
        // Re-checking the current id does nothing, and NO_ID clears the selection. The items'
        // own changes are suppressed, so the group listener is told once.
        if (id != View.NO_ID && id == this.checkedId) {
            return;
        }

        suppressCallback = true;
        if (this.checkedId != View.NO_ID) {
            setItemChecked(this.checkedId, false);
        }

        if (id != View.NO_ID) {
            setItemChecked(id, true);
        }
        suppressCallback = false;

        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        this.checkedId = id;

        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, this.checkedId);
        }
    }

    private void setItemChecked(int id, boolean checked) {
        // findViewById also searches deeper descendants; an id that matches nothing, or a view
        // that is not a JYRadioView, is skipped.
        View radioView = findViewById(id);
        if (radioView != null && radioView instanceof JYRadioView) {
            ((JYRadioView) radioView).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {
        return this.checkedId;
    }

    public void setOnCheckedChangeListener(OnGroupCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public JYRadioViewGroup.RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new JYRadioViewGroup.RadioLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof JYRadioViewGroup.RadioLayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content in both directions.
        return new JYRadioViewGroup.RadioLayoutParams(
                RadioLayoutParams.WRAP_CONTENT, RadioLayoutParams.WRAP_CONTENT);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return JYRadioViewGroup.class.getName();
    }

    public interface OnGroupCheckedChangeListener {
        void onCheckedChanged(JYRadioViewGroup group, int checkedId);
    }

    public static class RadioLayoutParams extends LinearLayout.LayoutParams {

        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public RadioLayoutParams(int width, int height) {
            super(width, height);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            // A missing width or height falls back to WRAP_CONTENT instead of being required, so
            // children may leave out layout_width or layout_height.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    private class HierarchyListener implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == JYRadioViewGroup.this && child instanceof JYRadioView) {
                int id = child.getId();

                // Each JYRadioView needs an id, because the group tracks and finds items only by
                // id.
                if (id == View.NO_ID) {
                    id = View.generateViewId();
                    child.setId(id);
                }

                ((JYRadioView) child).setOnCheckedChangeWidgetListener(checkListener);
            }
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Removal detaches the group's listener from the child.
            if (parent == JYRadioViewGroup.this && child instanceof JYRadioView) {
                ((JYRadioView) child).setOnCheckedChangeWidgetListener(null);
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    private class RadioCheckListener implements JYRadioView.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(JYRadioView view, boolean isChecked) {
            if (suppressCallback) {
                return;
            }
            // An item unchecked directly leaves the group with nothing checked.
            if (!isChecked) {
                if (view.getId() == checkedId) {
                    setCheckedId(View.NO_ID);
                }
                return;
            }

            // Unchecks the previous item with reports suppressed, so this listener does not
            // re-enter. For example, with item A checked, clicking B unchecks A without a report
            // and reports B's id once.
            suppressCallback = true;
            if (checkedId != View.NO_ID) {
                setItemChecked(checkedId, false);
            }

            suppressCallback = false;

            setCheckedId(view.getId());
        }
    }

}
