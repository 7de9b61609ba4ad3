/*
 * Every field is a string. Readers must parse cost and createtime themselves, and change is
 * compared as text, not as a number.
 */
package com.calsalia.wealth.entity;

/**
 * 一条官方账单；change 为 "1" 表示收入。
 */
public class MembersOfTheBillEntity {

    private String reason;
    private String createtime;
    private String change;
    private String cost;

    public String getReason() { return reason; }
    public String getCreatetime() { return createtime; }
    public String getChange() { return change; }
    public String getCost() { return cost; }
}
