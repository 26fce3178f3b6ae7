/*
 * Hosts three content tabs (articles, courses, exams) in one container and switches between them
 * with a segmented control. Fragments are created once in initData, and their list order gives
 * each tab its position. The control's listener records the chosen position in selectedIndex and
 * calls showFragment, which adds a fragment the first time and then only shows or hides it. The
 * search icon passes the current position to the search screen. A static helper builds a
 * course-detail URL from the cached login token and opens it in a web screen.
 */
package com.elrevan.ib.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.home.fragment.ArticleFragment;
import com.elrevan.ib.home.fragment.CourseFragment;
import com.elrevan.ib.home.fragment.ExamFragment;
import com.elrevan.ib.home.presenter.LearningPresenter;
import com.elrevan.ib.user.activity.WebActivity;
import com.quanonia.jyui.widget.Segmented;
import com.quanonia.jyui.widget.SegmentedControl;
import com.quanonia.jyutil.Router;

public class LearningActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sg_control)
    SegmentedControl segmentedControl;

    /**
     * Starts at 1 to match the course tab that initData selects, so a search opened before any tap
     * still sends 1.
     */
    private int selectedIndex = 1;

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The add order fixes the positions the control reports: 0 is articles, 1 is courses and 2
        // is exams.
        fragments.add(ArticleFragment.newInstance("", ""));
        fragments.add(CourseFragment.newInstance("", ""));
        fragments.add(ExamFragment.newInstance("", ""));

        // Registered before setSelectItem below, so the first selection can reach showFragment.
        segmentedControl.setOnItemSelectedListener(new SegmentedControl.OnItemSelectedListener() {

            @Override
            public void onItemSelected(Segmented segmented, int position) {
                selectedIndex = position;
                showFragment(position);
            }

        });
        // Opens the course tab first, which is index 1 in the order above, and marks it on the control.
        segmentedControl.setSelectItem(1);
    }

    public LearningPresenter createPresenter() {
        return new LearningPresenter();
    }

    @OnClick({R.id.iv_back, R.id.iv_learn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_learn_search:
                // Sends the current tab position, for example 2 while the exam tab is shown, so
                // the search screen knows which content to search.
                Router.getInstance()
                        .putExtra("search_type", selectedIndex)
                        .open(context, LearnSearchActivity.class);
                break;
        }
    }

    // Shows the fragment at the given index and hides the others
    private void showFragment(int index) {
        // One transaction covers every fragment. For example, on the first switch from 1 to 0,
        // articles is added with its class name as tag, courses is hidden, and exams is left alone
        // because it was never added.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (index == i) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                }else {
                    transaction.add(R.id.fl_content, fragment, fragment.getClass().getSimpleName());
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learning;
    }

    /**
     * The token is read under "login_token" and placed after courseId in the URL format. If no
     * token is cached, the cast gives null and String.format writes "null" in its place.
     */
    public static void openCourseDetail(android.app.Activity activity, String courseId){
        String token = (String) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("login_token");
        String url = String.format(UrlConstants.courseDetailUrl, courseId, token);
        WebActivity.start(activity, url, "课程详情");
    }
}
