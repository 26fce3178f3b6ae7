// Stand-in for the SmartRefreshLayout library: refresh listener, told when a refresh starts.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void a(j refreshLayout);
}
