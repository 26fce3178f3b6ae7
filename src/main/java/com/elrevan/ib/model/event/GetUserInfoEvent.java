package com.elrevan.ib.model.event;

import cn.droidlover.xdroidmvp.c.b_2;

/**
 * Event with no payload; the type itself is the message. Its tag 0 matches ControlSkipNaviEvent's.
 */
public class GetUserInfoEvent extends b_2.a_2 {
    @Override
    public int getTag() {
        return 0;
    }
}
