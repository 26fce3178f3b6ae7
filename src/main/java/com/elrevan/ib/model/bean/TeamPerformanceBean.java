/*
 * Table model: result holds the rows and total a summary row of the same type, so code that reads
 * a row can read the total the same way.
 */
package com.elrevan.ib.model.bean;

import java.util.List;

/**
 * des：团队业绩：各行及合计
 */
public class TeamPerformanceBean {
    private ResultBean total;
    private List<ResultBean> result;

    public ResultBean getTotal() {
        return total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A branch row has a code, a person row an agentCode.
     */
    public static class ResultBean {
        private String name;
        private String code;
        private String agentCode;
        private String positionName;
        /**
         * isDirect is a String, not a boolean; getIsDirect returns the raw text unchanged.
         */
        private String isDirect;
        /**
         * A primitive int, so an unset level reads as 0.
         */
        private int level;
        private String branchName;
        /**
         * The three premium figures are text; parse them before summing rows, since "1.5" + "2"
         * concatenates to "1.52".
         */
        private String benchPremium;
        private String totalModalPrem;
        private String aBenchPremium;

        public String getName() {
            return name;
        }

        /**
         * The only setter here, so a row's display name can be replaced after loading.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getAgentCode() {
            return agentCode;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getIsDirect() {
            return isDirect;
        }

        public int getLevel() {
            return level;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getBenchPremium() {
            return benchPremium;
        }

        public String getTotalModalPrem() {
            return totalModalPrem;
        }

        public String getABenchPremium() {
            return aBenchPremium;
        }
    }
}
