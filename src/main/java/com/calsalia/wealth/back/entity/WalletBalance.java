/*
 * Holds a wallet's default card as a nested Bankcard, plus the balance and the fee as unparsed
 * strings.
 */
package com.calsalia.wealth.back.entity;

/**
 * 默认银行卡、余额和单笔手续费。
 */
public class WalletBalance {

    private Bankcard bankcard;
    private String leftamount;
    private String charges;

    public Bankcard getBankcard() { return bankcard; }
    public String getLeftamount() { return leftamount; }
    public String getCharges() { return charges; }
}
