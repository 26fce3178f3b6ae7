// Stand-in for the SmartRefreshLayout library: refresh and load-more listener in one.
package com.scwang.smartrefresh.layout.c;

public interface e extends d, b_2 {
}
