/*
 * Shows the user's insurance orders as a paged list with a four-tab drop-down filter (status,
 * application date, acceptance date, product type), keyword search, pull-to-refresh and load-more.
 * All query state lives in the shared params map. Each UI action edits params and then calls the
 * presenter's loadOrders, whose boolean argument marks a refresh (replace) or a load-more
 * (append). The presenter reports back through showOrders, showEmpty, showContent, showError,
 * finishRefresh, resetNoMoreData, removeOrder and the two option setters. initData builds the
 * views and must finish before any of those callbacks, because they all use the views it creates.
 */
package com.elrevan.ib.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.common.image.SmallSquareImageOptions;
import com.elrevan.ib.common.widget.DateSelectView;
import com.elrevan.ib.common.widget.JYDropDownMenu;
import com.elrevan.ib.common.widget.SingleSelectRecycleView;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.common.widget.XRecyclerView;
import com.elrevan.ib.model.bean.KeyValueBean;
import com.elrevan.ib.model.bean.OrderListBean;
import com.elrevan.ib.model.event.ControlSkipNaviEvent;
import com.elrevan.ib.order.presenter.OrderListPresenter;
import com.elrevan.ib.order.activity.InsuranceDetailActivity;
import com.elrevan.ib.product.activity.SearchProductActivity;
import com.elrevan.ib.user.activity.WebActivity;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.DateUtils;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.api.RefreshSource;
import com.scwang.smartrefresh.layout.listener.OnRefreshAndLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单
 */
