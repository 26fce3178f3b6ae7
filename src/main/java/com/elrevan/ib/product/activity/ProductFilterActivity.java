/*
 * Lets the user pick one company and one age range as product filters and returns the choice to
 * the caller. initData restores the last saved company abbreviation and age name from SharedPref,
 * builds both grid adapters, and then asks ProductFilterPresenter for the lists. The presenter
 * answers through showAges and showCompanies, which re-highlight the saved choices. Adapter clicks
 * update the selection fields, reset clears them, and confirm returns the choice with result code
 * 20004, saves it and finishes.
 */
package com.elrevan.ib.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.FilterAgeAdapter;
import com.elrevan.ib.adapter.FilterCompanyAdapter;
import com.elrevan.ib.common.widget.CompanyGridView;
import com.elrevan.ib.model.bean.product.AgeScopeBean;
import com.elrevan.ib.model.bean.product.CompanyBean;
import com.elrevan.ib.product.presenter.ProductFilterPresenter;
import com.quanonia.jyui.view.JYTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ProductFilterActivity extends XActivity
        implements FilterAgeAdapter.OnAgeClickListener, FilterCompanyAdapter.OnCompanyClickListener{
    @BindView(R.id.title_bar_filter)
    JYTitleBar titleBarFilter;
    @BindView(R.id.cb_product_filter_expand)
    CheckBox cbProductFilterExpand;
    @BindView(R.id.gl_product_filter_company)
    CompanyGridView glFilterCompany;
    @BindView(R.id.gl_product_filter_age)
    CompanyGridView glFilterAge;
    private List<CompanyBean> companies = new ArrayList<>();
    private List<AgeScopeBean> ages = new ArrayList<>();
    private FilterCompanyAdapter companyAdapter;
    private FilterAgeAdapter ageAdapter;
    /**
     * Company abbreviation, matched against CompanyBean.getProviderAbbr; the empty string stands
     * for no company chosen.
     */
    private  String selectedCompany;
    private  String selectedAge;
    private CompanyBean selectedCompanyBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_filter;
    }

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // Read before the presenter is asked for data, because showAges and showCompanies may be
        // called at once from the presenter's cache and use these values to re-highlight the last
        // choice.
        selectedCompany = SharedPref.getInstance(this).getString("selecte_company","");
        selectedAge = SharedPref.getInstance(this).getString("select_age","");
        // The adapters must exist before loadFilterData runs, since the show methods skip all
        // refreshing while an adapter is null.
        initAdapters();
        ((ProductFilterPresenter)getP()).loadFilterData();
    }

    //初始化适配器
    private void initAdapters() {
        companyAdapter = new FilterCompanyAdapter(companies);
        companyAdapter.setOnCompanyClickListener(this);
        glFilterCompany.setAdapter(companyAdapter);

        ageAdapter = new FilterAgeAdapter(ages);
        ageAdapter.setOnAgeClickListener(this);
        glFilterAge.setAdapter(ageAdapter);
    }

    public ProductFilterPresenter createPresenter() {
        return new ProductFilterPresenter();
    }

    @OnClick({R.id.txt_product_filter_reset, R.id.txt_product_filter_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_product_filter_reset:
                // Both adapters get position -1 as their reset state.
                companyAdapter.refreshState(-1);
                ageAdapter.refreshState(-1);
                selectedAge = "";
                selectedCompany = "";
                selectedCompanyBean = null;
                break;
            case R.id.txt_product_filter_confirm:
                //selectedCompany是缩写，需要到companies list里取出CompanyBean
                if (!selectedCompany.equals("")) {
                    // If no loaded company has the abbreviation, for example when the lists never
                    // loaded, selectedCompanyBean keeps its earlier value, which is null unless a
                    // company was clicked.
                    for (int i = 0; i < companies.size(); i++) {
                        if (companies.get(i).getProviderAbbr().equals(selectedCompany)) {
                            selectedCompanyBean = companies.get(i);
                            break;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("select_company", selectedCompanyBean);
                intent.putExtra("select_age", selectedAge);
                ProductFilterActivity.this.setResult(20004, intent);
                // Written under the same two keys initData reads, so the next opening of this
                // screen restores the choice.
                SharedPref.getInstance(this).putString("selecte_company",selectedCompany);
                SharedPref.getInstance(this).putString("select_age",selectedAge);
                finish();
                break;
        }
    }

    /*全部展开/收起公司列表*/
    @OnCheckedChanged(R.id.cb_product_filter_expand)
    public void onCompanyExpandCheck(CompoundButton compoundButton, boolean isChecked) {
        cbProductFilterExpand.setText(isChecked ? "收起" : "展开");
        // The check state is passed on to the adapter's refreshData overload that takes a boolean.
        companyAdapter.refreshData(isChecked);
    }

    /*显示公司列表*/
    public void showCompanies(List<CompanyBean> companies) {
        // Copied into the field so confirm can later find a CompanyBean by abbreviation; the copy
        // is kept even when the adapter is not yet created.
        this.companies.clear();
        this.companies.addAll(companies);
        if (companyAdapter != null) {
            companyAdapter.refreshData(companies);
            // Highlights the first company whose abbreviation equals the restored one, using the
            // index that indexOf gives for it.
            if(!selectedCompany.equals("")){
                for(int i = 0; i < companies.size(); i++){
                    if(companies.get(i).getProviderAbbr().equals(selectedCompany)){
                            companyAdapter.refreshState(companies.indexOf(companies.get(i)));
                        break;
                    }
                }
            }
        }
    }

    /*显示年龄表*/
    public void showAges(List<AgeScopeBean> ageScopes) {
        if (ageAdapter != null) {
            ageAdapter.refreshData(ageScopes);
            Log.i("test","refreshAge---------------------" + selectedAge);
            if(!selectedAge.equals("")){
                for(int i = 0; i < ageScopes.size(); i++){
                    if(ageScopes.get(i).getName().equals(selectedAge)){
                        ageAdapter.refreshState(ageScopes.indexOf(ageScopes.get(i)));
                        break;
                    }
                }
            }
        }
    }

    /*选择公司*/
    @Override
    public void onCompanyClick(int position,CompanyBean company) {
        // Both the abbreviation and the bean are kept so that confirm can return the bean without
        // searching the list.
        selectedCompany = company.getProviderAbbr();
        selectedCompanyBean = company;
    }

    /*选择年龄*/
    @Override
    public void onAgeClick(int position, AgeScopeBean ageScope) {
        selectedAge = ageScope.getName();
    }
}
