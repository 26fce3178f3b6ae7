// Stand-in for the BaseRecyclerViewAdapterHelper library: a RecyclerView.Adapter over a data list
// (kept as the very list given, not a copy) that inflates one row layout, makes the holder type K
// named by the subclass (a static or inner BaseViewHolder subclass with a (View) constructor) and
// hands each row to convert(). It also tells an item click listener, and expands / collapses
// IExpandable items by inserting / removing their sub items after them. It has no header views.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(int position, Collection<? extends T> newData) {
        data.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    public int getHeaderLayoutCount() {
        // Always 0 here, because this stub keeps no header views, unlike the library's adapter,
        // which counts those added with addHeaderView.
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Expands the IExpandable item at this adapter position: its sub items follow it. */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        // Returns nothing in this stub, where the library's expand returns the number of items it
        // added.
        int index = position - getHeaderLayoutCount();
        IExpandable<T> item = (IExpandable<T>) data.get(index);
        if (item.isExpanded()) return;
        item.setExpanded(true);
        List<T> subItems = item.getSubItems();
        if (subItems != null && !subItems.isEmpty()) {
            data.addAll(index + 1, subItems);
            notifyItemRangeInserted(position + 1, subItems.size());
        }
        notifyItemChanged(position);
    }

    /** Collapses the expanded item at this adapter position: its sub items (one level) go. */
    @SuppressWarnings("unchecked")
    public void collapse(int position) {
        int index = position - getHeaderLayoutCount();
        IExpandable<T> item = (IExpandable<T>) data.get(index);
        if (!item.isExpanded()) return;
        item.setExpanded(false);
        List<T> subItems = item.getSubItems();
        if (subItems != null && !subItems.isEmpty()) {
            // Removes the next subItems.size() rows without regard to expanded sub items, whereas
            // the library collapses those recursively first.
            data.subList(index + 1, index + 1 + subItems.size()).clear();
            notifyItemRangeRemoved(position + 1, subItems.size());
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Counts only the data, unlike the library, which also counts header, footer, empty and
        // load-more views.
        return data.size();
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return createHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        // Set before convert(), so a click listener that convert() puts on the row wins.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, pos - getHeaderLayoutCount());
                }
            });
        }
        convert(holder, data.get(position - getHeaderLayoutCount()));
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> type = holderType();
        try {
            if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
                Constructor<?> constructor = type.getDeclaredConstructor(type.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            Constructor<?> constructor = type.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + type.getName(), e);
        }
    }

    /** K as the subclass names it, or BaseViewHolder when it names none. */
    private Class<?> holderType() {
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return BaseViewHolder.class;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
