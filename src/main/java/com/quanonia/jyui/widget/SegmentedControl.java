/*
 * Selection is a position among Segmented children only. It is held in selectedIndex and pushed to
 * the views by updateSelection. indexOf and getSegmented convert between a child and that position
 * by walking the children in order. addView, which every other addView and layout inflation end
 * in, wires each Segmented's click to setSelectItem. The listener hears only setSelectItem calls,
 * so the initial first selection is never reported.
 */
package com.quanonia.jyui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of Segmented items (its children, declared in the layout) of which one is selected. The
 * first item starts selected. An item's position counts Segmented children only.
 */
public class SegmentedControl extends LinearLayout {

    private OnItemSelectedListener onItemSelectedListener;
    /**
     * -1 means no Segmented child has been added yet.
     */
    private int selectedIndex = -1;

    public SegmentedControl(Context context) {
        this(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Other children are added as usual but get no click handling and don't count toward
        // positions.
        if (child instanceof Segmented) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is worked out at click time, so it stays right if children are
                    // inserted before this item later.
                    setSelectItem(indexOf((Segmented) v));
                }
            });
            // Only the first Segmented added sets the selection; later ones leave it unchanged.
            if (selectedIndex == -1) {
                selectedIndex = 0;
            }
            // Runs for every item added, so a new item enters unselected unless it holds the
            // selected position.
            updateSelection();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Selects the item at position and tells the listener as a tap would, also when the item is
     * selected already. A position with no item is ignored.
     */
    public void setSelectItem(int position) {
        Segmented segmented = getSegmented(position);
        if (segmented == null) {
            return;
        }
        selectedIndex = position;
        updateSelection();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(segmented, position);
        }
    }

    private void updateSelection() {
        int position = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Segmented) {
                // Example: children [Segmented, divider View, Segmented] with selectedIndex 1
                // select the third child, and the divider is skipped.
                child.setSelected(position == selectedIndex);
                position++;
            }
        }
    }

    private int indexOf(Segmented segmented) {
        int position = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == segmented) {
                return position;
            }
            if (child instanceof Segmented) {
                position++;
            }
        }
        // -1 if the view is not a child; setSelectItem then finds no item and ignores the click.
        return -1;
    }

    private Segmented getSegmented(int position) {
        int current = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Segmented) {
                if (current == position) {
                    return (Segmented) child;
                }
                current++;
            }
        }
        // Null for a negative or too large position, which setSelectItem treats as no item.
        return null;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Segmented segmented, int position);
    }
}
