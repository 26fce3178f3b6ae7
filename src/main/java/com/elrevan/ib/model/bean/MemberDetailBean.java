/*
 * Four people share one read-only record type: the member and three related people. Each of the
 * four stays null unless set, so check each before reading its fields.
 */
package com.elrevan.ib.model.bean;

/**
 * des：团队成员明细：本人及其主管、育成人、推荐人
 */
public class MemberDetailBean {
    private AgentBrokerBean agentBroker;
    private AgentBrokerBean manager;
    private AgentBrokerBean breder;
    private AgentBrokerBean recommender;

    public AgentBrokerBean getAgentBroker() {
        return agentBroker;
    }

    public AgentBrokerBean getManager() {
        return manager;
    }

    public AgentBrokerBean getBreder() {
        return breder;
    }

    public AgentBrokerBean getRecommender() {
        return recommender;
    }

    /**
     * One person's details held entirely as text, including sex and signingDate, so no field has a
     * typed default and each is null when unset.
     */
    public static class AgentBrokerBean {
        private String name;
        private String sex;
        private String mobile;
        private String code;
        private String position;
        private String branch;
        private String attribute;
        /**
         * Epoch seconds as text.
         */
        private String signingDate;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCode() {
            return code;
        }

        public String getPosition() {
            return position;
        }

        public String getBranch() {
            return branch;
        }

        public String getAttribute() {
            return attribute;
        }

        /**
         * Parse to a long and multiply by 1000 for java.util.Date: "60" is 60 seconds, 60000
         * milliseconds.
         */
        public String getSigningDate() {
            return signingDate;
        }
    }
}
