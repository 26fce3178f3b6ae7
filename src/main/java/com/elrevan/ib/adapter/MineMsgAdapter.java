/*
 * Fills each message row's JYMessageItem from a MessageBean through BaseQuickAdapter's convert
 * callback. The layout id and list go to the base adapter, and only the icon resource id is stored
 * here.
 */
package com.elrevan.ib.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.MessageBean;
import com.quanonia.jyui.view.JYMessageItem;

import java.util.List;

/**
 * Every message row uses the same left icon, given once as drawableId when the adapter is built.
 */
public class MineMsgAdapter extends BaseQuickAdapter<MessageBean,BaseViewHolder> {
    private final int drawableId;

    public MineMsgAdapter(int layoutResId, List<MessageBean> data,int drawableId) {
        super(layoutResId, data);
        this.drawableId = drawableId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {

        JYMessageItem view = helper.getView(R.id.jyMessageItem);
        view.setTvLeftText(item.getTitle());
        view.setTvMessageDes(item.getContent());
        // INVISIBLE rather than GONE keeps the right icon's space, so row layouts stay aligned.
        view.getIvRight().setVisibility(View.INVISIBLE);
        view.setTvTime(item.getSendTime());
        // Resolved from resources on every bind, with the same id for every row.
        view.getIvLeft().setImageDrawable(mContext.getResources().getDrawable(drawableId));
        // Read rows pass 0 to the count setter and unread rows pass -1. Both branches always set a
        // value, so a recycled row never keeps the previous message's state.
        if(item.isIsRead()){
            view.setTvMessageCount(0);
        }else {
            view.setTvMessageCount(-1);
        }


    }
}
