/*
 * Shows a list of articles, one row each, with a cover image, title, read count, publish time,
 * tags and a share icon. The base adapter inflates the row layout and asks for a holder.
 * onBindViewHolder then passes the bean at that position to the holder's setData. setData fills
 * the views and sets both click listeners. A row click reads the login token, requests a share
 * key, and opens the article page with both values in its URL.
 */
package com.elrevan.ib.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.listener.ShareInfoListener;
import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.common.image.SquareImageOptions;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.model.bean.HomeArticleBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.ShareKeyBean;
import com.elrevan.ib.user.activity.WebActivity;
import com.quanonia.jyui.view.flowlayout.JYFlowLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

/**
 * Description:资料列表适配器
 * ===============================
 */

public class HomeInfoAdapter extends SimpleRecAdapter<HomeArticleBean, HomeInfoAdapter.HomeInfoViewHolder> {
    public HomeInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeInfoViewHolder newViewHolder(View view) {
        return new HomeInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeInfoViewHolder holder, int position) {
        // data is the list kept by the base SimpleRecAdapter, so position must be a valid index
        // into it.
        HomeArticleBean bean = data.get(position);
        holder.setData(bean);
    }

    @Override
    public int getLayoutId() {
        // Each row inflates this layout, so it must contain every id bound in the holder.
        return R.layout.item_home_info;
    }

    public class HomeInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_item_home_info_cover)
        QMUIRadiusImageView pic;
        @BindView(R.id.txt_info_title)
        TextView tvArticleTitle;
        @BindView(R.id.txt_info_type)
        JYFlowLayout tagLayout;
        @BindView(R.id.txt_info_watch_number)
        TextView tvReadNumber;
        @BindView(R.id.txt_info_time)
        TextView tvPublishTime;
        @BindView(R.id.iv_share)
        ImageView ivShare;

        public HomeInfoViewHolder(View itemView) {
            super(itemView);
            // The @BindView fields stay null until this bind runs, and setData uses them all.
            KnifeKit.bind(this, itemView);
        }

        public void setData(HomeArticleBean articleBean) {
            ILFactory.getLoader().loadNet(pic, articleBean.getCover(), new SquareImageOptions());
            tvArticleTitle.setText(articleBean.getTitle());
            // A null or empty read count shows "0", so a value of "" still displays a number.
            if (articleBean.getReaded() != null && !articleBean.getReaded().equals("")) {
                tvReadNumber.setText(articleBean.getReaded());
            } else {
                tvReadNumber.setText("0");
            }
            tvPublishTime.setText(articleBean.getPublishedDate());
            // setTags only runs for a non-empty tag list; otherwise the tags of an earlier article go.
            if (articleBean.getTags() != null && articleBean.getTags().size() != 0) {
                setTags(articleBean.getTags());
            } else {
                tagLayout.removeAllViews();
            }
            // Holders are recycled, so each bind replaces the earlier listener, and the new one
            // captures the current article.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The token is read at click time rather than at bind time, so it reflects the
                    // login state when the row is tapped.
                    final String token = (String) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("login_token");
                    //获取分享key
                    ApiServiceFactory.getProductApi().createShareKey()
                            .compose(XApi.getScheduler())
                            .compose(XApi.getApiTransformer())
                            .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber<ResultModel<ShareKeyBean>>() {

                                @Override
                                protected void onFail(NetError error) {

                                }

                                @Override
                                public void onNext(ResultModel<ShareKeyBean> model) {
                                    // The template is filled with the article id and token, then
                                    // "&sharekey=" and the key are appended, so the template must
                                    // already form a query string. For example, key "k1" adds
                                    // "&sharekey=k1".
                                    String url = String.format(UrlConstants.articleDetailWithTokenUrl, articleBean.get_id(), token) + String.format("&sharekey=%s", model.getData().getKey());
                                    // The cast requires the row's context to be an Activity.
                                    WebActivity.start((Activity) itemView.getContext(), url, "资料详情");
                                }
                            });


                }
            });

            ivShare.setOnClickListener(new ShareInfoListener(articleBean));
        }

        private void setTags(List<String> tags) {
            // Clearing first keeps a recycled row from showing tags left over from another
            // article.
            tagLayout.removeAllViews();
            for (String tag : tags) {
                // Null and empty tags are skipped. For example, ["a", "", "b"] yields two buttons.
                if (!TextUtils.isEmpty(tag)) {
                    View tagView = JYFlowLayout.inflate(itemView.getContext(), R.layout.item_home_article_tags, null);
                    QMUIRoundButton tagBtn = (QMUIRoundButton) tagView.findViewById(R.id.qrb_tag);
                    tagBtn.setText(tag);
                    // The tag buttons only display text, so they do not take clicks meant for the
                    // row.
                    tagBtn.setClickable(false);
                    tagLayout.addView(tagView);
                }
            }
        }
    }
}
