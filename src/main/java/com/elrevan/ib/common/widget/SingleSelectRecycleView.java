/*
 * Shows a vertical list of SelectBean items in which a click marks one item selected and clears
 * all the others. initView inflates the layout and draws a thin divider under each row. It builds
 * a BaseQuickAdapter over the data list; each row sets the tv_state view's selected flag from its
 * bean and then calls the optional ItemBinder. The click handler updates the beans, rebinds every
 * row and then calls the SelectListener. The three-argument constructor or the two setters supply
 * the listener and binder, and setData swaps in a new list.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.DisplayUtil;

/**
 * 描述：单选条目的RecycleView，需提供数据源T为bean继承SelectBean
 */
public class SingleSelectRecycleView<T extends SelectBean> extends FrameLayout {

    private BaseQuickAdapter adapter;
    /**
     * Starts empty and is the list the adapter is created with; setData hands later lists straight
     * to the adapter.
     */
    final List<T> data = new ArrayList<>();
    View selectedView = null;// 已选中的view
    private SelectBean selectedBean;// 已选中的view的bean
    SelectListener selectListener = null;// 选择监听
    ItemBinder itemBinder; // 自定义适配器回调


    public SingleSelectRecycleView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * The chain runs through the three-argument constructor, so initView builds the adapter before
     * the listener and binder are assigned. This works because bindItem and the click handler read
     * both fields only when they run.
     */
    public SingleSelectRecycleView(Context context, SelectListener<T> selectListener, ItemBinder<T> itemBinder) {
        this(context, null);
        this.selectListener = selectListener;
        this.itemBinder = itemBinder;
    }

    public SingleSelectRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_view,
                this, true);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.c_f2f2f2));
        // A 15dp inset taken off both ends of each divider line.
        final int padding = DisplayUtil.dp2px(context, 15);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent,
                                   RecyclerView.State state) {
                super.onDrawOver(canvas, parent, state);
                // onDrawOver paints after the children, so each line sits on top of its row.
                // Example: a row spanning x 0 to 1080 at density 3 gives a padding of 45px, so the
                // line runs from 45 to 1035 across the row's last pixel row (bottom - 1 to
                // bottom).
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int left = child.getLeft() + padding;
                    int right = child.getRight() - padding;
                    int bottom = child.getBottom();
                    canvas.drawRect(left, bottom - 1, right, bottom, paint);
                }
            }
        });

        adapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_choose_state, data) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, T item) {
                TextView tvState = (TextView) helper.getView(R.id.tv_state);
                // Set from the bean on every bind, so a recycled row never keeps the selected
                // state of an item it showed before.
                tvState.setSelected(item.isSelect());

                // The custom binder runs after the default binding, so it can override what was
                // set on tv_state.
                if (itemBinder != null) {
                    itemBinder.bind(helper, item);
                }
            }
        };


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectBean item = (SelectBean) SingleSelectRecycleView.this.adapter.getData().get(position);
                // The decision rests on the clicked row view's selected flag, not on the bean.
                // Clicking a row that is already selected changes no data.
                boolean select = view.isSelected();
                if(!select) {
                    item.setSelect(true);
                    view.setSelected(true);
                    // The stored row may show another item by now, and the data may come with an
                    // item selected, so every other bean is cleared and the rows bound again.
                    for (Object other : adapter.getData()) {
                        ((SelectBean) other).setSelect(other == item);
                    }
                    adapter.notifyDataSetChanged();
                    selectedView = view;
                    selectedBean = item;
                }

                // Runs on every click, including a repeat click on the row that is already
                // selected.
                if(selectListener != null) {
                    selectListener.onSelected(item);
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置数据源
     * @param data
     */
    public void setData(List<T> data) {
        if(adapter != null) {
            adapter.setNewData(data);
        }
    }

    /**
     * May be called at any time, since the click handler reads the field on each click.
     */
    public void setCallBack(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Takes effect at the next bind; rows already shown keep their old binding until the adapter
     * rebinds them.
     */
    public void setAdapterCallBack(ItemBinder itemBinder) {
        this.itemBinder = itemBinder;
    }

    /**
     * 选择接口
     */
    public interface SelectListener<T extends SelectBean> {
        void onSelected(T item);
    }

    /**
     * 自定义子item
     */
    public interface ItemBinder<T extends SelectBean> {
        void bind(BaseViewHolder holder, T item);
    }
}
