/*
 * Holds three String values (amount, audittime, stauts) with plain accessors. None of them is
 * parsed or checked, and each is null until it is set.
 */
package com.calsalia.wealth.entity;

public class WealthRecord {
    private String amount;
    private String audittime;
    private String stauts;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAudittime() {
        return audittime;
    }

    public void setAudittime(String audittime) {
        this.audittime = audittime;
    }

    public String getStauts() {
        return stauts;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }
}
