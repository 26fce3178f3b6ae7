/*
 * Shows articles as rows with a cover image, title and description. The convert method passes each
 * item to its holder, which fills the views and sets a click that opens the article page in the
 * in-app web screen. The holder is bound to its views once when created and refilled on every
 * bind.
 */
package com.elrevan.ib.adapter.lean;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.MemoryCache;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.model.bean.ArticleBean;
import com.elrevan.ib.user.activity.WebActivity;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<ArticleBean, ArticleAdapter.ArticleHolder> {


    public ArticleAdapter(int layoutResId, List<ArticleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ArticleHolder helper, ArticleBean item) {
        helper.setData(item);
    }

    public class ArticleHolder extends BaseViewHolder {

        @BindView(R.id.iv_news_logo)
        ImageView ivNewsLogo;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.tv_news_description)
        TextView tvNewsDescription;

        public ArticleHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }

        public void setData(final ArticleBean articleBean) {
            tvNewsTitle.setText(articleBean.getTitle());
            tvNewsDescription.setText(articleBean.getDescription());
            // The logo mipmap shows while the cover loads, so a recycled row does not keep showing
            // the previous article's image meanwhile.
            Glide.with(itemView.getContext())
                    .load(articleBean.getCover())
                    .apply(new RequestOptions().placeholder(R.mipmap.logo))
                    .into(ivNewsLogo);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is read when the row is tapped, so the URL carries the token
                    // current at that moment rather than at bind time.
                    String token = (String) MemoryCache.getInstance().get("login_token");
                    String newsUrl = String.format(UrlConstants.articleDetailTokenUrl, articleBean.getPostId(), token);
                    // Requires the row's context to be an Activity, or the cast throws
                    // ClassCastException.
                    WebActivity.start((Activity) itemView.getContext(), newsUrl, "文章详情");
                }
            });

        }
    }
}
