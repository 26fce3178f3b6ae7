/*
 * Holds one month's income view as two nested parts: achievement figures in AchieveInfoBean and a
 * pay breakdown in IncomeDetailBean, which itself nests a TaxBean of tax items. All three inner
 * classes are static, so each can be built and filled on its own and then attached through the
 * outer setters. Every amount is a String, and no class here computes, sums or checks any value;
 * each figure is stored and returned exactly as given. Neither outer field has a default, so both
 * getters return null until set.
 */
package com.elrevan.ib.model.bean;

/**
 * 月度收入
 */

public class MonthIncomeBean {

    /**
     * Null until setAchieveInfo runs; code that chains getAchieveInfo() into a field getter must
     * check for null first.
     */
    private AchieveInfoBean achieveInfo;
    /**
     * Same as achieveInfo: null until setIncomeDetail runs, and getTax inside it can also be null,
     * so reaching a tax value takes two null checks.
     */
    private IncomeDetailBean incomeDetail;

    public AchieveInfoBean getAchieveInfo() {
        return achieveInfo;
    }

    /**
     * Stores the given instance itself, so later changes made through that reference show up here.
     */
    public void setAchieveInfo(AchieveInfoBean achieveInfoBean) {
        achieveInfo = achieveInfoBean;
    }

    public IncomeDetailBean getIncomeDetail() {
        return incomeDetail;
    }

    /**
     * Replaces the whole detail object, including its TaxBean, in one step.
     */
    public void setIncomeDetail(IncomeDetailBean incomeDetailBean) {
        incomeDetail = incomeDetailBean;
    }

    /**
     * Premium figures for the month and the team, all strings with no defaults; a field never set
     * reads null.
     */
    public static class AchieveInfoBean {

        private String totalModalPrem;
        private String benchPremium;
        /**
         * Direct and indirect team figures are separate values; nothing here adds them to
         * benchPremium or to each other.
         */
        private String indirectTeamBenchPremium;
        private String directTeamBenchPremium;
        /**
         * Kept beside the monthly figures as one more independent string; no comparison with them
         * happens here.
         */
        private String lastQuarterPremium;

        public String getTotalModalPrem() {
            return totalModalPrem;
        }

        public void setTotalModalPrem(String totalModalPrem) {
            this.totalModalPrem = totalModalPrem;
        }

        public String getBenchPremium() {
            return benchPremium;
        }

        public void setBenchPremium(String benchPremium) {
            this.benchPremium = benchPremium;
        }

        public String getIndirectTeamBenchPremium() {
            return indirectTeamBenchPremium;
        }

        public void setIndirectTeamBenchPremium(String indirectTeamBenchPremium) {
            this.indirectTeamBenchPremium = indirectTeamBenchPremium;
        }

        public String getDirectTeamBenchPremium() {
            return directTeamBenchPremium;
        }

        public void setDirectTeamBenchPremium(String directTeamBenchPremium) {
            this.directTeamBenchPremium = directTeamBenchPremium;
        }

        public String getLastQuarterPremium() {
            return lastQuarterPremium;
        }

        public void setLastQuarterPremium(String lastQuarterPremium) {
            this.lastQuarterPremium = lastQuarterPremium;
        }
    }

    /**
     * Pay breakdown: a due amount, many separate item amounts, a rate, an actual amount and a
     * nested TaxBean, all set field by field.
     */
    public static class IncomeDetailBean {

        /**
         * shouldPay and actualPay are two stored strings; the class does not derive actualPay from
         * shouldPay, the items below or the tax total.
         */
        private String shouldPay;
        private String commissionPrem;
        private String baseSalary;
        private String socialSubsidy;
        private String payIncentives;
        private String studySubsidy;
        private String recommAward;
        private String coachSubsidy;
        private String sellSubsidy;
        private String manageSubsidy;
        private String areaManageSubsidy;
        private String cradleSubsidy;
        /**
         * fyc and ryc are two plain strings with no relation enforced between them.
         */
        private String fyc;
        private String ryc;
        private String continueSubsidy;
        /**
         * Though named as a rate, it has the same String type as the amounts around it, and any
         * parsing or percentage formatting is left to callers.
         */
        private String continueRate;
        /**
         * zxjxl and sxjxl are plain strings like the rest, stored and returned unchanged.
         */
        private String zxjxl;
        private String sxjxl;
        private String otherSubsidy;
        /**
         * zkTax is a field of IncomeDetailBean itself, apart from the TaxBean items, and nothing
         * ties it to TaxBean.total.
         */
        private String zkTax;
        private String trainActiveMoney;
        private String prepareMoney;
        private String bkMoney;
        /**
         * bkMoney and shbkMoney are separate strings, each stored and returned unchanged.
         */
        private String shbkMoney;
        private String actualPay;
        /**
         * Tax items live in a nested TaxBean rather than as flat fields; it has no default, so
         * getTax returns null until setTax runs.
         */
        private TaxBean tax;

        public String getShouldPay() {
            return shouldPay;
        }

        public void setShouldPay(String shouldPay) {
            this.shouldPay = shouldPay;
        }

        public String getCommissionPrem() {
            return commissionPrem;
        }

        public void setCommissionPrem(String commissionPrem) {
            this.commissionPrem = commissionPrem;
        }

        public String getBaseSalary() {
            return baseSalary;
        }

        public void setBaseSalary(String baseSalary) {
            this.baseSalary = baseSalary;
        }

