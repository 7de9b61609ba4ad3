/*
 * Carries one trade number string, given to the constructor and read through its getter.
 */
package com.calsalia.entity;

public class TransTradeNoEvent {
    private String mTradeNo;

    public TransTradeNoEvent(String mTradeNo) {
        this.mTradeNo = mTradeNo;
    }

    public String getmTradeNo() {
        return mTradeNo;
    }
}
