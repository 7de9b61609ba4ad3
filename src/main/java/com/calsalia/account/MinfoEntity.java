/*
 * Holds the user profile returned by the minfo request inside HttpResult. MyFragment.bindData
 * copies its counters, balance and identity fields into views and SharedHelper, and MyFragment's
 * click handler later reads is_service, userid and joinusUrl from the same instance. Every
 * accessor is a plain get or set with no checks, so nulls, empty strings and any int value pass
 * through unchanged.
 */
package com.calsalia.account;

public class MinfoEntity {

    private int id;
    private String phone;
    private String nickname;
    private String realname;
    private String idcardno;
    private String cardfront;
    private String cardback;
    /**
     * bindData treats 2 as verified; it also saves this value to SharedHelper as a string, for
     * example 2 becomes "2".
     */
    private int verstatus;
    private int cleanstatus;
    /**
     * Shown as plain text; the coupon count below it gets a "张" suffix, so 3 displays as "3张".
     */
    private int collect_num;
    private int coupon_num;
    /**
     * Kept as a String and shown after "¥" with no parsing, so the wallet line shows the text
     * exactly as it arrived, for example "12.50" becomes "¥12.50".
     */
    private String leftamount;
    private String page_view;
    private String pphone;
    /**
     * The service row branches on this: 0 opens a private chat with userid, 1 opens the
     * conversation list, and any other value opens LoginActivity.
     */
    private int is_service;
    /**
     * Converted to its decimal string to serve as the chat target id.
     */
    private int userid;
    private int has_sign;
    /**
     * Passed unchanged as the "Url" extra when join_iv is tapped.
     */
    private String joinusUrl;
    /**
     * A value of 1 makes the badge read verified even when verstatus is not 2; it is also saved to
     * SharedHelper as a string.
     */
    private int zm_trust;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    public String getCardfront() {
        return cardfront;
    }

    public void setCardfront(String cardfront) {
        this.cardfront = cardfront;
    }

    public String getCardback() {
        return cardback;
    }

    public void setCardback(String cardback) {
        this.cardback = cardback;
    }

    public int getVerstatus() {
        return verstatus;
    }

    public void setVerstatus(int verstatus) {
        this.verstatus = verstatus;
    }

    public int getCleanstatus() {
        return cleanstatus;
    }

    public void setCleanstatus(int cleanstatus) {
        this.cleanstatus = cleanstatus;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getLeftamount() {
        return leftamount;
    }

    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
    }

    public String getPage_view() {
        return page_view;
    }

    public void setPage_view(String page_view) {
        this.page_view = page_view;
    }

    public String getPphone() {
        return pphone;
    }

    public void setPphone(String pphone) {
        this.pphone = pphone;
    }

    public int getIs_service() {
        return is_service;
    }

    public void setIs_service(int is_service) {
        this.is_service = is_service;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getZm_trust() {
        return zm_trust;
    }

    public void setZm_trust(int zm_trust) {
        this.zm_trust = zm_trust;
    }

    public int getHas_sign() {
        return has_sign;
    }

    public void setHas_sign(int has_sign) {
        this.has_sign = has_sign;
    }

    public String getJoinusUrl() {
        return joinusUrl;
    }

    public void setJoinusUrl(String joinusUrl) {
        this.joinusUrl = joinusUrl;
    }
}