public class OrderFragment extends XLazyFragment
        implements OnRefreshAndLoadMoreListener {
    private static final String TAG = "OrderFragment";

    /**
     * Not bound by ButterKnife; it is looked up inside filterView in initStatusSelector, which is
     * the first place it is assigned.
     */
    JYDropDownMenu dropDownMenu;//筛选
    /**
     * Holds the list plus its refresh, empty and error views, and becomes the content area beneath
     * the drop-down tabs.
     */
    private XRecyclerContentLayout contentLayout;

    /**
     * Raw-typed adapter backed by the orders list, so showOrders and removeOrder change the list
     * through it.
     */
    private BaseQuickAdapter adapter;
    private SingleSelectRecycleView<KeyValueBean> statusSelector;
    private SingleSelectRecycleView<KeyValueBean> productTypeSelector;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.title_order)
    JYTitleBar mJYTitleBar;

    /**
     * The two date panels share one listener pattern; which one fired decides whether the input*
     * or accept* date fields and params keys change.
     */
    private DateSelectView inputDateView;
    private DateSelectView acceptDateView;
    private View filterView;

    /**
     * The picked start and end dates are kept as Date objects so filterByDateRange can compare
     * them. The same dates are also stored as millisecond strings in params.
     */
    private Date acceptStartDate;
    @BindView(R.id.tv_order_search_clear)
    TextView tvSearchClear;
    private Date acceptEndDate;
    private Date inputStartDate;
    private Date inputEndDate;

    /**
     * The order must match the order tabViews is filled in initData. resetFilters reuses these
     * texts to restore the tabs. The first and last entries are also compared against option
     * values to decide whether a tab is highlighted.
     */
    private String[] tabTitles = {"全部状态", "投保时间","承保时间", "全部险种"};
    private List<View> tabViews = new ArrayList<>();
    /**
     * Shared with the adapter: cleared on a refresh, appended to on load-more, and shrunk by
     * removeOrder.
     */
    private List<OrderListBean> orders = new ArrayList<>();


    /**
     * Single query map sent on every load. page and limit always go back in after a clear. Filters
     * add contractStatus, productType, inputDateStart/End and acceptDateStart/End, and a keyword
     * search adds isSearch and keyword.
     */
    final Map<String, Object> params = new HashMap<>();

    @Override
    public Object newP() {
        return newPresenter();
    }


    public OrderListPresenter newPresenter() {
        return new OrderListPresenter();
    }


    @Override
    public void initData(Bundle state) {
        // Paging starts at page 1 with 10 orders per page; onLoadMore reads page back as an int.
        params.put("page", 1);
        params.put("limit", 10);
        // Inflated without a parent; it is attached to llContent only after the drop-down menu has
        // been populated.
        filterView = LayoutInflater.from(context).inflate(R.layout.layout_filter_order, null);

        initRecyclerView();
        initStatusSelector();
        initProductTypeSelector();
        initInputDateSelect();
        initAcceptDateSelect();

        // Same order as tabTitles: status, application date, acceptance date, product type.
        tabViews.add(statusSelector);
        tabViews.add(inputDateView);
        tabViews.add(acceptDateView);
        tabViews.add(productTypeSelector);
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), tabViews, contentLayout);
        // After the filter view is shown, the first page is loaded as a refresh, along with the
        // product-type and contract-status option lists that later fill the two selectors.
        llContent.addView(filterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((OrderListPresenter) getP()).loadOrders(params, true);


        ((OrderListPresenter) getP()).loadProductTypes();
        ((OrderListPresenter) getP()).loadContractStatuses();

        // The left button does nothing. The right button opens product search with request code
        // 20005, which onActivityResult answers when the result code is 20002.
        mJYTitleBar.setCallBack(new JYTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                Router.getInstance()
                        .putExtra("INTENT_FROM", OrderFragment.class.getName())
                        .openForResult(context, SearchProductActivity.class,20005);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {//重新显示时刷新一次
            ((OrderListPresenter) getP()).loadOrders(params, true);
        }
    }

    @OnClick(R.id.tv_order_search_clear)
    public void onSearchClick(View v) {
        tvSearchClear.setVisibility(View.INVISIBLE);
        params.clear();
        params.put("limit", 10);
        params.put("page", 1);
        ((OrderListPresenter) getP()).loadOrders(params, true);
        resetFilters();
    }
    /**
     * The panel's four buttons are told apart by id. Reset drops the acceptance keys and reloads.
     * Commit validates the picked range and reloads. The start and end buttons only pick a date
     * and store it, without loading.
     */
    private void initAcceptDateSelect() {
        acceptDateView = new DateSelectView(context, new DateSelectView.DateSelectListener() {
            @Override
            public void onDateSelected(QMUIRoundButton v, String text) {
                switch (v.getId()) {
                    case R.id.qrb_reset:
                        dropDownMenu.setIsSelected(false);
                        dropDownMenu.closeMenu();
                        resetAcceptDates();
                        break;
                    // The tab is marked selected and the menu closed before validation, so these
                    // happen even when filterByDateRange shows the toast and loads nothing.
                    case R.id.qrb_commit:
                        dropDownMenu.setIsSelected(true);
                        dropDownMenu.closeMenu();
                        filterByDateRange(acceptStartDate, acceptEndDate);
                        break;
                    case R.id.qrb_startTime:
                        createDatePicker(new cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthDayTimePickListener() {
                            @Override
                            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                                // The picked parts are joined into a year-month-day text, which is
                                // both parsed into a Date at the start of that day and shown on
                                // the button.
                                String text = String.format("%s-%s-%s", year, month, day);
                                acceptStartDate = cn.qqtheme.framework.util.DateUtils.parseDate(text, "yyyy-MM-dd");
                                acceptDateView.startTimeButton.setText(text);
                                // Sent as epoch milliseconds in string form.
                                params.put("acceptDateStart", Long.toString(acceptStartDate.getTime()));
                            }
                        }).show();
                        break;
                    case R.id.qrb_endTime:
                        createDatePicker(new cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthDayTimePickListener() {
                            @Override
                            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                                String text = String.format("%s-%s-%s", year, month, day);
                                acceptEndDate = cn.qqtheme.framework.util.DateUtils.parseDate(text, "yyyy-MM-dd");
                                // A day is 86,400,000 ms; adding 86,400,000 − 1,000 = 86,399,000
                                // to the day's start gives 23:59:59.000 of the same day, so the
                                // end date is inclusive.
                                acceptDateView.endTimeButton.setText(text);
                                // 截止到当天 23:59:59
                                params.put("acceptDateEnd", Long.toString(acceptEndDate.getTime() + 86399000L));
                            }
                        }).show();
                        break;
                    default:
                        break;
                }
            }
        },"");
    }
    /**
     * Same flow as the acceptance panel, except that picking either date here also puts page back
     * to 1 so the next load starts from the first page.
     */
    private void initInputDateSelect() {
        inputDateView = new DateSelectView(context, new DateSelectView.DateSelectListener() {
            @Override
            public void onDateSelected(QMUIRoundButton v, String text) {
                switch (v.getId()) {
                    case R.id.qrb_reset:
                        dropDownMenu.setIsSelected(false);
                        dropDownMenu.closeMenu();
                        resetInputDates();
                        break;
                    case R.id.qrb_commit:
                        dropDownMenu.setIsSelected(true);
                        dropDownMenu.closeMenu();
                        filterByDateRange(inputStartDate, inputEndDate);
                        break;
                    case R.id.qrb_startTime:
                        createDatePicker(new cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthDayTimePickListener() {
                            @Override
                            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                                String text = String.format("%s-%s-%s", year, month, day);
                                inputStartDate = cn.qqtheme.framework.util.DateUtils.parseDate(text, "yyyy-MM-dd");
                                inputDateView.startTimeButton.setText(text);
                                params.put("page",1);
                                params.put("inputDateStart", Long.toString(inputStartDate.getTime()));
                            }
                        }).show();
                        break;
                    case R.id.qrb_endTime:
                        createDatePicker(new cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthDayTimePickListener() {
                            @Override
                            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                                String text = String.format("%s-%s-%s", year, month, day);
                                inputEndDate = cn.qqtheme.framework.util.DateUtils.parseDate(text, "yyyy-MM-dd");
                                inputDateView.endTimeButton.setText(text);
                                params.put("page",1);
                                // 截止到当天 23:59:59
                                params.put("inputDateEnd", Long.toString(inputEndDate.getTime() + 86399000L));
                            }
                        }).show();
                        break;
                    default:
                        break;
                }
            }
        },"");
    }

    /**
     * Each key is removed only if present, and its button text goes back to the placeholder. The
     * list reloads even when neither key existed.
     */
    private void resetInputDates() {
        if (params.containsKey("inputDateStart")) {
            params.remove("inputDateStart");
            inputDateView.startTimeButton.setText("选择开始日期");
        }
        if (params.containsKey("inputDateEnd")) {
            params.remove("inputDateEnd");
            inputDateView.endTimeButton.setText("选择结束日期");
        }
        ((OrderListPresenter) getP()).loadOrders(params, true);
    }

    /**
     * Acceptance-date counterpart of resetInputDates, with the same conditional removal and
     * unconditional reload.
     */
    private void resetAcceptDates() {
        if (params.containsKey("acceptDateStart")) {
            params.remove("acceptDateStart");
            acceptDateView.startTimeButton.setText("选择开始日期");
        }
        if (params.containsKey("acceptDateEnd")) {
            params.remove("acceptDateEnd");
            acceptDateView.endTimeButton.setText("选择结束日期");
        }
        ((OrderListPresenter) getP()).loadOrders(params, true);
    }

    /**
     * Uses the picked Date fields rather than params. With both dates set, an end earlier than the
     * start shows a toast and skips the load; equal dates pass because the check is strictly
     * less-than. With only one date set the list loads. With neither set, nothing loads.
     */
    private void filterByDateRange(Date startDate, Date endDate) {

        if (startDate != null) {
            if (endDate != null) {
                if (endDate.getTime() < startDate.getTime()) {
                    ToastUtils.showToast("结束时间不能小于开始时间！");
                } else {
                    ((OrderListPresenter) getP()).loadOrders(params, true);
                }
            } else {
                ((OrderListPresenter) getP()).loadOrders(params, true);
            }
        } else if (endDate != null) {
            ((OrderListPresenter) getP()).loadOrders(params, true);
        }

    }


    /**
     * Tapping an option writes its value into the tab, highlights the tab unless the value is the
     * default title, closes the menu, goes back to page 1, sends the option's key as productType
     * and reloads.
     */
    private void initProductTypeSelector() {
        productTypeSelector = new SingleSelectRecycleView<>(context, new SingleSelectRecycleView.SelectListener<KeyValueBean>() {
            @Override
            public void onSelected(KeyValueBean item) {

                dropDownMenu.setTabText(item.getValue());
                // Highlighting is decided by the display text, not the key, so an option whose
                // value equals the tab title counts as unselected.
                if (!item.getValue().equals("全部险种")) {
                    dropDownMenu.setIsSelected(true);
                } else dropDownMenu.setIsSelected(false);
                dropDownMenu.closeMenu();
                params.put("page", 1);
                // The key of whatever option was tapped is sent, including the key of the
                // all-types option.
                params.put("productType",item.getKey());
                ((OrderListPresenter) getP()).loadOrders(params, true);
            }
        }, new SingleSelectRecycleView.ItemBinder<KeyValueBean>() {
            @Override
            public void bind(BaseViewHolder helper, KeyValueBean item) {
                helper.setText(R.id.tv_state, item.getValue());
            }
        });
    }

    /**
     * Mirrors the product-type selector but writes contractStatus. It also assigns dropDownMenu
     * from filterView, so it must run before initData calls setDropDownMenu.
     */
    private void initStatusSelector() {
        dropDownMenu = (JYDropDownMenu) filterView.findViewById(R.id.dropDownMenu);
        statusSelector = new SingleSelectRecycleView<>(context, new SingleSelectRecycleView.SelectListener<KeyValueBean>() {
            @Override
            public void onSelected(KeyValueBean item) {

                dropDownMenu.setTabText(item.getValue());
                // Same rule as the product-type tab: only a value other than the default title
                // highlights the tab.
                if (!item.getValue().equals("全部状态")) {
                    dropDownMenu.setIsSelected(true);
                } else dropDownMenu.setIsSelected(false);
                dropDownMenu.closeMenu();
                params.put("page", 1);
                params.put("contractStatus",item.getKey());
                ((OrderListPresenter) getP()).loadOrders(params, true);
            }
        }, new SingleSelectRecycleView.ItemBinder<KeyValueBean>() {
            @Override
            public void bind(BaseViewHolder helper, KeyValueBean item) {
                helper.setText(R.id.tv_state, item.getValue());
            }
        });
    }


    /**
     * Builds the list container, wires refresh and load-more to this fragment, sets the empty and
     * error actions, and creates the adapter that renders each order.
     */
    private void initRecyclerView() {

        contentLayout = (XRecyclerContentLayout) LayoutInflater.from(context).inflate(R.layout.fragment_base_pager, null);
        contentLayout.getRecyclerView().verticalLayoutManager(context);
        contentLayout.getRecyclerView().horizontalDivider(R.color.c_F5F6FA, R.dimen.dp_4);
        contentLayout.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentLayout.getSwipeRefreshLayout().setOnRefreshAndLoadMoreListener(this);
        // The empty view's button posts a ControlSkipNaviEvent with argument 1 on the framework
        // bus instead of navigating directly.
        contentLayout.getEmptyView().findViewById(R.id.tv_go_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cn.droidlover.xdroidmvp.event.BusProvider.getBus().post(new ControlSkipNaviEvent(1));
            }
        });
        // A tap on the error view retries all three startup loads with the current params.
        contentLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListPresenter) getP()).loadOrders(params, true);
                ((OrderListPresenter) getP()).loadProductTypes();
                ((OrderListPresenter) getP()).loadContractStatuses();
            }
        });
        XRecyclerView recyclerView = contentLayout.getRecyclerView();
        // Each bind rebuilds every text, button state and click listener, because recycled holders
        // keep whatever the previous order set.
        adapter = new BaseQuickAdapter(R.layout.item_order, orders) {

            @Override
            protected void convert(final BaseViewHolder holder, Object o) {
                bindItem(holder, (OrderListBean) o);
            }

            protected void bindItem(final BaseViewHolder holder, final OrderListBean order) {
                // inputDate holds epoch seconds as a string and is multiplied by 1000 before
                // formatting. For example, "1500" becomes 1,500,000 ms. A null or empty value
                // shows blank.
                if (order.getInputDate() == null || order.getInputDate().equals("")) {
                    holder.setText(R.id.tv_order_time, "");
                } else {
                    holder.setText(R.id.tv_order_time, DateUtils.formatDate(Long.parseLong(order.getInputDate()) * 1000L, "yyyy-MM-dd HH:mm"));
                }

                holder.setText(R.id.tv_product_name, order.getProductName());

                holder.setText(R.id.tv_price, order.getAccount() == null ? "\u00a50" : "¥" + order.getAccount());

                // Empty fields still show their label with the same padding, so rows stay aligned.
                if (order.getContractStatus() == null || order.getContractStatus().equals("")) {
                    holder.setText(R.id.tv_order_state, "保单状态：" + "   ");
                } else {
                    holder.setText(R.id.tv_order_state, "保单状态：" + "   " + order.getContractStatus());
                }
                if (order.getAppliName() == null || order.getAppliName().equals("")) {
                    holder.setText(R.id.tv_order_insure_person, "投保人：" + "       ");
                } else {
                    holder.setText(R.id.tv_order_insure_person, "投保人：" + "       " + order.getAppliName());
                }
                if (order.getInsuredName() == null || order.getInsuredName().equals("")) {
                    holder.setText(R.id.tv_order_accept_insure_person, "被保人：" + "       ");
                } else {
                    holder.setText(R.id.tv_order_accept_insure_person, "被保人：" + "       " + order.getInsuredName());
                }
                if (order.getProposalNo() == null || order.getProposalNo().equals("")) {
                    holder.setText(R.id.tv_order_insure_id, "投保单号：" + "   ");
                } else {
                    holder.setText(R.id.tv_order_insure_id, "投保单号：" + "   " + order.getProposalNo());
                }
                if (order.getPolicyNo() == null || order.getPolicyNo().equals("")) {
                    holder.setText(R.id.tv_order_id, "保单号码：" + "   ");
                } else {
                    holder.setText(R.id.tv_order_id, "保单号码：" + "   " + order.getPolicyNo());
                }
                // A null model counts as online; any value other than "online" is shown as
                // offline.
                if (order.getModel() == null || order.getModel().equals("online")) {
                    holder.setText(R.id.tv_order_source, "订单来源：" + "   " + "线上");
                } else {
                    holder.setText(R.id.tv_order_source, "订单来源：" + "   " + "线下");
                }
                ILFactory.getLoader().loadNet((ImageView) holder.getView(R.id.iv_product_logo), order.getLogoUrl(), new SmallSquareImageOptions());

                // Three cases. A deletable order shows only the delete icon. An expired order
                // shows the expiry label and a re-apply button. Any other order hides all three.
                // The payable check below may then override the button.
                if (order.isCanDelete()) {
                    holder.setVisible(R.id.tv_state_lable, false);
                    holder.setVisible(R.id.iv_delete, true);
                    holder.getView(R.id.qrb_pay).setVisibility(View.GONE);
                    // The text is cleared as well as hidden because the row click sends this
                    // button's text as order_state, so hidden buttons send an empty state.
                    holder.setText(R.id.qrb_pay, "");
                } else {
                    if (order.isExpiry()) {
                        holder.setVisible(R.id.tv_state_lable, true);
                        holder.setVisible(R.id.iv_delete, false);
                        holder.setVisible(R.id.qrb_pay, true);
                        holder.setText(R.id.qrb_pay, "重新投保");
                        holder.getView(R.id.qrb_pay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without an id the detail screen cannot be opened, so a toast is
                                // shown instead.
                                if (TextUtils.isEmpty(order.get_id())){
                                    ToastUtils.showToast("管理后台订单数据录入有误！");
                                    return;
                                }
                                Router.getInstance()
                                        .putExtra("order_id", order.get_id())
                                        .putExtra("order_state", "重新投保")
                                        .open(context, InsuranceDetailActivity.class);
                            }
                        });
                    } else {
                        holder.setVisible(R.id.tv_state_lable, false);
                        holder.setVisible(R.id.iv_delete, false);
                        holder.getView(R.id.qrb_pay).setVisibility(View.GONE);
                        holder.setText(R.id.qrb_pay, "");
                    }
                }

                // The pay button appears only when four things hold: the order is valid, its
                // status is 待支付, its payment deadline has not passed, and it is online.
                boolean validState = order.isValid();
                // 支付截止时间（秒）未到
                boolean payState = !TextUtils.isEmpty(order.getPayOutTime());
                // payOutTime is in epoch seconds, so the current milliseconds are divided by 1000.
                // For example, a deadline of "1000" at 999,000 ms is 1000 > 999, so it is still
                // payable. Thanks to the && short-circuit, parseLong only runs on a non-empty
                // value.
                payState = payState && (Long.parseLong(order.getPayOutTime())
                        > System.currentTimeMillis() / 1000L);
                if (validState && "待支付".equals(order.getContractStatus()) && payState
                && (order.getModel() == null || order.getModel().equals("online"))) {
                    holder.setVisible(R.id.qrb_pay, true);
                    holder.setText(R.id.qrb_pay, "去支付");
                    holder.getView(R.id.qrb_pay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(order.get_id())){
                                ToastUtils.showToast("管理后台订单数据录入有误！");
                                return;
                            }
                            Router.getInstance()
                                    .putExtra("order_id", order.get_id())
                                    .putExtra("order_state", "去支付")
                                    .open(context, InsuranceDetailActivity.class);
                        }
                    });
                }

                // Set on every bind whether or not the icon is visible. The presenter receives the
                // order id and the holder's current adapter position, and later calls removeOrder
                // with that position.
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OrderListPresenter) getP()).deleteOrder(order.get_id(), holder.getAdapterPosition());
                    }
                });

                // Orders with source "5" open their external detail URL in WebActivity, with or
                // without a title bar depending on isWithTitle. All others open
                // InsuranceDetailActivity.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("5".equals(order.getSource())) {
                            if (order.isWithTitle())
                                WebActivity.start(context, order.getOutDetailPageUrl(), "订单详情");
                            else
                                WebActivity.start(context, order.getOutDetailPageUrl(), false, "订单详情");
                        } else {
                            if (TextUtils.isEmpty(order.get_id())){
                                ToastUtils.showToast("管理后台订单数据录入有误！");
                                return;
                            }
                            TextView payButton = (TextView) holder.getView(R.id.qrb_pay);
                            // The state is read from the pay button at click time, so it is "去支付",
                            // "重新投保" or empty, depending on what the last bind left there.
                            selectedOrderState = payButton.getText().toString();
                            Router.getInstance()
                                    .putExtra("order_id", order.get_id())
                                    .putExtra("order_state",selectedOrderState)
                                    .open(context, InsuranceDetailActivity.class);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }



    /**
     * Builds a date picker limited to 1970-01-01 through today and preselects today.
     * Calendar.MONTH is zero-based, so in March it returns 2 and the picker receives 3. Callers
     * must call show() on the result.
     */
    private cn.qqtheme.framework.picker.DateTimePicker createDatePicker(cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthDayTimePickListener listener) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        cn.qqtheme.framework.picker.DateTimePicker picker = new cn.qqtheme.framework.picker.DateTimePicker(context, 0, -1);
        picker.setLineSpaceMultiplier(1.0f);
        picker.setTopLineColor(ContextCompat.getColor(context, R.color.c_B4B2BA));
        picker.setLabelTextColor(ContextCompat.getColor(context, R.color.c_28272C));
        picker.setTextColor(ContextCompat.getColor(context, R.color.c_28272C), ContextCompat.getColor(context, R.color.c_B4B2BA));
        picker.setDateRangeStart(1970, 1, 1);
        picker.setDateRangeEnd(year, month + 1, day);
        picker.setSelectedItem(year, month + 1, day, 0, 0);
        picker.setOnDateTimePickListener(listener);
        return picker;
    }

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected boolean useLazyLoad() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20005 && resultCode == 20002){
            String keywords = data.getStringExtra("keywords");
            if (!keywords.equals("")){
                tvSearchClear.setVisibility(View.VISIBLE);
                // Filter UI is reset first; params is cleared next, so no date, status or type
                // filter survives into the search.
                resetFilters();
                params.clear();
                params.put("limit", 10);
                params.put("page", 1);
                params.put("isSearch",true);
                params.put("keyword", keywords);
                ((OrderListPresenter) getP()).loadOrders(params, true);


            }
        }
    }

    @Override
    public void onLoadMore(RefreshSource refreshLayout) {
        int curr = (int) params.get("page");
        params.put("page", ++curr);
        ((OrderListPresenter) getP()).loadOrders(params, false);
    }

    @Override
    public void onRefresh(RefreshSource refreshLayout) {
        params.put("page", 1);
        ((OrderListPresenter) getP()).loadOrders(params, true);
    }

    /**
     * Presenter callbacks that switch the container between its empty, content and error views.
     */
    public void showEmpty() {
        contentLayout.displayEmpty();
    }

    public void showContent() {
        contentLayout.showContent();
    }

    public void showError() {
        contentLayout.showError();
    }

    /**
     * Ends the refresh and marks that no more data exists, which stops further load-more until
     * resetNoMoreData is called.
     */
    public void finishRefresh() {
        contentLayout.getSwipeRefreshLayout().finishRefreshWithNoMoreData();
    }

    /**
     * Turns load-more back on after an earlier finishRefresh marked the list as complete.
     */
    public void resetNoMoreData() {
        contentLayout.getSwipeRefreshLayout().setNoMoreData(false);
    }

    /**
     * A refresh clears the list and ends the refresh indicator; a load-more ends the load
     * indicator. The received orders are then appended, so an empty result on refresh leaves an
     * empty list.
     */
    public void showOrders(List<OrderListBean> orders, boolean refresh) {
        if (refresh) {
            this.orders.clear();
            contentLayout.getSwipeRefreshLayout().finishRefresh();
        } else {
            contentLayout.getSwipeRefreshLayout().finishLoadMore();
        }
        this.orders.addAll(orders);
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets only the filter UI: tab texts, option selections, date button placeholders and tab
     * highlight. params and the picked Date fields are left alone, so callers rebuild params
     * themselves.
     */
    private void resetFilters() {
        dropDownMenu.resetTabTexts(Arrays.asList(tabTitles));
        // Every option is deselected and the list is handed back to the selector so the cleared
        // state is redrawn.
        for (int i = 0; i < statusOptions.size(); i++) {
            statusOptions.get(i).setSelect(false);
        }
        statusSelector.setData(statusOptions);
        for (int i = 0; i < productTypeOptions.size(); i++) {
            productTypeOptions.get(i).setSelect(false);
        }
        productTypeSelector.setData(productTypeOptions);
        acceptDateView.startTimeButton.setText("选择开始日期");
        acceptDateView.endTimeButton.setText("选择结束日期");

        inputDateView.startTimeButton.setText("选择开始日期");
        inputDateView.endTimeButton.setText("选择结束日期");

        dropDownMenu.setTabsSelected(false);
    }

    /**
     * Copies of the latest option lists, kept so resetFilters can deselect their items.
     */
    private List<KeyValueBean> statusOptions = new ArrayList<>();
    private List<KeyValueBean> productTypeOptions = new ArrayList<>();

    /**
     * The field keeps a copy while the selector is given the caller's list.
     */
    public void setProductTypeOptions(List<KeyValueBean> productTypeOptions) {
        this.productTypeOptions.clear();
        this.productTypeOptions.addAll(productTypeOptions);
        productTypeSelector.setData(productTypeOptions);
    }

    public void setStatusOptions(List<KeyValueBean> statusOptions) {
        this.statusOptions.clear();
        this.statusOptions.addAll(statusOptions);
        statusSelector.setData(statusOptions);
    }

    /**
     * Removes the row at the position given earlier to deleteOrder, then confirms with a toast.
     */
    public void removeOrder(int adapterPosition) {
        adapter.remove(adapterPosition);
        ToastUtils.showToast("删除成功");
    }

    /**
     * Written on each row click from the pay button's text and passed as order_state to the detail
     * screen.
     */
    String selectedOrderState = "";
}
