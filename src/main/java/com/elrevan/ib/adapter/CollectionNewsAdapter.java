/*
 * Lists collected articles with title, description, cover and publish time. It also supports a
 * delete mode in which each row shows a checkbox. Selected rows are kept in `checkMap` by adapter
 * position. Each checkbox change updates that map and is forwarded to the optional
 * `OnNewsCheckListener`. `setDel` switches the mode and rebinds every row, and `reset` empties the
 * selection.
 */
package com.elrevan.ib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.elrevan.ib.R;
import com.elrevan.ib.common.image.EmptyImageOptions;
import com.elrevan.ib.model.bean.ArticleBean;
import com.quanonia.jyutil.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class CollectionNewsAdapter extends SimpleRecAdapter<ArticleBean, CollectionNewsAdapter.NewsViewHolder> {

    /**
     * Delete mode: when true, every bound row shows its checkbox.
     */
    private boolean isDel;

    private OnNewsCheckListener mOnNewsCheckListener;

    /**
     * Holds the positions that are checked; a position is present only while selected. Selection
     * follows the row index, not the article object.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();

    public CollectionNewsAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_collection_news;
    }

    /**
     * Clears selections without notifying the adapter, so checkboxes update only on the next bind,
     * such as the one `setDel` triggers.
     */
    public void reset() {
        if (checkMap.size() != 0)
            checkMap.clear();
    }

    public void setDel(boolean isDel) {
        this.isDel = isDel;

        // Rebinding every row is what applies the new checkbox visibility.
        notifyDataSetChanged();
    }

    @Override
    public NewsViewHolder newViewHolder(View view) {
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, final int position) {
        holder.setData(data.get(position));
        if (isDel) {
            holder.cbNewsSelect.setVisibility(View.VISIBLE);
        } else {
            holder.cbNewsSelect.setVisibility(View.GONE);
        }
        // The new listener must be installed before `setChecked` below. Otherwise the change would
        // fire the previous listener, which would rewrite the map entry for the position this
        // holder was last bound to. `setChecked` can therefore report to `mOnNewsCheckListener`
        // during binding whenever the recycled state differs.
        holder.cbNewsSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkMap.put(position, true);

                } else {
                    checkMap.remove(position);
                }
                if (mOnNewsCheckListener != null) {
                    mOnNewsCheckListener.onNewsCheck(isChecked, position);

                }
            }
        });
        // Restores the checkbox from the map, so a recycled row never keeps another position's
        // tick.
        if (checkMap != null && checkMap.containsKey(position)) {
            holder.cbNewsSelect.setChecked(true);

        } else {
            holder.cbNewsSelect.setChecked(false);

        }

    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_collection_news)
        ImageView imgNewsCover;

        @BindView(R.id.txt_news_title)
        TextView txtNewsTitle;

        @BindView(R.id.txt_news_time)
        TextView txtNewsTime;

        @BindView(R.id.txt_news_contents)
        TextView txtNewsContents;

        @BindView(R.id.cb_news_select)
        CheckBox cbNewsSelect;

        @BindView(R.id.rl_content)
        RelativeLayout rlContent;

        public NewsViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);


        }

        public void setData(ArticleBean item) {

            if (item != null) {
                txtNewsTitle.setText(item.getTitle());

                txtNewsContents.setText(item.getDescription());

                ILFactory.getLoader().loadNet(imgNewsCover, item.getCover(), new EmptyImageOptions());


                // The published date is treated as seconds and scaled to milliseconds, e.g.
                // 1500000000 becomes 1500000000000.
                String timestamp = DateUtils.formatDate(item.getPublishedDate() * 1000L);
                txtNewsTime.setText(timestamp);

            }

        }

    }

    public void setOnNewsCheckListener(OnNewsCheckListener listener) {
        this.mOnNewsCheckListener = listener;
    }

    public interface OnNewsCheckListener {
        void onNewsCheck(boolean isCheck, int position);
    }
}
