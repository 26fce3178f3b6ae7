package com.elrevan.ib.model.event;

import cn.droidlover.xdroidmvp.c.b_2;

/**
 * Event with no payload: a message was opened, so its list may have changed.
 */
public class RefreshTypeMsgEvent extends b_2.a_2 {
    @Override
    public int getTag() {
        return 0;
    }
}
