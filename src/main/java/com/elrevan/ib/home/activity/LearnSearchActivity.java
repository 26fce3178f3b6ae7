/*
 * Searches one kind of learning content, chosen once from the search_type extra, and shows the
 * results in a refreshable list. initData builds only that kind's adapter and wires the keyboard's
 * search action. All requests share the params map: a search sets its keyword, refresh resets its
 * page and load more raises it. loadData sends the map to the presenter method for the current
 * kind. Results come back through showArticles, showCourses or showExams with the same isRefresh
 * flag, and through showEmpty and finishLoading for the empty state and the end of data.
 */
package com.elrevan.ib.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.lean.ArticleAdapter;
import com.elrevan.ib.adapter.lean.CourseAdapter;
import com.elrevan.ib.adapter.lean.ExamAdapter;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.home.presenter.LearnSearchPresenter;
import com.elrevan.ib.model.bean.ArticleBean;
import com.elrevan.ib.model.bean.CourseBean;
import com.elrevan.ib.model.bean.ExamBean;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshAndLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习 搜索界面
 */

public class LearnSearchActivity extends XActivity<LearnSearchPresenter> implements OnRefreshAndLoadMoreListener {


    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_clear_text)
    ImageView ivClearText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.qrl_search)
    QMUIRoundLinearLayout qrlSearch;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    /**
     * search_type
     * 0 文章
     * 1 课程
     * 2 考试
     */
    private int searchType = 0;

    /**
     * Backing lists for the course and exam adapters; the article adapter gets a list of its own.
     */
    private List<CourseBean> courses = new ArrayList<>();
    private List<ExamBean> exams = new ArrayList<>();
    /**
     * Only the adapter matching searchType is created and the others stay null, so results must
     * come back through the show method for that type.
     */
    private ArticleAdapter articleAdapter;
    private ExamAdapter examAdapter;
    private CourseAdapter courseAdapter;

    /**
     * One map for every request: page grows with load more and returns to 1 on refresh, size stays
     * 10, and keyword holds the last search.
     */
    private Map<String, Object> params = new HashMap<>();

    {
        //初始化参数
        params.put("page", 1);
        params.put("size",10);
        params.put("keyword","");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_search;
    }

    @Override
    public LearnSearchPresenter newP() {
        return newPresenter();
    }

    public LearnSearchPresenter newPresenter() {
        return new LearnSearchPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before setupRecycler, which builds the adapter for this type; an unknown value
        // leaves the list without an adapter, and loadData then sends nothing.
        searchType = getIntent().getIntExtra("search_type", 0);
        setupRecycler();
        setupSearchInput();
    }

    @OnClick({R.id.iv_clear_text, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_text: //清除
                etInput.setText("");
                break;
            case R.id.tv_cancel:
                //关闭界面
                com.litesuits.common.utils.InputMethodUtils.hideSoftInput(context);
                finish();
                break;
            default:
                break;
        }
    }
     private void setupSearchInput() {

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search action is consumed even when the input is empty, so only a toast
                // appears; other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索
                    String key = etInput.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showToast("请输入搜索内容");
                    } else {
                        com.litesuits.common.utils.InputMethodUtils.hideSoftInput(context);
                        // The keyword stays in params and is reused by refresh and load more;
                        // the search starts again from page 1, as the pull does.
                        params.put("keyword",key);
                        onRefresh(xRecyclerContentLayout.getSmartRefreshLayout());
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void setupRecycler() {
        // des is the text in the list's empty view; each type sets its own message below.
        TextView des = xRecyclerContentLayout.getEmptyView().findViewById(R.id.tv_des);
        xRecyclerContentLayout.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        xRecyclerContentLayout.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        switch (searchType) {
            case 0:
                articleAdapter = new ArticleAdapter(R.layout.item_learn_news, new ArrayList<>());
                des.setText("暂无相关文章内容");
                xRecyclerContentLayout.getRecyclerView().setAdapter(articleAdapter);
                break;
            case 1:
                courseAdapter = new CourseAdapter(this, R.layout.item_learn_course_register, courses);
                des.setText("暂无相关课程内容");
                xRecyclerContentLayout.getRecyclerView().setAdapter(courseAdapter);
                break;
            case 2:
                examAdapter = new ExamAdapter(context, R.layout.item_exam, exams);
                des.setText("暂无相关考试内容");
                xRecyclerContentLayout.getRecyclerView().setAdapter(examAdapter);
                break;
            default:
                break;
        }

        // The list can be pulled before any search, in which case requests carry the keyword set
        // in the instance initializer.
        xRecyclerContentLayout.getSwipeRefreshLayout().setOnRefreshAndLoadMoreListener(this);
    }



    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshSource refreshLayout) {
        // 加载更多
        int page = (int) params.get("page");
        params.put("page", page + 1);
        loadData(false);
    }

    /**
     * Clears the no-more-data mark set by finishLoading so load more works again for the new
     * results, then fetches page 1 to replace the list.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshSource refreshLayout) {
        //重置加载标记
        xRecyclerContentLayout.getSmartRefreshLayout().setNoMoreData(false);
        params.put("page", 1);
        loadData(true);
    }

    /**
     * isRefresh true means the results replace the list; false means they are appended.
     */
    private void loadData(boolean isRefresh) {
        switch (searchType) {
            case 0:
                getP().searchArticles(params,isRefresh);
                break;
            case 1:
                getP().searchCourses(params,isRefresh);
                break;
            case 2:
                getP().searchExams(params, isRefresh);
                break;
            default:
                break;
        }
    }

    public void showEmpty(){
        xRecyclerContentLayout.displayEmpty();
    }


    /**
     * Ends the refresh and marks the list as having no more data, which blocks load more until
     * onRefresh clears the mark.
     */
    public void finishLoading(){
        xRecyclerContentLayout.getSmartRefreshLayout().finishRefreshWithNoMoreData();
    }

    /**
     * A refresh replaces the adapter's data; a load more appends at the end, so with 10 rows shown
     * the next 10 are inserted from position 10.
     */
    public void showArticles(List<ArticleBean> articles, boolean isRefresh) {
        if (isRefresh) {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishRefresh();
            articleAdapter.setNewData(articles);
        } else {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishLoadMore();
            articleAdapter.addData(articleAdapter.getData().size(), articles);
        }
    }

    /**
     * The courses parameter hides the field of the same name, so this method reads only the list
     * it was given.
     */
    public void showCourses(List<CourseBean> courses, boolean isRefresh) {
        if (isRefresh) {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishRefresh();
            courseAdapter.setNewData(courses);
        } else {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishLoadMore();
            courseAdapter.addData(courseAdapter.getData().size(), courses);
        }
    }

    public void showExams(List<ExamBean> exams, boolean isRefresh) {
        if (isRefresh) {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishRefresh();
            examAdapter.setNewData(exams);
        } else {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishLoadMore();
            examAdapter.addData(examAdapter.getData().size(), exams);
        }
    }
}
