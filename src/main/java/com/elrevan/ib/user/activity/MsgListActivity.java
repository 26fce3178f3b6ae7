/*
 * Shows a paged list of messages of one category, picked by the launching intent, and keeps the
 * list, the mark-all-read button and the message bus in step. initData reads the intent extras,
 * maps the type to a request value and a row icon, builds the adapter, then fills params and asks
 * MsgListPresenter for the first page. The params map is the state that every load call reads, and
 * only its page entry changes after setup. showMessages replaces the rows or appends to them,
 * according to the same flag that was passed to loadMessages. Opening an unread message clears
 * lastItemRead, so the next RefreshTypeMsgEvent reloads the list and posts RefreshAllMsgEvent.
 */
package com.elrevan.ib.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrevan.ib.R;
import com.elrevan.ib.adapter.MineMsgAdapter;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.model.bean.MessageBean;
import com.elrevan.ib.model.event.RefreshAllMsgEvent;
import com.elrevan.ib.model.event.RefreshTypeMsgEvent;
import com.elrevan.ib.user.presenter.MsgListPresenter;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.ListUtils;
import com.quanonia.jyutil.Router;
import com.scwang.smartrefresh.layout.api.RefreshSource;
import com.scwang.smartrefresh.layout.listener.OnRefreshAndLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists one category of messages, loading 15 per page. Its onRefresh restarts at page 1, and onLoadMore asks
 * for the next page.
 */
public class MsgListActivity extends XActivity implements OnRefreshAndLoadMoreListener {

    /**
     * Bound by MsgListActivity_ViewBinding; its right-hand text view doubles as the mark-all-read
     * button.
     */
    @BindView(R.id.title_bar_system_notify)
    JYTitleBar jyTitleBar;
    @BindView(R.id.xRecyclerContentLayout)
    public XRecyclerContentLayout xRecyclerContentLayout;

    /**
     * Raw "type" extra, compared against row layout ids in the switch in initData.
     */
    private int type;
    /**
     * Taken from the "unRead" extra; 0, which is also what an absent extra gives, disables the
     * mark-all-read button.
     */
    private int unreadCount;

    /**
     * Request value for both the list query and mark-all-read; it stays empty until the switch in
     * initData assigns it.
     */
    private String msgType;
    /**
     * Icon handed to the adapter for the rows, so it must hold its final value before
     * initRecyclerView runs.
     */
    private int iconRes = R.drawable.ic_system_notify;

    private String title;

