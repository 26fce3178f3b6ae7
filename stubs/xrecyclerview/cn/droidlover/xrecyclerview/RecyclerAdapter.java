// Stand-in for the XRecyclerView library: the adapter type that XRecyclerView hands out from getAdapter().
package cn.droidlover.xrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * A plain RecyclerView adapter base; XDroidMvp's list adapter
 * (cn.droidlover.xdroidmvp.base.SimpleRecAdapter) extends it.
 */
public abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
