/*
 * Builds the home feed as a list of rows, one for each section that has data. Each setter gives
 * its list to a section adapter made once in the constructor, records in filled whether that
 * section now has data, and refreshes the whole feed. getItemCount counts the filled flags, and
 * getItemViewType maps a row position to the matching section type. Each section type gets one
 * holder whose inner list uses the shared section adapter, so onBindViewHolder has nothing to set,
 * and a row shows only what its section adapter holds.
 */
package com.elrevan.ib.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.elrevan.ib.R;
import com.elrevan.ib.common.image.BannerImageOptions;
import com.elrevan.ib.model.bean.HomeArticleBean;
import com.elrevan.ib.model.bean.HomeBannerModel;
import com.elrevan.ib.model.bean.HomeIconBean;
import com.elrevan.ib.model.bean.product.HotProductBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.user.activity.WebActivity;
import com.quanonia.jyutil.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed: one row per section, in the order banners, icon grid, hot products, selected
 * products and articles. Each row holds a list run by the section's own adapter; a section with no
 * data has no row. It is an XRecyclerView adapter, so XRecyclerContentLayout keeps showing the
 * feed while it has rows.
 */
public class HomeAdapter extends cn.droidlover.xrecyclerview.RecyclerAdapter<HomeAdapter.SectionHolder> {

    /**
     * Section types, which are also the indexes into filled. Their order is the order the rows
     * appear in, because getItemViewType scans filled from index 0 upward.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_ICON = 1;
    private static final int TYPE_HOT = 2;
    private static final int TYPE_BEST = 3;
    private static final int TYPE_ARTICLE = 4;
    /**
     * Number of icons in each row of the icon grid.
     */
    private static final int ICON_COLUMNS = 4;

    private final Activity activity;
    /**
     * Each section adapter is made once and shared by every holder of its type, so the setters can
     * replace data without touching any holder.
     */
    private final BannerAdapter bannerAdapter;
    private final CategoryAdapter categoryAdapter;
    private final HomeSubAdapter hotAdapter;
    private final HomeSubAdapter bestAdapter;
    private final HomeInfoAdapter infoAdapter;
    /**
     * Indexed by section type: whether that section has data and so a row.
     */
    private final boolean[] filled = new boolean[5];

    /**
     * The sections' adapters start activities from this context, so it must be an Activity.
     */
    public HomeAdapter(Activity activity) {
        this.activity = activity;
        bannerAdapter = new BannerAdapter(activity);
        categoryAdapter = new CategoryAdapter(activity);
        hotAdapter = new HomeSubAdapter(activity);
        bestAdapter = new HomeSubAdapter(activity);
        infoAdapter = new HomeInfoAdapter(activity);
    }

    public void setXbannerData(List<HomeBannerModel.BannerBean> banners) {
        // A null list becomes an empty one before it reaches the section adapter, but the row's
        // presence is still decided from the original argument.
        bannerAdapter.setData(orEmpty(banners));
        show(TYPE_BANNER, banners);
    }

    public void setHomeIcons(List<HomeIconBean> icons) {
        categoryAdapter.setData(orEmpty(icons));
        show(TYPE_ICON, icons);
    }

    public void setHotProduct(List<HotProductBean> products) {
        // Copying into an ArrayList<ProductBean> gives HomeSubAdapter the element type it takes
        // for the best section too; this compiles only because HotProductBean is a ProductBean.
        hotAdapter.setData(new ArrayList<ProductBean>(orEmpty(products)));
        show(TYPE_HOT, products);
    }

    public void setBestProduct(List<ProductBean> products) {
        bestAdapter.setData(orEmpty(products));
        show(TYPE_BEST, products);
    }

    public void setArtilce(List<HomeArticleBean> articles) {
        infoAdapter.setData(orEmpty(articles));
        show(TYPE_ARTICLE, articles);
    }

