/*
 * Bus event that carries a single int position; its tag is always 0.
 */
package com.elrevan.ib.model.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class ControlSkipNaviEvent extends IBus.AbsEvent {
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
