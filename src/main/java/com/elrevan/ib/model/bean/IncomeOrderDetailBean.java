/*
 * Flat data holder for one income order: applicant name, ids, contract and application numbers,
 * premium and commission amounts, product, business date and payment year. Every field is a
 * String, so amounts reach callers unparsed and any arithmetic needs an explicit conversion first.
 * Unlike OrderDetailsBean, the applicant name sits directly on the object rather than in a nested
 * bean.
 */
package com.elrevan.ib.model.bean;

/**
 * 收入订单详情
 */
public class IncomeOrderDetailBean {

    /**
     * Null until set; the class supplies no defaults, so display code must handle missing values.
     */
    private String applicantname;
    private String _id;
    /**
     * The three amount fields are independent strings; nothing here derives one from another or
     * checks their format.
     */
    private String totalModalPrem;
    private String contractNo;
    private String applicationNo;
    private String benchPremium;
    private String commissionPrem;
    private String productName;
    /**
     * Kept as raw text; no date parsing or format check happens here.
     */
    private String businessDate;
    private String paymentYear;

    public String getApplicantname() {
        return applicantname;
    }

    public void setApplicantname(String applicantname) {
        this.applicantname = applicantname;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTotalModalPrem() {
        return totalModalPrem;
    }

    public void setTotalModalPrem(String totalModalPrem) {
        this.totalModalPrem = totalModalPrem;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getBenchPremium() {
        return benchPremium;
    }

    public void setBenchPremium(String benchPremium) {
        this.benchPremium = benchPremium;
    }

    public String getCommissionPrem() {
        return commissionPrem;
    }

    public void setCommissionPrem(String commissionPrem) {
        this.commissionPrem = commissionPrem;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public String getPaymentYear() {
        return paymentYear;
    }

    public void setPaymentYear(String paymentYear) {
        this.paymentYear = paymentYear;
    }
}
