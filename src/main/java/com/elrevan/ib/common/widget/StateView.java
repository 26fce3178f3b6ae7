/*
 * A LinearLayout that inflates view_state into itself and binds its message TextView through
 * KnifeKit, so tvMsg is set once any constructor returns. setMsg then updates that text.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.elrevan.ib.R;

public class StateView extends LinearLayout {

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    public StateView(Context context) {
        super(context);
        setupView(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        inflate(context, R.layout.view_state, this);
        KnifeKit.bind(this);
    }

    public void setMsg(String msg){
        // Null or empty messages are ignored, so the text from the layout, or the last message
        // set, stays on screen.
        if(!TextUtils.isEmpty(msg)){
            tvMsg.setText(msg);
        }
    }

}
