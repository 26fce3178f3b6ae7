/*
 * Read-only company option whose two fields are Strings, which are themselves Serializable.
 */
package com.elrevan.ib.model.bean.product;

import java.io.Serializable;

/**
 * des：筛选项：保险公司. Serializable, since the filter screen hands it back in an Intent.
 */
public class CompanyBean implements Serializable {
    private String code;
    private String providerAbbr;

    public String getCode() {
        return code;
    }

    public String getProviderAbbr() {
        return providerAbbr;
    }
}
