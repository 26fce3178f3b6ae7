/*
 * Shows the first-level product categories in a RecyclerView and highlights one of them. The
 * selected row shows the left line and primary-dark text, while the others hide the line and use
 * grey text. A click first reports the position and bean to the listener, then stores the position
 * and redraws. KnifeKit fills each CategoryViewHolder's fields from the item view.
 */
package com.elrevan.ib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.product.CategoryBean;

public class FilterFirstAdapter extends SimpleRecAdapter<CategoryBean, FilterFirstAdapter.CategoryViewHolder> {

    public OnFilterFirstClickListener mOnCategoryClickListener;
    /**
     * Starts at 0, so the first category is highlighted before any click.
     */
    private int clickPos = 0;

    public FilterFirstAdapter(Context context) {
        super(context);
    }

    public void refreshState(int clickPos) {
        this.clickPos = clickPos;
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder newViewHolder(View itemView) {
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        CategoryBean item = data.get(position);
        holder.txtCategoryName.setText(item.getName());
        holder.itemView.setTag(position);

        // Both branches set the line and the colour because recycled holders keep whatever the
        // previous row left on them.
        if (clickPos != (int) holder.itemView.getTag()) {
            holder.leftLine.setVisibility(View.GONE);
            holder.txtCategoryName.setTextColor(getColor(R.color.color_595959));
        } else {
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.txtCategoryName.setTextColor(getColor(R.color.colorPrimaryDark));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener runs before clickPos changes, so a refreshState call made inside
                // the listener is overwritten by the assignment below.
                if (mOnCategoryClickListener != null) {
                    mOnCategoryClickListener.onFilterFirstClick(position, data.get(position));
                }

                clickPos = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_category;
    }

    public void setOnCategoryClickListener(OnFilterFirstClickListener mOnCategoryClickListener) {
        this.mOnCategoryClickListener = mOnCategoryClickListener;
    }

    public interface OnFilterFirstClickListener {
        void onFilterFirstClick(int position, CategoryBean item);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_item_category_name)
        TextView txtCategoryName;
        @BindView(R.id.view_left)
        View leftLine;

        public CategoryViewHolder(View view) {
            super(view);
            // Binds the annotated fields against this item view so they are ready before
            // onBindViewHolder uses them.
            KnifeKit.bind(this, view);
        }
    }
}
