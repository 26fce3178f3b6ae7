/*
 * Search entry screen that takes a keyword, either typed in the input or picked from a flow of
 * recent-search tags, and returns it to the caller under keywords with result code 20002. Up to
 * five recent keywords are kept per calling screen in SharedPref as a JSON list. initData picks
 * the hint and history key from the INTENT_FROM extra, loads the saved history, then wires the
 * listeners and the tag adapter. Both the search action and a tag click go through
 * saveSearchKeyword, which updates the history and finishes; cancel returns an empty keyword with
 * the same result code.
 */
package com.elrevan.ib.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrevan.ib.R;
import com.elrevan.ib.order.fragment.OrderFragment;
import com.elrevan.ib.product.fragment.ProductFragment;
import com.elrevan.ib.product.presenter.SearchProductPresenter;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.JsonUtils;
import com.quanonia.jyutil.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchProductActivity extends XActivity {

    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_clear_text)
    ImageView ivClearText;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Suffix of the SharedPref key; initData prefixes it with the caller's class name.
     */
    public String historyKey="history";

    private TagAdapter tagAdapter;
    private List<String> mTitles = new ArrayList<>();
    /**
     * Raw JSON of the saved history as read in initData; the empty string means no history, and
     * clearing the history sets it back to empty.
     */
    private String historyJson;
    Gson gson = new Gson();
    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_product;
    }

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //修改搜索框提示语句
        String from = getIntent().getStringExtra("INTENT_FROM");
        if (OrderFragment.class.getName().equals(from)) {
            etInput.setHint("请输入姓名、产品名称或投保单号");
        }else if (ProductFragment.class.getName().equals(from)) {
            etInput.setHint("输入关键词或保险公司搜索");
        }

        //把来源类名作为key，使不同来源的搜索记录分开保存。
        historyKey= from.replace(".","_")+historyKey;
        //一打开软键盘就弹出来
        showKeyboard();
        historyJson = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(context).getString(historyKey, "");
        //如果历史记录不为空就转集合
        if (!TextUtils.isEmpty(historyJson)) {
            Gson gson = new Gson();
            // The JSON is a list of strings in most-recent-first order, as saveSearchKeyword
            // writes it.
            mTitles.addAll((Collection) gson.fromJson(historyJson, new TypeToken<List<String>>() {}.getType()));
            // The history header is shown only when saved history exists.
            llTitle.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.GONE);
        }

        //绑定事件
        setupListeners();
        //流标签
        setupTagFlow();
    }

    private void setupListeners() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //查询框里有字，就让关闭显示
                if (charSequence.length() > 0) {
                    ivClearText.setVisibility(View.VISIBLE);
                } else {
                    ivClearText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //搜索键监听
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled. Returning true consumes it even for empty
                // input, which just shows a toast and keeps the screen open.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String input = etInput.getText().toString();
                    if(TextUtils.isEmpty(input)){
                        ToastUtils.showToast("请输入搜索内容");
                    }else {
                        //结束键盘
                        com.litesuits.common.utils.InputMethodUtils.hideSoftInput(SearchProductActivity.this.context);
                        saveSearchKeyword(input);
                    }
                    return true;
                }
                return false;
            }
        });

        //取消跳回
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束键盘
                com.litesuits.common.utils.InputMethodUtils.hideSoftInput(SearchProductActivity.this.context);
                Intent intent = new Intent();
                intent.putExtra("keywords", "");
                SearchProductActivity.this.setResult(20002, intent);
                SearchProductActivity.this.finish();
            }

        });

        //清除历史记录
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores an empty string rather than an empty list, so both the isEmpty check in
                // initData and the first-save branch in saveSearchKeyword apply afterwards.
                cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(SearchProductActivity.this.context).putString(historyKey, historyJson="");
                mTitles.clear();
                // The tag adapter was built over mTitles, so it is notified after that list is
                // cleared.
                tagAdapter.notifyDataChanged();
                llTitle.setVisibility(View.GONE);
            }
        });

        //清除搜索框里的内容
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });

        //失去焦点时重新请求焦点
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus hides the keyboard; hideKeyboard also requests focus back on the
                // input.
                if(!hasFocus){
                    hideKeyboard();
                }
            }
        });
    }

    /**
     * 用历史记录设置流式标签
     */
    private void setupTagFlow() {
        // Tags are built from mTitles, which initData fills from the saved history before this
        // runs.
        tagAdapter = new TagAdapter<String>(mTitles) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                QMUIRoundButton tv = (QMUIRoundButton) FlowLayout.inflate(SearchProductActivity.this.context, R.layout.item_search_tag, null);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag counts as a search for its text and, like the search key, saves the
                // history and finishes; returning false leaves the click unconsumed.
                saveSearchKeyword(mTitles.get(position));
                return false;
            }
        });
    }

    /**
     * Moves the keyword to the front of the history, caps the history at five entries, saves it
     * and returns the keyword. Example: history [a,b,c,d,e] with keyword c becomes [c,a,b,d,e];
     * with keyword f it becomes [f,a,b,c,d,e] and then drops e.
     */
    private void saveSearchKeyword(String keyword) {
        // 没有历史记录 ，直接保存搜索框里的内容
        if (TextUtils.isEmpty(historyJson)) {
            List<String> list = new ArrayList<>();
            // Stores the input text, not keyword. History is empty only when no tags are shown, so
            // this branch is reached from the search key, where the two are equal.
            list.add(etInput.getText().toString());
            cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(context).putString(historyKey, JsonUtils.toJson(list));
        } else {
            // 历史记录转集合
            List<String> list = gson.fromJson(historyJson, new TypeToken<List<String>>() {}.getType());
            // 如果有重复就删除
            list.remove(keyword);
            // 0位置插入新的内容
            list.add(0, keyword);
            // 如果大于5，就移除最后一个
            if (list.size() > 5) {
                //移除最后一个索引
                list.remove(list.size() - 1);
            }
            // 保存到 sp
            cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(context).putString(historyKey, JsonUtils.toJson(list));
        }

        // historyJson is left unchanged here because the activity finishes right after returning
        // the keyword.
        Intent intent = new Intent();
        intent.putExtra("keywords", keyword);
        SearchProductActivity.this.setResult(20002, intent);
        SearchProductActivity.this.finish();
    }

    @Override
    protected void onPause() {
        //结束键盘
        com.litesuits.common.utils.InputMethodUtils.hideSoftInput(context);
        super.onPause();
    }

    private void showKeyboard() {
        etInput.requestFocus();
        // Focus is requested at once, and the keyboard is shown 100 ms later from the input's
        // message queue.
        etInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                //开启键盘
                com.litesuits.common.utils.InputMethodUtils.showSoftInput(SearchProductActivity.this.context);
            }
        }, 100);
    }


    private void hideKeyboard() {
        etInput.requestFocus();
        com.litesuits.common.utils.InputMethodUtils.hideSoftInput(etInput);
    }

    public SearchProductPresenter createPresenter() {
        return new SearchProductPresenter();
    }
}
