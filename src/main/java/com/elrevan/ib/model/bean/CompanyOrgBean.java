/*
 * Two-level organisation tree: a top node with code and name and a flat list of children, which
 * hold a code and name but no children of their own; children stays null unless set.
 */
package com.elrevan.ib.model.bean;

import java.util.List;

/**
 * des：分公司机构（及其下属机构）
 */
public class CompanyOrgBean {
    private String code;
    private String name;
    private List<ChildrenBean> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
