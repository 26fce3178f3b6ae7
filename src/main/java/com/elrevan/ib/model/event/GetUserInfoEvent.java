/*
 * Bus event with no payload; its tag is always 0.
 */
package com.elrevan.ib.model.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class GetUserInfoEvent extends IBus.AbsEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
