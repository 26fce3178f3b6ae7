/*
 * Shows second-level tag options and keeps one selected position. getView inflates a fresh row
 * each call and selects the text whose position matches mClickPos. A click sets the position
 * directly, redraws and then notifies the listener with the position and tag.
 */
package com.elrevan.ib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.product.TagBean;

import java.util.ArrayList;
import java.util.List;

public class FilterSecondAdapter extends BaseAdapter {

    private OnFilterSecondClickListener mOnFilterSecondClickListener;

    private List<TagBean> tagList = new ArrayList<>();

    /**
     * -1 means no tag is selected until a click or a refreshState call.
     */
    private int mClickPos = -1;

    public FilterSecondAdapter(List<TagBean> datas) {
        this.tagList = datas;
    }

    /**
     * Works in place on the list passed to the constructor; passing that same list leaves it empty
     * after the clear.
     */
    public void refreshData(List<TagBean> datas) {
        tagList.clear();
        tagList.addAll(datas);
        notifyDataSetChanged();
    }

    public void refreshState(int position) {
        this.mClickPos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tagList.size() == 0 ? 0 : tagList.size();
    }

    @Override
    public Object getItem(int position) {
        return tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row, so the selected state is set again on every redraw.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_second, parent, false);
        convertView.setTag(position);
        TextView txt = convertView.findViewById(R.id.txt_product_company);
        txt.setText(tagList.get(position).getName());

        if (mClickPos == (int) convertView.getTag()) {
            txt.setSelected(true);
        } else {
            txt.setSelected(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the selection and redraws before calling back, the same order refreshState
                // would give.
                mClickPos = position;
                notifyDataSetChanged();
                if (mOnFilterSecondClickListener != null)
                    mOnFilterSecondClickListener.onFilterSecondClick(position, tagList.get(position));
            }
        });

        return convertView;
    }

    public void setOnFilterSecondClickListener(OnFilterSecondClickListener mOnFilterSecondClickListener) {
        this.mOnFilterSecondClickListener = mOnFilterSecondClickListener;
    }

    public interface OnFilterSecondClickListener {
        void onFilterSecondClick(int position,TagBean tag);
    }
}
