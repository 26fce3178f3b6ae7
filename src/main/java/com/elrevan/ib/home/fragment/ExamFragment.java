/*
 * Shows a paged, filterable exam list under a dropdown menu with two tabs, one for exam type and
 * one for exam target. initData builds the list and both filter popups, then asks the presenter
 * for the type options, the role options and the first page. setStatusData, setRoleData,
 * showExams, showEmpty and the no-more-data methods are the entry points for those results. One
 * params map holds every filter and the paging, so each request carries all the filters chosen so
 * far. Pull-to-refresh replaces the list and load-more appends to it.
 */
package com.elrevan.ib.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.adapter.lean.ExamAdapter;
import com.elrevan.ib.common.widget.DoubleSelectView;
import com.elrevan.ib.common.widget.JYDropDownMenu;
import com.elrevan.ib.common.widget.SingleSelectRecycleView;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.common.widget.XRecyclerView;
import com.elrevan.ib.home.presenter.ExamPresenter;
import com.elrevan.ib.model.bean.ExamBean;
import com.elrevan.ib.model.bean.KeyValueBean;
import com.elrevan.ib.model.bean.LeanRoleBean;
import com.scwang.smartrefresh.layout.api.RefreshSource;
import com.scwang.smartrefresh.layout.listener.OnRefreshAndLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 *
 * Use the {@link ExamFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExamFragment extends XFragment<ExamPresenter> implements OnRefreshAndLoadMoreListener {


    /**
     * Popup for the first tab; choosing an item sets the mode filter.
     */
    private SingleSelectRecycleView<KeyValueBean> statusSelectView;
    private DoubleSelectView roleSelectView;
    private ExamAdapter adapter;
    private XRecyclerContentLayout contentLayout;
    /**
     * Keep these titles in the same order as the popup views that initViews adds.
     */
    private String[] tabTitles = {"考试类型", "考试对象"};
    private List<ExamBean> exams = new ArrayList<>();
    /**
     * Shared by every load: page and size from the start, plus mode, firstRole and secondRole once
     * a filter is chosen. Filters are only ever overwritten, never removed.
     */
    private Map<String, Object> params = new HashMap<>();
    public ExamFragment() {
        params.put("page", 1);
        params.put("size", 10);
    }

    @Override
    public ExamPresenter newP() {
        return createPresenter();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExamFragment.
     */

    public static Fragment newInstance(String param1, String param2) {
        Fragment fragment = new ExamFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are created before any load starts, because setStatusData, setRoleData and
        // showExams write into them.
        initViews();
        //初始化和加载数据
        getP().loadExamTypes();
        getP().loadLeanRoles();
        // The first page is requested with isRefresh true, so showExams replaces the adapter's
        // data instead of appending to it.
        getP().loadExams(params, true);
    }

    @BindView(R.id.jy_dropdown_exam)
    JYDropDownMenu jyDropdownExam;

    private void initViews() {
        List<View> popupViews = new ArrayList<>();

        initContentLayout();
        initStatusSelect();
        initRoleSelect();

        popupViews.add(statusSelectView);
        popupViews.add(roleSelectView);

        // contentLayout becomes the content under the menu, so initContentLayout must run before
        // this call.
        jyDropdownExam.setDropDownMenu(Arrays.asList(tabTitles), popupViews, contentLayout);
    }

    private void initRoleSelect() {
        roleSelectView = new DoubleSelectView(getContext());
        roleSelectView.setOnSecondClickListener(new DoubleSelectView.SecondClickListener() {

            @Override
            public void onSecondSelected(String tabText, String firstKey, String secondKey) {
                // A second-level pick renames the tab, marks it selected and closes the menu. It
                // then reloads as a refresh with both role keys, replacing the rows.
                jyDropdownExam.setTabText(tabText);
                jyDropdownExam.setIsSelected(true);
                jyDropdownExam.closeMenu();
                //请求数据
                params.put("firstRole", firstKey);
                params.put("secondRole", secondKey);
                getP().loadExams(params, true);
            }
        });

    }

    private void initStatusSelect() {
        statusSelectView = new SingleSelectRecycleView<>(getContext(), new SingleSelectRecycleView.SelectListener<KeyValueBean>() {
            @Override
            public void onSelected(KeyValueBean statusBean) {
                jyDropdownExam.setTabText(statusBean.getValue());
                //请求数据
                params.put("mode", statusBean.getKey());
                getP().loadExams(params, true);

                // The 全部 option leaves the tab unmarked, and any other option marks it selected.
                if (statusBean.getValue().equals("全部")) {
                    jyDropdownExam.setIsSelected(false);
                } else {
                    jyDropdownExam.setIsSelected(true);
                }
                jyDropdownExam.closeMenu();

            }
        }, new SingleSelectRecycleView.ItemBinder<KeyValueBean>() {
            @Override
            public void bind(BaseViewHolder helper, KeyValueBean item) {
                helper.setText(R.id.tv_state, item.getValue());
            }
        });
    }


    private void initContentLayout() {
        // Inflated without a parent, because the dropdown menu, not this fragment's layout, holds
        // it.
        contentLayout = (XRecyclerContentLayout) LayoutInflater.from(context).inflate(R.layout.fragment_base_noempty, null);
        TextView tvEmpty = contentLayout.getEmptyView().findViewById(R.id.tv_des);
        tvEmpty.setText("暂无考试内容");
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        XRecyclerView recyclerView = contentLayout.getRecyclerView();
        // This fragment handles both refresh and load-more, through onRefresh and onLoadMore below.
        contentLayout.getSmartRefreshLayout().setOnRefreshAndLoadMoreListener(this);

        // The adapter starts from the empty exams list.
        adapter = new ExamAdapter(context, R.layout.item_exam, exams);
        recyclerView.setAdapter(adapter);
    }


    public ExamPresenter createPresenter() {
        return new ExamPresenter();
    }

    public void setStatusData(List<KeyValueBean> statusList) {
        statusSelectView.setData(statusList);
    }

    public void setRoleData(List<LeanRoleBean> roleBeans) {
        roleSelectView.setData(roleBeans);
    }

    public void showEmpty() {
        contentLayout.showEmpty();
    }

    /**
     * true ends the refresh animation and replaces every row. false ends load-more and appends
     * after the last row, so with 10 rows shown, 10 new ones are inserted starting at position 10.
     */
    public void showExams(List<ExamBean> examBeans, boolean isRefresh) {
        if (isRefresh) {
            contentLayout.getSwipeRefreshLayout().finishRefresh();
            adapter.setNewData(examBeans);
        } else {
            contentLayout.getSwipeRefreshLayout().finishLoadMore();
            adapter.addData(adapter.getData().size(), examBeans);
        }
    }

    /**
     * Lets load-more fire again after finishRefresh has marked the list as exhausted.
     */
    public void resetNoMoreData() {
        contentLayout.getSmartRefreshLayout().setNoMoreData(false);
    }

    public void finishRefresh() {
        // Ends the refresh and marks that no more pages exist, so load-more stays off until
        // setNoMoreData(false) is called.
        contentLayout.getSmartRefreshLayout().finishRefreshWithNoMoreData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam;
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    public void onLoadMore(RefreshSource refreshLayout) {
        // Load-more moves to the next page, for example page 2 becomes 3, and appends the results.
        // The cast relies on "page" always holding an Integer, which the constructor and onRefresh put
        // there.
        int page = (int) params.get("page");
        params.put("page", page + 1);
        getP().loadExams(params, false);
    }

    @Override
    public void onRefresh(RefreshSource refreshLayout) {
        // Clears the no-more-data mark before page 1 is requested, so a list that had run out can
        // load more again.
        contentLayout.getSmartRefreshLayout().setNoMoreData(false);
        params.put("page", 1);
        getP().loadExams(params, true);
    }
}
