/*
 * Shows age-range options and keeps one selected position. getView inflates a fresh row for every
 * call and marks its text selected when its position equals mClickPos. A click stores that
 * position, redraws all rows and then reports the position and bean to the listener; refreshState
 * moves the highlight from outside and refreshData replaces the contents.
 */
package com.elrevan.ib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.product.AgeScopeBean;

import java.util.ArrayList;
import java.util.List;

public class FilterAgeAdapter extends BaseAdapter {

    private OnAgeClickListener mOnAgeClickListener;

    /**
     * The constructor replaces this empty list with its argument, so the adapter holds the
     * caller's list object itself.
     */
    private List<AgeScopeBean> mAgeList = new ArrayList<>();

    /**
     * -1 means nothing is selected, since no row position can equal it.
     */
    private int mClickPos = -1;

    public FilterAgeAdapter(List<AgeScopeBean> datas) {
        this.mAgeList = datas;
    }

    /**
     * Clears and refills the held list in place; if the argument is that same list, the clear
     * empties it and nothing is added back.
     */
    public void refreshData(List<AgeScopeBean> datas) {
        this.mAgeList.clear();
        this.mAgeList.addAll(datas);
        notifyDataSetChanged();
    }

    public void refreshState(int position) {
        mClickPos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAgeList.size() == 0 ? 0 : mAgeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAgeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not reused; each call inflates a new row, so no state carries over
        // between rows.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_filter_company, parent, false);
        convertView.setTag(position);
        TextView txt = convertView.findViewById(R.id.txt_product_company);
        txt.setText(mAgeList.get(position).getName());

        // The tag was just set to position, so this compares mClickPos with this row's position.
        if (mClickPos == (int) convertView.getTag()) {
            txt.setSelected(true);
        } else {
            txt.setSelected(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is updated before the listener runs, so the listener sees the new
                // selection already stored.
                refreshState(position);
                if (mOnAgeClickListener != null)
                    mOnAgeClickListener.onAgeClick(position, mAgeList.get(position));
            }
        });

        return convertView;
    }

    public void setOnAgeClickListener(OnAgeClickListener mOnAgeClickListener) {
        this.mOnAgeClickListener = mOnAgeClickListener;
    }

    public interface OnAgeClickListener {
        void onAgeClick(int pos, AgeScopeBean ageScope);
    }
}
