/*
 * Bus event with no payload; its tag is always 10000.
 */
package com.elrevan.ib.model.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class RefreshAllMsgEvent extends IBus.AbsEvent {
    @Override
    public int getTag() {
        return 10000;
    }
}
