/*
 * Holds a bank record as a Serializable set of strings, so it can be put in a Bundle or Intent
 * extra. DepositBankAdapter reads only its full name.
 */
package com.calsalia.wealth.back.entity;

import java.io.Serializable;

/**
 * 一张银行卡，或银行列表中的一家银行。
 */
public class Bankcard implements Serializable {

    private String id;
    private String fullname;
    private String cardno;
    private String realname;
    private String phone;
    private String codestr;
    private String iconurl;

    public String getId() { return id; }
    public String getFullname() { return fullname; }
    public String getCardno() { return cardno; }
    public String getRealname() { return realname; }
    public String getPhone() { return phone; }
    public String getCodestr() { return codestr; }
    public String getIconurl() { return iconurl; }
}
