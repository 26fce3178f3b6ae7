package com.elrevan.ib.model.event;

import cn.droidlover.xdroidmvp.c.b_2;

/**
 * Event with no payload. Tag 10000 is shared with RefreshAllMsgEvent, so the tag alone cannot tell
 * them apart.
 */
public class RefreshCourseListEvent extends b_2.a_2 {

    @Override
    public int getTag() {
        return 10000;
    }
}
