/*
 * Message centre screen. It loads per-category counts through the presenter on start and again on
 * every RefreshAllMsgEvent, and shows them in seven fixed rows. The title bar's right button asks
 * the presenter to mark messages read. items() and showMessageCount share one fixed order that
 * pairs each row with a bean field, so adding a category means changing both arrays in step.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.blankj.rxbus.RxBus;
import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.MessageCountBean;
import com.elrevan.ib.model.event.RefreshAllMsgEvent;
import com.elrevan.ib.user.presenter.MineMessagePresenter;
import com.quanonia.jyui.view.JYMessageItem;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.Router;

import java.util.HashMap;

/**
 * 消息中心: one row per message category with its unread count and latest brief. A row opens
 * MsgListActivity with its view id as "type", which MsgListActivity maps back to the category.
 */
public class MineMessageActivity extends XActivity<MineMessagePresenter> {

    @BindView(R.id.title_bar_mine_message)
    JYTitleBar jyTitleBar;
    @BindView(R.id.layout_msg_system)
    JYMessageItem layoutMsgSystem;
    @BindView(R.id.layout_msg_order)
    JYMessageItem layoutMsgOrder;
    @BindView(R.id.layout_msg_performance)
    JYMessageItem layoutMsgPerformance;
    @BindView(R.id.layout_msg_today)
    JYMessageItem layoutMsgToday;
    @BindView(R.id.layout_msg_product_notify)
    JYMessageItem layoutMsgProductNotify;
    @BindView(R.id.layout_msg_activity)
    JYMessageItem layoutMsgActivity;
    @BindView(R.id.layout_msg_train)
    JYMessageItem layoutMsgTrain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_message;
    }

    @Override
    public MineMessagePresenter newP() {
        return new MineMessagePresenter();
    }

    /**
     * Subscribes on the event bus below.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        // Reading or marking messages anywhere posts this event, so the counts are reloaded.
        cn.droidlover.xdroidmvp.event.BusProvider.getBus().subscribe(this, new RxBus.Callback<RefreshAllMsgEvent>() {
            @Override
            public void onEvent(RefreshAllMsgEvent refreshAllMsgEvent) {
                // Only the counts are reloaded; the rows' click wiring from initData stays as it
                // is.
                getP().loadMessageCount();
            }
        });

        jyTitleBar.setCallBack(new JYTitleBar.TitleBarClickListener() {
            @Override
            public void onRightClick(View v) {
                // No msgType: every category is marked read.
                getP().markMessagesRead(new HashMap<String, String>());
            }

            @Override
            public void onLeftClick(View v) {

            }
        });

        // One listener serves every row; the clicked view itself tells it which category was
        // opened.
        View.OnClickListener openList = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because this listener is set only on the rows that items()
                // returns.
                JYMessageItem item = (JYMessageItem) v;
                // The unread count and title are read from the row at click time, so the list
                // opens with the values currently shown. View ids are generated at build time, so
                // "type" only has meaning within the same build.
                Router.getInstance()
                        .putExtra("type", v.getId())
                        .putExtra("unRead", item.getTvMessageCount())
                        .putExtra("title", item.getLeftText())
                        .open(context, MsgListActivity.class);
            }
        };
        for (JYMessageItem item : items()) {
            item.setOnClickListener(openList);
        }

        getP().loadMessageCount();
    }

    /**
     * Builds a new array on each call from the bound fields, so it is valid only after binding and
     * before unbind.
     */
    private JYMessageItem[] items() {
        return new JYMessageItem[]{layoutMsgSystem, layoutMsgOrder, layoutMsgPerformance, layoutMsgToday,
                layoutMsgProductNotify, layoutMsgActivity, layoutMsgTrain};
    }

    /**
     * Same order as items().
     */
    public void showMessageCount(MessageCountBean countBean) {
        // Index i here must match index i in items(). For example, index 2 pairs
        // layoutMsgPerformance with getAchievement.
        MessageCountBean.MessageBean[] counts = {countBean.getSystem(), countBean.getOrder(), countBean.getAchievement(),
                countBean.getToday(), countBean.getProduct(), countBean.getActivity(), countBean.getTrain()};
        JYMessageItem[] items = items();
        for (int i = 0; i < items.length; i++) {
            // Every load overwrites each row's count and brief, so no values from an earlier load
            // survive.
            items[i].setTvMessageCount(counts[i].getUnRead());
            items[i].setTvMessageDes(counts[i].getFirst_brief());
        }
    }
}