        public String getSocialSubsidy() {
            return socialSubsidy;
        }

        public void setSocialSubsidy(String socialSubsidy) {
            this.socialSubsidy = socialSubsidy;
        }

        public String getPayIncentives() {
            return payIncentives;
        }

        public void setPayIncentives(String payIncentives) {
            this.payIncentives = payIncentives;
        }

        public String getStudySubsidy() {
            return studySubsidy;
        }

        public void setStudySubsidy(String studySubsidy) {
            this.studySubsidy = studySubsidy;
        }

        public String getRecommAward() {
            return recommAward;
        }

        public void setRecommAward(String recommAward) {
            this.recommAward = recommAward;
        }

        public String getCoachSubsidy() {
            return coachSubsidy;
        }

        public void setCoachSubsidy(String coachSubsidy) {
            this.coachSubsidy = coachSubsidy;
        }

        public String getSellSubsidy() {
            return sellSubsidy;
        }

        public void setSellSubsidy(String sellSubsidy) {
            this.sellSubsidy = sellSubsidy;
        }

        public String getManageSubsidy() {
            return manageSubsidy;
        }

        public void setManageSubsidy(String manageSubsidy) {
            this.manageSubsidy = manageSubsidy;
        }

        public String getAreaManageSubsidy() {
            return areaManageSubsidy;
        }

        public void setAreaManageSubsidy(String areaManageSubsidy) {
            this.areaManageSubsidy = areaManageSubsidy;
        }

        public String getCradleSubsidy() {
            return cradleSubsidy;
        }

        public void setCradleSubsidy(String cradleSubsidy) {
            this.cradleSubsidy = cradleSubsidy;
        }

        public String getFyc() {
            return fyc;
        }

        public void setFyc(String fyc) {
            this.fyc = fyc;
        }

        public String getRyc() {
            return ryc;
        }

        public void setRyc(String ryc) {
            this.ryc = ryc;
        }

        public String getContinueSubsidy() {
            return continueSubsidy;
        }

        public void setContinueSubsidy(String continueSubsidy) {
            this.continueSubsidy = continueSubsidy;
        }

        public String getContinueRate() {
            return continueRate;
        }

        public void setContinueRate(String continueRate) {
            this.continueRate = continueRate;
        }

        public String getZxjxl() {
            return zxjxl;
        }

        public void setZxjxl(String zxjxl) {
            this.zxjxl = zxjxl;
        }

        public String getSxjxl() {
            return sxjxl;
        }

        public void setSxjxl(String sxjxl) {
            this.sxjxl = sxjxl;
        }

        public String getOtherSubsidy() {
            return otherSubsidy;
        }

        public void setOtherSubsidy(String otherSubsidy) {
            this.otherSubsidy = otherSubsidy;
        }

        public String getZkTax() {
            return zkTax;
        }

        public void setZkTax(String zkTax) {
            this.zkTax = zkTax;
        }

        public String getTrainActiveMoney() {
            return trainActiveMoney;
        }

        public void setTrainActiveMoney(String trainActiveMoney) {
            this.trainActiveMoney = trainActiveMoney;
        }

        public String getPrepareMoney() {
            return prepareMoney;
        }

        public void setPrepareMoney(String prepareMoney) {
            this.prepareMoney = prepareMoney;
        }

        public String getBkMoney() {
            return bkMoney;
        }

        public void setBkMoney(String bkMoney) {
            this.bkMoney = bkMoney;
        }

        public String getShbkMoney() {
            return shbkMoney;
        }

        public void setShbkMoney(String shbkMoney) {
            this.shbkMoney = shbkMoney;
        }

        public String getActualPay() {
            return actualPay;
        }

        public void setActualPay(String actualPay) {
            this.actualPay = actualPay;
        }

        /**
         * Returns the stored TaxBean, or null when none was set; callers reading
         * getTax().getTotal() need that check.
         */
        public TaxBean getTax() {
            return tax;
        }

        public void setTax(TaxBean tax) {
            this.tax = tax;
        }

        /**
         * Six separate tax item strings plus a total, each null until set.
         */
        public static class TaxBean {

            private String zzTax;
            private String cjTax;
            private String jyTax;
            private String dfTax;
            private String slTax;
            private String dkTax;
            /**
             * total is stored on its own; nothing here checks that it matches the six tax items
             * above it.
             */
            private String total;

            public String getZzTax() {
                return zzTax;
            }

            public void setZzTax(String zzTax) {
                this.zzTax = zzTax;
            }

            public String getCjTax() {
                return cjTax;
            }

            public void setCjTax(String cjTax) {
                this.cjTax = cjTax;
            }

            public String getJyTax() {
                return jyTax;
            }

            public void setJyTax(String jyTax) {
                this.jyTax = jyTax;
            }

            public String getDfTax() {
                return dfTax;
            }

            public void setDfTax(String dfTax) {
                this.dfTax = dfTax;
            }

            public String getSlTax() {
                return slTax;
            }

            public void setSlTax(String slTax) {
                this.slTax = slTax;
            }

            public String getDkTax() {
                return dkTax;
            }

            public void setDkTax(String dkTax) {
                this.dkTax = dkTax;
            }

            public String getTotal() {
                return total;
            }

            /**
             * Overwrites total without touching the item fields, so the two can disagree if they
             * are set from different sources.
             */
            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
