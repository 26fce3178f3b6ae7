/*
 * Carries one insurance product provider's name, abbreviation, code, id, two logo URLs and service
 * phone, all as Strings read and written through one-field accessors with no checks.
 */
package com.elrevan.ib.model.bean;

import java.io.Serializable;

/**
 * des：保险产品提供商
 */
public class ProviderBean implements Serializable {
    /**
     * Implements Serializable and every field is a String, so an instance serializes whole; with
     * no serialVersionUID declared, Java derives one from the class structure, so adding or
     * renaming fields stops previously serialized instances from being read back.
     */
    private String providerName;
    private String _id;
    private String providerAbbr;
    private String providerCode;
    private String logoUrl;
    private String logo1Url;
    private String serviceTel;

    /**
     * The explicit no-argument constructor leaves all fields null.
     */
    public ProviderBean() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderAbbr() {
        return providerAbbr;
    }

    public void setProviderAbbr(String providerAbbr) {
        this.providerAbbr = providerAbbr;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogo1Url() {
        return logo1Url;
    }

    public void setLogo1Url(String logo1Url) {
        this.logo1Url = logo1Url;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }
}
