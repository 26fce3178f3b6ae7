// Stand-in for the XDroidMvp library: the list adapter base, a RecyclerView adapter over a list of items.
package cn.droidlover.xdroidmvp.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own list of items (data); each row is the layout getLayoutId(), wrapped by
 * newViewHolder. Every change of the list redraws all rows.
 */
public abstract class SimpleRecAdapter<T, VH extends RecyclerView.ViewHolder> extends cn.droidlover.xrecyclerview.RecyclerAdapter<VH> {
    protected Context context;
    protected List<T> data = new ArrayList<>();

    public SimpleRecAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract VH newViewHolder(View view);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** The items shown, in order (the adapter's own list). */
    public List<T> getDataSource() {
        return data;
    }

    /** Shows a copy of items in place of the current ones. */
    public void setData(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    /** Shows items after the current ones. */
    public void addData(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void removeElement(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void removeElements(List<T> items) {
        data.removeAll(items);
        notifyDataSetChanged();
    }

    /** The colour resource colorRes, as a colour. */
    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
