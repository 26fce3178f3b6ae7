/*
 * Every instance returns tag 0, so instances cannot be told apart by tag.
 */
package com.elrevan.ib.model.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Event with no payload: a message was opened, so its list may have changed.
 */
public class RefreshTypeMsgEvent extends IBus.AbsEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
