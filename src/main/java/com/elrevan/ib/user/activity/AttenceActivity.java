/*
 * Attendance screen that picks its pages from the launching Intent, builds one SubAttenceFragment
 * per page, and hands both lists to a pager whose tabs take their titles from titles. The two
 * lists are filled in step, so index i of titles always labels index i of fragments.
 */
package com.elrevan.ib.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.user.fragment.SubAttenceFragment;
import com.elrevan.ib.user.presenter.AttendancePresenter;
import com.quanonia.jyui.view.JYTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 考勤. Opened with "type" "person" it shows that one person's records ("name", "mobile") for the
 * period "currentType" / "currentTime" picked on the team page. Otherwise it has two tabs, the
 * user's own records and the team's; the tab title is the fragment's type.
 */
public class AttenceActivity extends XActivity<AttendancePresenter> {

    @BindView(R.id.title_bar_attence)
    JYTitleBar jyTitleBar;
    @BindView(R.id.tab_attence)
    TabLayout tabAttence;
    @BindView(R.id.vp_attence)
    ViewPager vpAttence;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attence;
    }

    @Override
    public AttendancePresenter newP() {
        return new AttendancePresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        final List<String> titles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        Intent intent = getIntent();
        // Null-safe: a missing "type" extra falls into the two-tab branch.
        if ("person".equals(intent.getStringExtra("type"))) {
            // A missing "name" extra still builds a title, reading "null的考勤".
            jyTitleBar.setTvTitle(intent.getStringExtra("name") + "的考勤");
            // Only the tab strip is hidden; the pager and the setupWithViewPager call below still
            // run with a single page.
            tabAttence.setVisibility(View.GONE);
            titles.add("我的");
            // Missing extras fall back to Calendar.DATE and time 0, the same defaults the two-tab
            // branch uses; the title "我的" is also passed as the fragment type.
            fragments.add(SubAttenceFragment.newInstance("我的", intent.getStringExtra("mobile"),
                    intent.getIntExtra("currentType", Calendar.DATE), intent.getLongExtra("currentTime", 0)));
        } else {
            titles.add("我的");
            titles.add("团队");
            // Each page gets an empty mobile, Calendar.DATE and time 0; pages differ only in type,
            // which is their title.
            for (String title : titles) {
                fragments.add(SubAttenceFragment.newInstance(title, "", Calendar.DATE, 0));
            }
        }

        vpAttence.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Must follow setAdapter, because the tabs are built from the adapter's page titles.
        tabAttence.setupWithViewPager(vpAttence);
    }
}
