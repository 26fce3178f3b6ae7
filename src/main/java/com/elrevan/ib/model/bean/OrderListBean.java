/*
 * Flat, read-only order row: product and people names, proposal and policy numbers, amounts and
 * dates as text, and four boolean flags that read false when unset. Nothing here parses or checks
 * the text fields; that is left to the caller.
 */
package com.elrevan.ib.model.bean;

/**
 * des：订单列表项
 */
public class OrderListBean {
    private String _id;
    private String productName;
    private String logoUrl;
    private String account;
    private String contractStatus;
    private String appliName;
    private String insuredName;
    /**
     * proposalNo and policyNo are separate fields, and either may be null.
     */
    private String proposalNo;
    private String policyNo;
    /**
     * "online" or offline.
     */
    private String model;
    private String source;
    /**
     * inputDate and payOutTime are epoch seconds as text.
     */
    private String inputDate;
    private String payOutTime;
    private String outDetailPageUrl;
    private boolean canDelete;
    private boolean expiry;
    private boolean valid;
    /**
     * withTitle, like the other three flags, is a primitive, so a missing value cannot be told
     * apart from false.
     */
    private boolean withTitle;

    public String get_id() {
        return _id;
    }

    public String getProductName() {
        return productName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAccount() {
        return account;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getAppliName() {
        return appliName;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public String getProposalNo() {
        return proposalNo;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    /**
     * Compare with "online".equals(model), which is null-safe; any other text, null included, then
     * counts as offline.
     */
    public String getModel() {
        return model;
    }

    public String getSource() {
        return source;
    }

    public String getInputDate() {
        return inputDate;
    }

    public String getPayOutTime() {
        return payOutTime;
    }

    public String getOutDetailPageUrl() {
        return outDetailPageUrl;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isExpiry() {
        return expiry;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isWithTitle() {
        return withTitle;
    }
}
