/*
 * Shows a product list that the user narrows with a first-level category list, a grid of
 * second-level tags, three sort boxes that exclude each other, a search keyword and a company/age
 * choice made in a separate filter screen. Each filter input edits the shared params map (page,
 * limit, orderType, tagName, typetags, keyword, providerName) and then asks the ProductPresenter
 * to load products. typeTags is the list stored under typetags, and selectedTypes remembers which
 * entry came from the tag grid and which from the age filter, so either can be swapped without
 * touching the other. Refresh requests replace the list and load-more requests append to it.
 */
package com.elrevan.ib.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.FilterFirstAdapter;
import com.elrevan.ib.adapter.FilterSecondAdapter;
import com.elrevan.ib.adapter.ProductAdapter;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.home.activity.CollectionActivity;
import com.elrevan.ib.model.bean.product.CategoryBean;
import com.elrevan.ib.model.bean.product.CompanyBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.model.bean.product.TagBean;
import com.elrevan.ib.product.activity.ProductFilterActivity;
import com.elrevan.ib.product.activity.SearchProductActivity;
import com.elrevan.ib.product.presenter.ProductPresenter;
import com.quanonia.jyutil.Router;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smartrefresh.layout.api.RefreshSource;
import com.scwang.smartrefresh.layout.listener.OnRefreshAndLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品模块
 */
