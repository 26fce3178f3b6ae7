/*
 * Shows insurance company abbreviations with one selected position and a collapsed mode that
 * limits the list to nine entries. getView inflates a fresh row each call and selects the text
 * whose position matches mClickPos. A click stores that position, redraws and then notifies the
 * listener. The boolean refreshData switches between collapsed and full views, and the list
 * overload replaces the contents.
 */
package com.elrevan.ib.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.product.CompanyBean;

import java.util.ArrayList;
import java.util.List;

public class FilterCompanyAdapter extends BaseAdapter {

    private OnCompanyClickListener mOnCompanyClickListener;

    /**
     * The constructor swaps in the caller's list, so refreshData(List) clears and refills that
     * same object.
     */
    private List<CompanyBean> mCompanyList = new ArrayList<>();

    private int mClickPos = -1;
    /**
     * Starts false, so the list opens collapsed.
     */
    private boolean isExpanded;

    public FilterCompanyAdapter(List<CompanyBean> datas) {
        this.mCompanyList = datas;
    }

    /**
     * This overload only switches the display mode; the data is left unchanged.
     */
    public void refreshData(boolean isExpanded) {
        this.isExpanded = isExpanded;
        notifyDataSetChanged();
    }

    public void refreshData(List<CompanyBean> datas) {
        mCompanyList.clear();
        mCompanyList.addAll(datas);
        notifyDataSetChanged();
    }

    public void refreshState(int position) {
        this.mClickPos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, with 15 companies the count is 9 while collapsed and 15 when expanded; with
        // 4 it is 4 either way.
        if (isExpanded) return mCompanyList.size();
        // 收起时最多显示 9 个
        return mCompanyList.size() == 0 ? 0 : Math.min(mCompanyList.size(), 9);
    }

    @Override
    public Object getItem(int position) {
        return mCompanyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_filter_company, parent, false);
        convertView.setTag(position);
        TextView txt = convertView.findViewById(R.id.txt_product_company);
        txt.setText(mCompanyList.get(position).getProviderAbbr());

        Log.i("test", "getView-------------------" + mCompanyList.get(position));

        // The tag holds this row's position, so only the row at mClickPos is drawn as selected.
        if (mClickPos == (int) convertView.getTag()) {
            txt.setSelected(true);
        } else {
            txt.setSelected(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshState(position);
                if (mOnCompanyClickListener != null)
                    mOnCompanyClickListener.onCompanyClick(position, mCompanyList.get(position));
            }
        });

        return convertView;
    }

    public void setOnCompanyClickListener(OnCompanyClickListener mOnCompanyClickListener) {
        this.mOnCompanyClickListener = mOnCompanyClickListener;
    }

    public interface OnCompanyClickListener {
        void onCompanyClick(int pos, CompanyBean companyBean);
    }
}
