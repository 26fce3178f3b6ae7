/*
 * Read-only pair of a position name and its head count; num_total reads 0 when unset.
 */
package com.elrevan.ib.model.bean;

/**
 * des：机构人员统计（某职级的人数）
 */
public class BranchPersonBean {
    private String positionName;
    private int num_total;

    public String getPositionName() {
        return positionName;
    }

    public int getNum_total() {
        return num_total;
    }
}
