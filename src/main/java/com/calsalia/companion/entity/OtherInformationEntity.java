/*
 * Carries contact details and several flag-like values as a mutable bean of fourteen String
 * fields, each with a plain getter and setter. No value is validated, trimmed or converted, so
 * whatever is set is returned unchanged and anything never set reads as null. The fields form two
 * name, phone and relation groups, a run of fields whose names begin with is_, two handles and a
 * creation time, and nothing keeps the members of a group consistent with each other.
 */
package com.calsalia.companion.entity;

public class OtherInformationEntity {

    /**
     * The relatives_ group and the other_ group are independent; setting a name here does not
     * require or change the matching phone or relation.
     */
    private String relatives_name;
    private String relatives_phone;
    private String relatives_relation;
    private String other_name;
    private String other_phone;
    private String other_relation;
    /**
     * The is_ fields are Strings, not booleans, so each can be null or any text; code that tests
     * them must handle null and whatever spelling the data source uses.
     */
    private String is_bank_loans;
    private String is_credit;
    private String is_social_security;
    private String is_accumulation_fund;
    private String is_car;
    private String qq;
    private String wechat;
    /**
     * Stored as plain text; no date format is checked or imposed.
     */
    private String createtime;

    public String getRelatives_name() {
        return relatives_name;
    }

    public void setRelatives_name(String relatives_name) {
        this.relatives_name = relatives_name;
    }

    public String getRelatives_phone() {
        return relatives_phone;
    }

    public void setRelatives_phone(String relatives_phone) {
        this.relatives_phone = relatives_phone;
    }

    public String getRelatives_relation() {
        return relatives_relation;
    }

    public void setRelatives_relation(String relatives_relation) {
        this.relatives_relation = relatives_relation;
    }

    public String getOther_name() {
        return other_name;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }

    public String getOther_phone() {
        return other_phone;
    }

    public void setOther_phone(String other_phone) {
        this.other_phone = other_phone;
    }

    public String getOther_relation() {
        return other_relation;
    }

    public void setOther_relation(String other_relation) {
        this.other_relation = other_relation;
    }

    public String getIs_bank_loans() {
        return is_bank_loans;
    }

    public void setIs_bank_loans(String is_bank_loans) {
        this.is_bank_loans = is_bank_loans;
    }

    public String getIs_credit() {
        return is_credit;
    }

    public void setIs_credit(String is_credit) {
        this.is_credit = is_credit;
    }

    public String getIs_social_security() {
        return is_social_security;
    }

    public void setIs_social_security(String is_social_security) {
        this.is_social_security = is_social_security;
    }

    public String getIs_accumulation_fund() {
        return is_accumulation_fund;
    }

    public void setIs_accumulation_fund(String is_accumulation_fund) {
        this.is_accumulation_fund = is_accumulation_fund;
    }

    public String getIs_car() {
        return is_car;
    }

    public void setIs_car(String is_car) {
        this.is_car = is_car;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
