// Stand-in for the RxBus library: only its Callback is used, by the XDroidMvp event bus
// (cn.droidlover.xdroidmvp.event.BusProvider), which hands each event of the callback's declared
// type to onEvent.
package com.blankj.rxbus;

public final class RxBus {

    public abstract static class Callback<T> {

        public abstract void onEvent(T t);
    }
}