public class ProductFragment extends XLazyFragment implements FilterFirstAdapter.OnFilterFirstClickListener,
        FilterSecondAdapter.OnFilterSecondClickListener, OnRefreshAndLoadMoreListener {
    @BindView(R.id.qrl_search)
    QMUIRoundLinearLayout qrlSearch;
    @BindView(R.id.rcv_product_filter_1)
    RecyclerView rcvProductFilterFirst;
    @BindView(R.id.gv_product_filter_2)
    GridView gvProductFilterSecond;
    @BindView(R.id.view_product_1)
    View lineTag;
    @BindView(R.id.txt_product_filter)
    TextView txtFilter;
    @BindView(R.id.txt_search_keywords)
    TextView txtSearchKeyWords;
    @BindView(R.id.rbn_sell_highest)
    CheckBox cbSellHighest;
    @BindView(R.id.rbn_product_latest)
    CheckBox cbProductLatest;
    @BindView(R.id.rbn_price_lowest)
    CheckBox cbPriceLowest;
    @BindView(R.id.tv_product_search_clear)
    TextView tvProductSearchClear;

    private FilterFirstAdapter filterFirstAdapter;    //筛选一级分类适配器
    private FilterSecondAdapter filterSecondAdapter;  //筛选二级分类适配器
    private List<TagBean> tags = new ArrayList<>();   //二级分类标签
    private ProductAdapter productAdapter;           //产品列表适配器
    /**
     * 0 means no sort; onViewClicked maps sell-highest to 1, price-lowest to 2 and latest to 3.
     */
    private int sortType = 0;                        //排序类型
    /**
     * One map is reused for every request, so keys left by earlier filters stay in later requests
     * until they are removed.
     */
    private Map<String, Object> params = new HashMap<>();//发送到服务端的参数
    /**
     * The list object itself is stored in params under "typetags", so later add and remove calls
     * change the request without a new put.
     */
    private ArrayList<String> typeTags = new ArrayList<>();   //当前选中的每个分类的标签
    /**
     * Keys used are "type_second_category" and "type_age"; the values are only used to find and
     * remove the matching entry in typeTags.
     */
    private Map<String, String> selectedTypes = new HashMap<String, String>();   //key:分类类别 value：选中的标签名称
    private CompanyBean selectedCompany;     //选中的公司
    private String selectedAge = "";
    /**
     * Filled by initCheckBoxes and walked by uncheckOtherSortBoxes.
     */
    private List<CheckBox> sortBoxes = new ArrayList<>();  //排序
    /**
     * Set from the chosen company in onActivityResult and cleared by resetFilters.
     */
    private String selectedProviderAbbr = "";

    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;

    @Override
    public Object newP() {
        return newPresenter();
    }

    public static ProductFragment newInstance() {
        return new ProductFragment();
    }

    /**
     * Clears the same two SharedPref keys as resetFilters, then builds the adapters before the
     * first loads. The first product request carries only page 1 and no limit, unlike the page 1
     * plus limit 10 that resetFilters seeds.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //将缓存的企业信息清空
        SharedPref.getInstance(getContext()).putString("selecte_company", "");
        SharedPref.getInstance(getContext()).putString("select_age", "");
        initFilterFirst();
        initFilterSecond();
        initRecyclerView();
        initCheckBoxes();

        ((ProductPresenter) getP()).loadCategories();  //获取条件1 类别
        params.put("page", 1);
        ((ProductPresenter) getP()).loadProducts(params, true); //获取产品列表 条件1
    }

    /**
     * 初始化排序选中器
     */
    private void initCheckBoxes() {
        if (sortBoxes != null) {
            sortBoxes.add(cbPriceLowest);
            sortBoxes.add(cbProductLatest);
            sortBoxes.add(cbSellHighest);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        //设置加载失败的点击事件
        xRecyclerContentLayout.getErrorView().setOnClickListener(view -> {
            ((ProductPresenter) getP()).loadCategories();  //获取条件1 类别
            params.put("page", 1);
            ((ProductPresenter) getP()).loadProducts(params, true); //获取产品列表 条件1
        });
        //设置RecyclerView的滚动样式
        xRecyclerContentLayout.getRecyclerView().setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        xRecyclerContentLayout.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        productAdapter = new ProductAdapter(R.layout.item_product_filter, new ArrayList<>());
        xRecyclerContentLayout.getRecyclerView().setAdapter(productAdapter);
        // The fragment itself serves both pull-to-refresh and load-more through onRefresh and
        // onLoadMore.
        xRecyclerContentLayout.getSwipeRefreshLayout().setOnRefreshAndLoadMoreListener(this);
    }


    private void initFilterFirst() {
        rcvProductFilterFirst.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        filterFirstAdapter = new FilterFirstAdapter(getContext());
        filterFirstAdapter.setOnCategoryClickListener(this);
        rcvProductFilterFirst.setAdapter(filterFirstAdapter);
    }

    /**
     * The grid starts on the tags field, which holds no entries here; real tags reach it through
     * showSecondTags.
     */
    private void initFilterSecond() {
        filterSecondAdapter = new FilterSecondAdapter(tags);
        filterSecondAdapter.setOnFilterSecondClickListener(this);
        gvProductFilterSecond.setAdapter(filterSecondAdapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected boolean useLazyLoad() {
        return true;
    }


    public ProductPresenter newPresenter() {
        return new ProductPresenter();
    }

    /**
     * The search and filter screens are opened for a result, and their answers come back in
     * onActivityResult as the pairs 20001/20002 and 20003/20004. The popular toggle only changes
     * how the adapter shows items and sends no request.
     */
    @OnClick({R.id.qrl_search, R.id.txt_product_filter, R.id.txt_product_collection, R.id.img_product_popular, R.id.tv_product_search_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrl_search:
                Router.getInstance().putExtra("INTENT_FROM", ProductFragment.class.getName()).openForResult(context, SearchProductActivity.class, 20001);
                break;
            case R.id.txt_product_collection: //收藏
                Router.getInstance().putExtra("fragment_index", 0).open(context, CollectionActivity.class);
                break;
            case R.id.img_product_popular:
                // The view's selected flag holds the popular toggle state, so each tap flips it.
                if (view.isSelected()) {
                    view.setSelected(false);
                    productAdapter.refreshPopular(false);
                } else {
                    view.setSelected(true);
                    productAdapter.refreshPopular(true);
                }
                break;
            case R.id.tv_product_search_clear://清除搜索关键字
                txtSearchKeyWords.setText("");
                // resetFilters clears the whole params map, so the keyword goes together with
                // every other filter before the reload.
                resetFilters();
                ((ProductPresenter) getP()).loadProducts(params, true);
                tvProductSearchClear.setVisibility(View.INVISIBLE);
                break;
            case R.id.txt_product_filter://跳转到条件选择页面
                Router.getInstance().openForResult(context, ProductFilterActivity.class, 20003);
                break;
        }
    }


    /**
     * 排序
     */
    @OnClick({R.id.rbn_sell_highest, R.id.rbn_product_latest, R.id.rbn_price_lowest})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbn_sell_highest:
                //勾选销量高排序，取消其他排序
                selectSortBox(cbSellHighest, 1);
                break;
            case R.id.rbn_product_latest:
                //勾选按时间最新排序，取消其他排序
                selectSortBox(cbProductLatest, 3);
                break;
            case R.id.rbn_price_lowest:
                selectSortBox(cbPriceLowest, 2);
                break;
        }
        // A request is always sent, and it carries orderType 0 when every box ends up unchecked.
        applyOrderType(sortType);
    }

    /**
     * 取消其他排序，并记录排序编号
     */
    private void selectSortBox(CheckBox checkBox, int typeOrder) {
        if (checkBox.isChecked()) {
            sortType = typeOrder; //排序类型
            uncheckOtherSortBoxes(checkBox);
        } else {
            sortType = 0;
        }
    }

    /**
     * 利用排序编号设置排序
     */
    private void applyOrderType(int typeOrder) {
        // The key is put even for 0, whereas onFilterFirstClick removes orderType entirely.
        params.put("orderType", typeOrder);
        ((ProductPresenter) getP()).loadProducts(params, true);
    }

    /**
     * 取消其他排序
     */
    private void uncheckOtherSortBoxes(CheckBox checkBox) {
        for (int i = 0; i < sortBoxes.size(); i++) {
            // View equality is identity, so only the tapped box keeps its check.
            if (!sortBoxes.get(i).equals(checkBox)) {
                sortBoxes.get(i).setChecked(false);
            }
        }
    }

    /**
     * 重置所有筛选条件
     */
    private void resetFilters() {
        // Only a non-empty map is cleared and reseeded with page 1 and limit 10, which drops
        // keyword, orderType, tagName, typetags and providerName in one step.
        if (params.size() != 0) {
            params.clear();
            params.put("page", 1);
            params.put("limit", 10);
        }
        // selectedTypes keeps its old names, and removing them from the now-empty typeTags later
        // does nothing.
        typeTags.clear();

        filterFirstAdapter.refreshState(0);
        showSecondTags(tags);

        //重置选项
        cbSellHighest.setChecked(false);
        cbProductLatest.setChecked(false);
        cbPriceLowest.setChecked(false);
        selectedAge = "";
        selectedProviderAbbr = "";

        txtFilter.setSelected(false);
        SharedPref.getInstance(getContext()).putString("selecte_company", "");
        SharedPref.getInstance(getContext()).putString("select_age", "");
    }

    /**
     * Resets the tag grid and all sort boxes, swaps tagName for the tapped category, and fetches
     * that category's tags only if it has children.
     */
    @Override
    public void onFilterFirstClick(int position, CategoryBean bean) {
        //筛选标签
        filterFirstAdapter.refreshState(0);
        showSecondTags(tags);

        //取消所有排序状态
        cbSellHighest.setChecked(false);
        cbProductLatest.setChecked(false);
        cbPriceLowest.setChecked(false);
        // The boxes are unchecked quietly, so the sort key is removed by hand to keep the request
        // consistent with them.
        params.remove("orderType");
        // Only the second-level tag of the previous category is dropped; an age picked in the
        // filter stays in typeTags and in the request.
        typeTags.remove(selectedTypes.get("type_second_category"));
        // When the list becomes empty the key is dropped so no empty typetags is sent; otherwise
        // the key still points at the same list.
        if (typeTags.size() == 0) {
            params.remove("typetags");
        }
        // Choosing category "X" sets tagName to X, and choosing "全部" afterwards removes it.
        if (!bean.getName().equals("全部")) {
            params.put("tagName", bean.getName());
        } else if (params.containsKey("tagName")) {
            params.remove("tagName");
        }

        // The divider and the tag request appear only for categories that have children.
        if (bean.isHasChild()) {
            lineTag.setVisibility(View.VISIBLE);
            ((ProductPresenter) getP()).loadCategoryTags(bean.getId());
        } else {
            lineTag.setVisibility(View.GONE);
        }
        ((ProductPresenter) getP()).loadProducts(params, true);
    }

    /**
     * Swaps the grid's entry in typeTags. For example, with typeTags [age A, tag T1], tapping T2
     * removes T1 and appends T2, giving [A, T2]. Tapping position 0 then removes T2, leaving [A].
     */
    @Override
    public void onFilterSecondClick(int position, TagBean bean) {
        if (position != 0) { //非全部的情况：新增分类标签
            String selectedTagType = selectedTypes.get("type_second_category");
            if (typeTags.contains(selectedTagType)) {
                typeTags.remove(selectedTagType);
            }
            selectedTypes.put("type_second_category", bean.getName());
            typeTags.add(selectedTypes.get("type_second_category"));
            // The put repeats the same list reference, so the key is restored if an earlier step
            // removed it.
            params.put("typetags", typeTags);
        } else if (typeTags.size() != 0) {  //若二级分类选中全部，则将typetags中当前选中的二级分类标签删除
            typeTags.remove(selectedTypes.get("type_second_category"));
            if (typeTags.size() == 0) {
                params.remove("typetags");
            }
        }
        ((ProductPresenter) getP()).loadProducts(params, true);
    }

    /**
     * 显示一级分类标签
     */
    public void showFirstCategories(List<CategoryBean> categories) {
        // Does nothing if it is called before initData has created the adapter.
        if (filterFirstAdapter != null) {
            filterFirstAdapter.setData(categories);
        }
    }

    /**
     * 显示二级标签
     */
    public void showSecondTags(List<TagBean> categoryTags) {
        if (filterSecondAdapter != null) {
            // The grid selection returns to position 0 before the new data is shown.
            filterSecondAdapter.refreshState(0);
            filterSecondAdapter.refreshData(categoryTags);
        }
    }

    /**
     * 显示产品信息
     */
    public void showProducts(List<ProductBean> list, boolean isRefresh) {
        // A refresh replaces the list. Otherwise, with 10 items shown, the next page is inserted
        // starting at index 10.
        if (isRefresh) {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishRefresh();
            productAdapter.setNewData(list);
        } else {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishLoadMore();
            productAdapter.addData(productAdapter.getData().size(), list);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //开始搜索产品
        if (requestCode == 20001 && resultCode == 20002) {
            // A non-empty keyword resets every filter and then adds only the keyword, so a search
            // never combines with earlier category, sort or filter choices.
            String searchKeyWords = data.getStringExtra("keywords");
            if (!searchKeyWords.equals("")) {
                tvProductSearchClear.setVisibility(View.VISIBLE);
                txtSearchKeyWords.setText(searchKeyWords);
                resetFilters();
                params.put("keyword", searchKeyWords);
                ((ProductPresenter) getP()).loadProducts(params, true);
            } else if (txtSearchKeyWords.getText().toString().equals("")) {
                tvProductSearchClear.setVisibility(View.INVISIBLE);
            }
        }

        //选择条件后开始搜索产品
        if (requestCode == 20003 && resultCode == 20004) {
            selectedCompany = (CompanyBean) data.getSerializableExtra("select_company");
            selectedAge = data.getStringExtra("select_age");

            // txtFilter's selected state marks that a company or an age is active.
            if (selectedCompany == null && selectedAge.equals("")) {
                txtFilter.setSelected(false);
            } else {
                txtFilter.setSelected(true);
            }

            //将选中的公司添加到参数中，按公司名称搜索
            if (selectedCompany == null) {
                params.remove("providerName");
                selectedProviderAbbr = "";
            } else {
                selectedProviderAbbr = selectedCompany.getProviderAbbr();
                // The value joins code and abbreviation with a colon, so code 7 and abbreviation X
                // give "7:X".
                String code = selectedCompany.getCode() + ":" + selectedCompany.getProviderAbbr();
                params.put("providerName", code);
            }


            //添加选中的年龄标签
            if (!selectedAge.equals("全部") && !selectedAge.equals("")) {
                if (typeTags.size() != 0) {
                    // The previous age is taken out first, so at most one age entry stays in
                    // typeTags next to the grid tag.
                    if (typeTags.contains(selectedTypes.get("type_age"))) {
                        typeTags.remove(selectedTypes.get("type_age"));
                        if (typeTags.size() == 0) {
                            params.remove("typetags");
                        }
                    }
                }
                selectedTypes.put("type_age", selectedAge);
                typeTags.add(selectedTypes.get("type_age"));
                params.put("typetags", typeTags);
            } else if (typeTags.size() != 0) {  //若年龄选中全部或为空，则将typetags中当前选中的年龄标签删除
                typeTags.remove(selectedTypes.get("type_age"));
                if (typeTags.size() == 0) {
                    params.remove("typetags");
                }
            }
            ((ProductPresenter) getP()).loadProducts(params, true);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshSource refreshLayout) {
        // Every write to "page" in this class stores an int, so the cast unboxes it. For example,
        // page 2 becomes 3 and the results are appended.
        int page = (int) params.get("page");
        page = page + 1;
        params.put("page", page);
        ((ProductPresenter) getP()).loadProducts(params, false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshSource refreshLayout) {
        // Only the page is reset; every other filter in params stays in the refresh.
        params.put("page", 1);
        ((ProductPresenter) getP()).loadProducts(params, true);
    }

    public void showEmpty() {
        xRecyclerContentLayout.showEmpty();
    }


    /**
     * Ends the refresh and tells the layout there is no more data to load.
     */
    public void finishRefreshing() {
        xRecyclerContentLayout.getSwipeRefreshLayout().finishRefreshWithNoMoreData();
    }

    /**
     * Turns load-more back on after an earlier no-more-data state.
     */
    public void resetNoMoreData() {
        xRecyclerContentLayout.getSwipeRefreshLayout().setNoMoreData(false);
    }

    public void showError() {
        xRecyclerContentLayout.showError();
    }

    /**
     * Bound to the same clear button as onClick; the binding runs onClick first and then this
     * empty handler.
     */
    @OnClick(R.id.tv_product_search_clear)
    public void onViewClicked() {
    }

}
