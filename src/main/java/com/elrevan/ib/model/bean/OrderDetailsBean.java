/*
 * Holds one order's details: amounts as ints, contract number, accept date, product name, id, and
 * the applicant in a nested ApplicantBean.
 */
package com.elrevan.ib.model.bean;

/**
 * 订单详情数据
 */

public class OrderDetailsBean {

    /**
     * The three amounts are int, so they hold whole numbers only and default to 0, which means a
     * never-set amount cannot be told apart from a real zero.
     */
    private int totalModalPrem;
    /**
     * Raw date text; no parsing happens here.
     */
    private String acceptDate;
    private String contractNo;
    /**
     * Null until setApplicant runs, so reading the name through getApplicant() needs a null check
     * first.
     */
    private ApplicantBean applicant;
    private String _id;
    private int benchPremium;
    private int commissionPrem;
    private String productName;

    public ApplicantBean getApplicant() {
        return applicant;
    }

    public void setApplicant(ApplicantBean applicant) {
        this.applicant = applicant;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getTotalModalPrem() {
        return totalModalPrem;
    }

    public void setTotalModalPrem(int totalModalPrem) {
        this.totalModalPrem = totalModalPrem;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public int getBenchPremium() {
        return benchPremium;
    }

    public void setBenchPremium(int benchPremium) {
        this.benchPremium = benchPremium;
    }

    public int getCommissionPrem() {
        return commissionPrem;
    }

    public void setCommissionPrem(int commissionPrem) {
        this.commissionPrem = commissionPrem;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(String acceptDate) {
        this.acceptDate = acceptDate;
    }

    /**
     * Wraps only the applicant's name; it is static, so it can be built without an
     * OrderDetailsBean instance.
     */
    public static class ApplicantBean {

        private String applicantname;

        public String getApplicantname() {
            return applicantname;
        }

        public void setApplicantname(String applicantname) {
            this.applicantname = applicantname;
        }
    }
}
