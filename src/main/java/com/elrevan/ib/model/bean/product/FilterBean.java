/*
 * Groups two independent option lists; either list stays null unless set, so check each before
 * use.
 */
package com.elrevan.ib.model.bean.product;

import java.util.List;

/**
 * des：产品筛选项：年龄段和保险公司
 */
public class FilterBean {
    private List<AgeScopeBean> ageScopeList;
    private List<CompanyBean> companyList;

    public List<AgeScopeBean> getAgeScopeList() {
        return ageScopeList;
    }

    public List<CompanyBean> getCompanyList() {
        return companyList;
    }
}
