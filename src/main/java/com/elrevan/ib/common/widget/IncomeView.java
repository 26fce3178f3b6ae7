/*
 * A LinearLayout that inflates layout_income into itself and fills its info container with one
 * inflated month-row view per IncomeBean. The two-argument constructor, used when the view comes
 * from XML, builds five beans and so adds five rows. The other constructors add none.
 * addMonthItems reads only the list's size; the beans' name and value are not bound to the rows.
 * setTitle writes to the title text view, which each constructor looks up first.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.user.IncomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入表现
 */

public class IncomeView extends LinearLayout {
    LinearLayout rootView;
    private TextView titleView;
    LinearLayout infoLayout;

    /**
     * Initialized at declaration, so the list is non-null and empty by the time each constructor
     * body runs.
     */
    private List<IncomeBean> incomes = new ArrayList<>();

    public IncomeView(Context context) {
        super(context);
        Log.i("test","IncomeView-----------------------1");
        // Inflating with this as root attaches the layout and returns this view itself, which is
        // why the cast to LinearLayout holds.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_income, this);
        titleView = rootView.findViewById(R.id.txt_income_title);
        infoLayout = rootView.findViewById(R.id.ll_income_info);
        for (int i = 0; i < incomes.size(); i++) {// incomes is empty here, so no placeholder entries are added
            IncomeBean bean = new IncomeBean();
            bean.setIncomeName("保费");
            bean.setIncomeValue("1345666");
            incomes.add(bean);
        }
        addMonthItems(context,incomes);
    }

    public IncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("test","IncomeView---------------------2");
        View view = LayoutInflater.from(context).inflate(R.layout.layout_income, this);
        titleView = view.findViewById(R.id.txt_income_title);
        infoLayout = view.findViewById(R.id.ll_income_info);
        for (int i = 0; i < 5; i++) {// placeholder entries
            IncomeBean bean = new IncomeBean();
            bean.setIncomeName("保费");
            bean.setIncomeValue("1345666");
            incomes.add(bean);
        }
        addMonthItems(context,incomes);
    }

    public IncomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both views are looked up here, but no rows are added.
        titleView = LayoutInflater.from(context).inflate(R.layout.layout_income, this).findViewById(R.id.txt_income_title);
        // Plain findViewById works because the inflate call above already attached the layout to
        // this view.
        infoLayout = findViewById(R.id.ll_income_info);
    }

    /**
     * infoLayout must already be set by a constructor, or the addView call fails.
     */
    public void addMonthItems(Context context,List<IncomeBean> incomes){
        for(int i = 0;i<incomes.size();i++){
            // With a null parent the row's own root layout params are dropped, and addView gives
            // it the container's defaults.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_income_month, null);
            // Index i keeps rows in list order ahead of any existing children; five beans fill
            // positions 0 to 4.
            infoLayout.addView(relativeLayout,i);
        }
    }

    /**
     * 设置收入表现的标题
     * @param title
     */
    public void setTitle(String title){
        titleView.setText(title);
    }
}
