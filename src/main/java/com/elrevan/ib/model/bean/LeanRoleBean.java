/*
 * Two-level role list: each first-level role carries its own value and a list of second-level
 * roles, each with a name and a value; second may be null.
 */
package com.elrevan.ib.model.bean;

import java.util.List;

/**
 * des：考试角色（一级，及其二级）
 */
public class LeanRoleBean {
    private String firstRole;
    private String value;
    private List<SecondBean> second;

    public String getFirstRole() {
        return firstRole;
    }

    public String getValue() {
        return value;
    }

    public List<SecondBean> getSecond() {
        return second;
    }

    public static class SecondBean {
        private String secondRole;
        private String value;

        public String getSecondRole() {
            return secondRole;
        }

        public String getValue() {
            return value;
        }
    }
}