    /**
     * Query shared by every load call, holding type, page and size.
     */
    Map<String, Object> params = new HashMap<>();
    private MineMsgAdapter adapter;
    /**
     * Read flag of the message the user opened last. It starts true, so a RefreshTypeMsgEvent that
     * arrives before any tap triggers no reload.
     */
    private boolean lastItemRead = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notify_msg;
    }


    @Override
    public void initData(Bundle bundle) {
        TextView textView = xRecyclerContentLayout.getEmptyView().findViewById(R.id.tv_des);
        textView.setText("暂无消息");

        // When a RefreshTypeMsgEvent arrives and the last opened message had been unread,
        // RefreshAllMsgEvent is posted to the same bus and the list reloads as a refresh.
        cn.droidlover.xdroidmvp.event.BusProvider.getBus().subscribe(this, new RxBus.Callback<RefreshTypeMsgEvent>() {
            @Override
            public void onEvent(RefreshTypeMsgEvent refreshTypeMsgEvent) {
                if (!lastItemRead) {
                    //全局向通知主页
                    cn.droidlover.xdroidmvp.event.BusProvider.getBus().post(new RefreshAllMsgEvent());
                    ((MsgListPresenter) getP()).loadMessages(params, true);
                }
            }
        });

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        unreadCount = intent.getIntExtra("unRead", 0);
        title = intent.getStringExtra("title");
        msgType = "";

        jyTitleBar.setTvTitle(title);
        jyTitleBar.setCallBack(new JYTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                if (v.getId() == R.id.toolbar_tv_right) {
                    ((MsgListPresenter) getP()).markAllMessagesRead(new HashMap<String, String>() {{
                        put("msgType", msgType);
                    }});
                }
            }
        });
        TextView tvRight = jyTitleBar.getTvRight();
        if (unreadCount == 0) {
            tvRight.setEnabled(false);
            tvRight.setText("全部已读");

        } else {
            tvRight.setEnabled(true);
            tvRight.setText("一键已读");
        }


        // The type extra is matched against row layout ids, and any other value, including the
        // default 0, selects "system". For example, a type equal to R.id.layout_msg_train gives
        // msgType "train" and the train icon.
        switch (type) {
            case R.id.layout_msg_order:
                msgType = "order";
                iconRes = R.drawable.ic_order_msg;
                break;

            case R.id.layout_msg_performance:
                msgType = "achievement";
                iconRes = R.drawable.ic_performance_tip;
                break;
            case R.id.layout_msg_today:
                msgType = "today";
                iconRes = R.drawable.ic_today_tip;
                break;
            case R.id.layout_msg_product_notify:
                msgType = "product";
                iconRes = R.drawable.ic_message_chanpin;
                break;

            case R.id.layout_msg_activity:
                msgType = "activity";
                iconRes = R.drawable.ic_activity_msg;
                break;

            case R.id.layout_msg_train:
                msgType = "train";
                iconRes = R.drawable.ic_train_msg;
                break;
            default:
                msgType = "system";
                iconRes = R.drawable.ic_system_notify;
                break;
        }

        // Must run after the switch, because the adapter receives iconRes by value; calling it
        // earlier would give every row the default system icon.
        initRecyclerView();

        // page is stored as an Integer because onLoadMore casts it back to int, while size is a String.
        // Two load-mores take page from 1 to 2 to 3.
        params.put("type", msgType);
        params.put("page", 1);
        params.put("size", "15");

        ((MsgListPresenter) getP()).loadMessages(params, true);

        // Tapping the content layout retries the first-page load, but only when its state is 3 or
        // 7; every other state ignores the tap.
        xRecyclerContentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                xRecyclerContentLayout.getState();
                int state = xRecyclerContentLayout.getState();
                //错误状态时重新加载
                if (state != 1 && (state == 3 || state == 7)) {
                    ((MsgListPresenter) getP()).loadMessages(params, true);
                }
            }

        });


    }

    private void initRecyclerView() {
        xRecyclerContentLayout.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new MineMsgAdapter(R.layout.item_message_list, new ArrayList<>(), iconRes);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's adapter parameter shadows the field, hence the qualified access;
                // the empty check keeps get(position) off an empty list.
                List<MessageBean> dataList = MsgListActivity.this.adapter.getData();
                if (!ListUtils.isEmpty(dataList)) {
                    MessageBean messageBean = dataList.get(position);
                    // Stored before navigating, so the RefreshTypeMsgEvent handler knows whether
                    // the opened message was unread.
                    lastItemRead = messageBean.isIsRead();

                    Router.getInstance()
                            .putExtra("id", messageBean.getId())
                            .open(context, MsgDetailActivity.class);
                }
            }
        });
        xRecyclerContentLayout.getRecyclerView().setAdapter(adapter);


        // Pulling down calls onRefresh and pulling up calls onLoadMore.
        xRecyclerContentLayout.getSwipeRefreshLayout().setOnRefreshAndLoadMoreListener(this);

    }

    /**
     * Every getP() result is cast to MsgListPresenter, so this must return that type.
     */
    @Override
    public Object newP() {
        return newPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public MsgListPresenter newPresenter() {
        return new MsgListPresenter();
    }


    /**
     * isRefresh must match the flag given to loadMessages. True replaces the adapter data, while
     * false inserts at index getData().size(), which is the end. Each branch also stops the
     * matching refresh or load-more animation.
     */
    public void showMessages(List<MessageBean> dataList, boolean isRefresh) {

        if (isRefresh) {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishRefresh();
            adapter.setNewData(dataList);
        } else {
            xRecyclerContentLayout.getSwipeRefreshLayout().finishLoadMore();
            adapter.addData(adapter.getData().size(), dataList);
        }

    }

    @Override
    public void onLoadMore(RefreshSource refreshLayout) {
        // The page number is advanced before the request, so the presenter receives the new
        // number.
        int page = (int) params.get("page");
        params.put("page", ++page);
        ((MsgListPresenter) getP()).loadMessages(params, false);
    }

    @Override
    public void onRefresh(RefreshSource refreshLayout) {
        params.put("page", 1);
        ((MsgListPresenter) getP()).loadMessages(params, true);
    }

    /**
     * This does the same as onRefresh but needs no refresh-layout argument.
     */
    public void refreshFirstPage() {
        params.put("page", 1);
        ((MsgListPresenter) getP()).loadMessages(params, true);
    }

    /**
     * Ends the refresh and marks the list as having no further pages, so load-more stays off until
     * resetNoMoreData is called.
     */
    public void finishRefreshing() {
        xRecyclerContentLayout.getSmartRefreshLayout().finishRefreshWithNoMoreData();
    }

    /**
     * Clears the no-more-data mark that finishRefreshing sets.
     */
    public void resetNoMoreData() {
        xRecyclerContentLayout.getSmartRefreshLayout().setNoMoreData(false);
    }
}
