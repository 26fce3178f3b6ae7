/*
 * A no-argument action with no result, for code that takes a callback to run.
 */
package com.elrevan.ib.common.callback;

public interface Callback {
    void run();
}