    /**
     * Never returns null: null becomes a fresh empty list, and any other list is returned as
     * given, not copied.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    private void show(int type, List<?> data) {
        // Marks the section as filled or not, then refreshes the whole feed, since adding or
        // removing a section shifts the position of every row after it.
        filled[type] = !ListUtils.isEmpty(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, banners and articles alone give filled = {true, false, false, false, true}
        // and a count of 2.
        int count = 0;
        for (boolean hasData : filled) {
            if (hasData) {
                count++;
            }
        }
        return count;
    }

    /**
     * The type of the position-th section that has data.
     */
    @Override
    public int getItemViewType(int position) {
        // position counts down only on filled types, because && skips the decrement for empty
        // ones. With filled = {true, false, true, false, true}, position 1 passes type 0 (1
        // becomes 0), skips type 1 and stops at type 2, so the second row is the hot products.
        int type = 0;
        for (; type < filled.length; type++) {
            if (filled[type] && position-- == 0) {
                break;
            }
        }
        return type;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_section, parent, false);
        SectionHolder holder = new SectionHolder(view);
        RecyclerView list = holder.list;
        // Nested scrolling is turned off so the row's own list does not join the outer feed in
        // nested scrolling.
        list.setNestedScrollingEnabled(false);
        switch (viewType) {
            case TYPE_BANNER:
                holder.title.setVisibility(View.GONE);
                list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                // Snaps each swipe to one whole banner, which gives the one-per-page paging.
                new PagerSnapHelper().attachToRecyclerView(list);
                list.setAdapter(bannerAdapter);
                break;
            case TYPE_ICON:
                holder.title.setVisibility(View.GONE);
                list.setLayoutManager(new GridLayoutManager(activity, ICON_COLUMNS));
                list.setAdapter(categoryAdapter);
                break;
            case TYPE_HOT:
                holder.title.setText("热销产品");
                list.setLayoutManager(new LinearLayoutManager(activity));
                list.setAdapter(hotAdapter);
                break;
            case TYPE_BEST:
                holder.title.setText("精选产品");
                list.setLayoutManager(new LinearLayoutManager(activity));
                list.setAdapter(bestAdapter);
                break;
            // For positions below getItemCount, getItemViewType returns only 0 to 4, so the
            // default case handles TYPE_ARTICLE.
            default:
                holder.title.setText("精选资料");
                list.setLayoutManager(new LinearLayoutManager(activity));
                list.setAdapter(infoAdapter);
                break;
        }
        return holder;
    }

    /**
     * Nothing to bind: each row's list shows its section adapter's current data.
     */
    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView list;

        /**
         * Views are looked up once here and reused on every bind.
         */
        SectionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_section_title);
            list = itemView.findViewById(R.id.rv_section);
        }
    }

    /**
     * Banner pictures side by side, one per page. Tapping one with a link opens the link.
     */
    static class BannerAdapter extends SimpleRecAdapter<HomeBannerModel.BannerBean, BannerAdapter.BannerHolder> {

        BannerAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_home_banner;
        }

        @Override
        public BannerHolder newViewHolder(View view) {
            return new BannerHolder(view);
        }

        @Override
        public void onBindViewHolder(BannerHolder holder, int position) {
            // banner is final so the click listener below can capture this item.
            final HomeBannerModel.BannerBean banner = data.get(position);
            ILFactory.getLoader().loadNet(holder.image, banner.getImageUrl(), new BannerImageOptions());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty link makes the tap do nothing.
                    if (!TextUtils.isEmpty(banner.getLinkUrl())) {
                        // The cast needs the context given to the constructor to be an Activity,
                        // as HomeAdapter's is. The page title is passed empty.
                        WebActivity.start((Activity) context, banner.getLinkUrl(), "");
                    }
                }
            });
        }

        static class BannerHolder extends RecyclerView.ViewHolder {
            ImageView image;

            BannerHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_banner);
            }
        }
    }
}
