/*
 * Read-only policy record: top-level fields name the product, the policy number and the people
 * involved, while the premium, due dates and deduction state sit in the nested contract and the
 * insurer side in provider. Both nested objects stay null unless set, so check them before
 * reaching inside.
 */
package com.elrevan.ib.model.bean;

/**
 * des：续收/续期保单
 */
public class InsuranceDetailsBean {
    private String _id;
    private String productName;
    private String policyNo;
    private String appliName;
    private String insuredName;
    private ContractBean contract;
    private ProviderBean provider;

    public String get_id() {
        return _id;
    }

    public String getProductName() {
        return productName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getAppliName() {
        return appliName;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public ContractBean getContract() {
        return contract;
    }

    public ProviderBean getProvider() {
        return provider;
    }

    /**
     * Dates are epoch seconds as text; deductStatus is "1", "2" or "3".
     */
    public static class ContractBean {
        /**
         * The premium is kept as text, so any arithmetic on it needs parsing first.
         */
        private String totalModalPrem;
        private String shouldPayDate;
        private String deductStatus;
        /**
         * Both dates must be parsed before any comparison: compared as Strings, "999" sorts after
         * "1000".
         */
        private String expiryDate;

        public String getTotalModalPrem() {
            return totalModalPrem;
        }

        public String getShouldPayDate() {
            return shouldPayDate;
        }

        public String getDeductStatus() {
            return deductStatus;
        }

        public String getExpiryDate() {
            return expiryDate;
        }
    }
}
