/*
 * Backs one list of a drop-down picker with a list of strings and one checked position. Callers
 * set the texts through the constructor or setData and mark a row with setCheckItem; both refresh
 * the list. getView colours each row by comparing its position with checkItemPosition. The check
 * is held by position only, so replacing the data keeps the same index checked.
 */
package com.elrevan.ib.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrevan.ib.R;

import java.util.List;

/**
 * One list of a drop-down picker, showing plain texts with at most one checked. The first-level
 * (left) list shades its rows and lifts the checked one onto white; the second-level list only
 * colours the checked text.
 */
public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private boolean firstLevel;
    /**
     * -1 means no row is checked.
     */
    private int checkItemPosition = -1;

    public ListDropDownAdapter(Context context, List<String> list, boolean firstLevel) {
        this.context = context;
        this.list = list;
        this.firstLevel = firstLevel;
    }

    /**
     * Any position is stored as given. -1 clears the check, and a position past the end checks no
     * row.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The list is kept as given, not copied.
     */
    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay with their texts across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, which is why the text colour, and on the first level the background,
        // is set on every call and not only for the checked row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, parent, false);
        }
        TextView text = convertView.findViewById(R.id.tv_text);
        text.setText(list.get(position));
        boolean checked = position == checkItemPosition;
        text.setTextColor(ContextCompat.getColor(context, checked ? R.color.colorPrimary : R.color.c_28272C));
        // Second-level rows never get a background colour here, so they keep the one from the
        // layout.
        if (firstLevel) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, checked ? R.color.white : R.color.c_F5F6FA));
        }
        return convertView;
    }
}
