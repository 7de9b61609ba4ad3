package com.calsalia.account.entity;

/**
 * 积分使用记录（couponUsedLog）；change 为 "1" 时是获得积分，其它为消耗
 */
public class CreditsLogEntity {
    private String createtime;
    private String sourcename;
    private String change;
    private String point;

    public String getCreatetime() {
        return createtime;
    }

    public String getSourcename() {
        return sourcename;
    }

    public String getChange() {
        return change;
    }

    public String getPoint() {
        return point;
    }
}
