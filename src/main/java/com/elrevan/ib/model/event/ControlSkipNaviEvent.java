package com.elrevan.ib.model.event;

import cn.droidlover.xdroidmvp.c.b_2;

/**
 * Event that carries a navigation position. Its tag 0 is the same as GetUserInfoEvent's.
 */
public class ControlSkipNaviEvent extends b_2.a_2 {
    private int position;

    public ControlSkipNaviEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
