/*
 * Gives every list item fixed insets. They are converted from dp to pixels once in the
 * constructor, so getItemOffsets does no conversion per item.
 */
package com.elrevan.ib.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanonia.jyutil.DensityUtils;

public class InsuranceItemDecoration extends RecyclerView.ItemDecoration {

    Context context;

    private final int dp22;
    private final int dp10;
    private final int dp28;

    public InsuranceItemDecoration(Context context) {
        this.context = context;

        dp10 = DensityUtils.dpToPx(context, 10);
        dp22 = DensityUtils.dpToPx(context, 22);
        dp28 = DensityUtils.dpToPx(context, 28);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A child pending removal can report NO_POSITION (-1). Since -1 % 2 is -1, such a child
        // takes the else branch.
        int itemPosition = parent.getChildAdapterPosition(view);

        // Even and odd positions get the same values: 10dp above and below, 28dp left and 22dp
        // right.
        if (itemPosition % 2 == 0) {
            outRect.top = dp10;
            outRect.right = dp22;
            outRect.bottom = dp10;
            outRect.left = dp28;
        } else {
            outRect.top = dp10;
            outRect.right = dp22;
            outRect.bottom = dp10;
            outRect.left = dp28;
        }
    }
}
