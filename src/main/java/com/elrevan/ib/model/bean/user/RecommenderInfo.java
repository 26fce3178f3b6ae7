/*
 * Read-only person record of five Strings: a name, an agent code, a branch, a position and a
 * contact mobile, each null unless set.
 */
package com.elrevan.ib.model.bean.user;

/**
 * des：推荐人信息
 */
public class RecommenderInfo {
    private String username;
    private String agentCode;
    private String branch;
    private String position;
    private String contractMobile;

    public String getUsername() {
        return username;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getBranch() {
        return branch;
    }

    public String getPosition() {
        return position;
    }

    public String getContractMobile() {
        return contractMobile;
    }
}
