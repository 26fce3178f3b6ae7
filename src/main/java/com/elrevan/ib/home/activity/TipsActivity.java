/*
 * Shows a titled, vertical list of content items handed over by the starting intent. initData
 * reads the list from the "info" extra and the title from the "title" extra. The list goes to a
 * KpiTipsAdapter on the RecyclerView, and nothing is loaded here.
 */
package com.elrevan.ib.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.KpiTipsAdapter;
import com.elrevan.ib.home.presenter.TipsPresenter;
import com.elrevan.ib.model.bean.CardBean;
import com.quanonia.jyui.view.JYTitleBar;

import java.util.ArrayList;
import java.util.List;

public class TipsActivity extends XActivity {

    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;

    /**
     * Starts empty but is replaced in initData by the intent extra, which is null when no "info"
     * extra was sent.
     */
    List<CardBean.ContentBean> contentList = new ArrayList<>();
    KpiTipsAdapter adapter;


    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Unchecked cast, so the caller must put a serializable list of ContentBean under "info".
        contentList = (List<CardBean.ContentBean>) getIntent().getSerializableExtra("info");
        String title = getIntent().getStringExtra("title");

        jyTitleBar.setTvTitle(title);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new KpiTipsAdapter(this);
        adapter.setData(contentList);
        rvContent.setAdapter(adapter);
    }

    public TipsPresenter createPresenter() {
        return new TipsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tips;
    }
}
