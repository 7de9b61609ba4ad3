/*
 * Full member profile read through getters: contact details, identity data and card images,
 * verification states, balance, points and a few display flags. Every field is a String, numeric
 * codes and amounts included. Callers compare codes as text, for example
 * "2".equals(getVerstatus()) for a verified member, and parse point or leftamount before doing
 * sums. A getter returns null for any field that was never filled.
 */
package com.calsalia.account.entity;

/**
 * 会员信息（getMemberInfos）。verstatus / cleanstatus 为数字字符串（0 未认证、1 待认证、2 已认证、3 未通过）；
 * bankcard 为 "1" 已绑定或 "0" 未绑定；isservice 为 "0" 私聊客服或 "1" 会话列表。
 */
public class MemberInfo {
    /**
     * A String here, unlike the int id in LoginEntity.
     */
    private String userid;
    private String phone;
    private String nickname;
    private String headpic;
    private String sex;
    private String birthday;
    private String pphone;
    private String realname;
    private String idcardno;
    private String cardfront;
    private String cardback;
    /**
     * Uses the same codes as cleanstatus, held as a String here while LoginEntity stores them as
     * ints.
     */
    private String verstatus;
    private String cleanstatus;
    private String bankcard;
    private String point;
    private String leftamount;
    private String zm_trust;
    private String zm_trust_str;
    private String isservice;
    private String joinusUrl;

    public String getUserid() {
        return userid;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPphone() {
        return pphone;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public String getCardfront() {
        return cardfront;
    }

    public String getCardback() {
        return cardback;
    }

    public String getVerstatus() {
        return verstatus;
    }

    public String getCleanstatus() {
        return cleanstatus;
    }

    public String getBankcard() {
        return bankcard;
    }

    public String getPoint() {
        return point;
    }

    public String getLeftamount() {
        return leftamount;
    }

    public String getZm_trust() {
        return zm_trust;
    }

    public String getZm_trust_str() {
        return zm_trust_str;
    }

    public String getIsservice() {
        return isservice;
    }

    public String getJoinusUrl() {
        return joinusUrl;
    }
}
