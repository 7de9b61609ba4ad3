/*
 * Carries one hasaccount string, null until setHasaccount stores it; nothing here interprets it.
 */
package com.calsalia.account.entity;

public class IsloginPhoneEntity {

    private String hasaccount;

    public String getHasaccount() {
        return hasaccount;
    }

    public void setHasaccount(String hasaccount) {
        this.hasaccount = hasaccount;
    }
}
