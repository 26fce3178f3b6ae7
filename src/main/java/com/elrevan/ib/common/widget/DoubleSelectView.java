/*
 * Two-level picker with first-level LeanRoleBean labels on the left and the second-level values of
 * the tapped entry on the right. A left tap records selectedFirst and marks that row. If the entry
 * has second-level items, the right list is filled and its selection cleared. Otherwise the
 * listener is called at once with the first value, its first role and an empty second role, and
 * the right list is emptied. A right tap reports "first/second" with both roles. Nothing appears
 * until setData fills the left list.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.ListDropDownAdapter;
import com.elrevan.ib.model.bean.LeanRoleBean;
import com.quanonia.jyutil.ListUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DoubleSelectView extends LinearLayout {
    public SecondClickListener secondClickListener;
    private Context context;
    /**
     * 左边item
     */
    private ListDropDownAdapter firstAdapter;
    /**
     * Kept index-aligned with firstLabels, so a left-list position maps straight to
     * firstItems.get(position).
     */
    private List<LeanRoleBean> firstItems = new ArrayList<>();
    //选中的一级对象
    private LeanRoleBean selectedFirst;
    /**
     * 右边item
     */
    private ListDropDownAdapter secondAdapter;
    /**
     * Holds the second role of the last right-list tap and is only passed to the listener. A later
     * left tap does not clear it.
     */
    private String selectedSecondRole = null;
    private List<String> firstLabels = new ArrayList<>();

    public DoubleSelectView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DoubleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DoubleSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied.
        // addView at the end attaches it with this LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_team_filter, null);
        ListView lv_left = view.findViewById(R.id.lv_left);
        ListView lv_right = view.findViewById(R.id.lv_right);
        lv_left.setDividerHeight(0);
        firstAdapter = new ListDropDownAdapter(context, new ArrayList<>(), true);
        lv_left.setAdapter(firstAdapter);
        //选择一级
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstAdapter.setCheckItem(position);
                selectedFirst = firstItems.get(position);

                // fromIterable with no scheduler emits during subscribe, so label is fully built
                // before dispose and setData. Example: an entry with seconds [x, y] fills the
                // right list with x and y in that order.
                if (!ListUtils.isEmpty(selectedFirst.getSecond())) {
                    List<String> label = new ArrayList<>();
                    Observable.fromIterable(selectedFirst.getSecond())
                            .map(LeanRoleBean.SecondBean::getValue)
                            .subscribe(s -> label.add(s))
                            .dispose();
                    // Clears the right-list highlight so a row checked under the previous
                    // first-level entry does not stay marked.
                    secondAdapter.setCheckItem(-1);
                    secondAdapter.setData(label);
                } else {
                    // A first-level entry with no second level is itself the final choice, so it
                    // is reported with an empty second role.
                    String role = selectedFirst.getValue();
                    if (secondClickListener != null) {
                        secondClickListener.onSecondSelected(role, selectedFirst.getFirstRole(), "");
                    }
                    secondAdapter.setData(new ArrayList<>());
                }

            }
        });
        lv_right.setDividerHeight(0);
        secondAdapter = new ListDropDownAdapter(context, new ArrayList<>(), false);
        lv_right.setAdapter(secondAdapter);
        //选择二级
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                secondAdapter.setCheckItem(position);
                //获取选中的二级
                if (selectedFirst != null && selectedFirst.getSecond() != null) {
                    LeanRoleBean.SecondBean secondBean = selectedFirst.getSecond().get(position);
                    //选中的二级role
                    selectedSecondRole = secondBean.getSecondRole();
                    // Example: first value "Sales" and second value "East" report "Sales/East".
                    String role = selectedFirst.getValue() + "/" + secondBean.getValue();
                    if (secondClickListener != null) {
                        //回调二级选中
                        secondClickListener.onSecondSelected(role, selectedFirst.getFirstRole(), selectedSecondRole);
                    }
                }
            }
        });
        addView(view);
    }

    /**
     * Replaces firstItems and rebuilds firstLabels in the same order. It does not reset
     * selectedFirst or the right list, so a stale selection remains until the next left tap.
     */
    public void setData(List<LeanRoleBean> teamTypeBeans) {
        firstItems.clear();
        firstItems.addAll(teamTypeBeans);
        firstLabels.clear();
        Observable.fromIterable(teamTypeBeans).map(LeanRoleBean::getValue).subscribe(s -> firstLabels.add(s)).dispose();
        firstAdapter.setData(firstLabels);
        firstAdapter.notifyDataSetChanged();
    }

    public void setOnSecondClickListener(SecondClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }

    //点击第二层的回调
    public interface SecondClickListener {
        /**
         * @param value value
         */
        void onSecondSelected(String value, String firstRoleField, String secondRoleField);
    }
}
