/*
 * Holds an income name and value as plain strings; the fields are package-private, so code in the
 * same package can reach them without the accessors.
 */
package com.elrevan.ib.model.bean.user;

public class IncomeBean {

    String incomeName;
    String incomeValue;

    public IncomeBean() {
    }

    public String getIncomeName() {
        return incomeName;
    }

    public void setIncomeName(String incomeName) {
        this.incomeName = incomeName;
    }

    public String getIncomeValue() {
        return incomeValue;
    }

    public void setIncomeValue(String incomeValue) {
        this.incomeValue = incomeValue;
    }
}
