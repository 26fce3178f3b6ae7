// Stand-in for the SmartRefreshLayout library: load-more listener, told when a load-more starts.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface b_2 {
    void b(j refreshLayout);
}
