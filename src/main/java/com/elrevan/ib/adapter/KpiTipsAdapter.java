/*
 * Lists key/value pairs from CardBean content entries as plain text rows. The base adapter
 * inflates item_kpi_tips and calls newViewHolder, the holder binds its two TextViews through the
 * generated binding, and onBindViewHolder writes one entry into them. Rows have no click handling.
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
import com.elrevan.ib.model.bean.CardBean;

public class KpiTipsAdapter extends SimpleRecAdapter<CardBean.ContentBean, KpiTipsAdapter.ContentHolder> {
    public class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentKey)
        TextView contentKey;
        @BindView(R.id.contentValue)
        TextView contentValue;

        public ContentHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }

    private int clickPos = 0;

    public KpiTipsAdapter(Context context) {
        super(context);
    }

    @Override
    public ContentHolder newViewHolder(View view) {
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
        // A full-width colon is appended to every key, so the data should hold bare keys: "Sales"
        // is shown as "Sales：".
        holder.contentKey.setText(data.get(position).getKey() + "：");
        holder.contentValue.setText(data.get(position).getValue());

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_kpi_tips;
    }
}
