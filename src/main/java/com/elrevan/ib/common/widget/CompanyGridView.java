/*
 * GridView that measures tall enough for all its rows, so a surrounding scroll container scrolls
 * it as one block.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 封装一个设置其不可滚动的gridview
 */
public class CompanyGridView extends GridView {
    public CompanyGridView(Context context) {
        super(context);
    }

    public CompanyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 bits MeasureSpec uses for
        // size. With AT_MOST, the grid reports the full height of its rows instead of scrolling
        // internally.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
