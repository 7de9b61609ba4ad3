/*
 * Holds 53 independent String values in one flat, mutable record, with one getter and setter per
 * field and no validation, defaults or derived values. It implements Serializable and all of its
 * fields are Strings, so an instance can be written and read back whole through Java object
 * serialization. Flag-style and amount-style values are text, so the reader decides how to
 * interpret them, and every unset field reads as null. The class holds no reference to the other
 * entity classes, so fields that share names with them, such as rentno or partner_type, are linked
 * only by whatever code copies values across.
 */
package com.calsalia.companion.entity;

import java.io.Serializable;

/**
 * Under default Java serialization the stream form follows these field declarations. Adding,
 * removing or retyping a field therefore affects whether previously serialized instances can be
 * read back.
 */
public class GetThirdRentEntity implements Serializable {

    /**
     * applno, rentno and id are three separate identifiers with no relation enforced between them,
     * and any combination of them may be null.
     */
    private String applno;
    private String rentno;
    private String mid;
    private String partner_type;
    private String id;
    /**
     * applyamt and applytnr are text. A pair such as "5000" and "12" is never checked for being
     * numeric, positive or consistent with each other.
     */
    private String applyamt;
    private String applytnr;
    private String marriage;
    private String education;
    private String house_nature;
    private String phone;
    /**
     * Contact values (phone, enname, qq, wechat, mail) are stored verbatim with no trimming or
     * format check. Leading spaces, empty strings and null are all kept as given.
     */
    private String enname;
    private String qq;
    private String wechat;
    private String mail;
    /**
     * frelation_name and orelation_name are separate from the relatives_* and other_* fields
     * below. Filling one group leaves the others unset.
     */
    private String frelation_name;
    private String orelation_name;
    private String relatives_relation;
    private String relatives_name;
    private String relatives_phone;
    private String other_relation;
    private String identity;
    private String company_industry;
    private String company_post;
    private String company_property;
    private String company_name;
    private String industry_name;
    private String company_phone;
    private String property_name;
    private String comment;
    private String current_msg;
    /**
     * status, current_status, bankstatus and delstatus are four independent strings. No allowed
     * values or transitions are enforced, so any text can be set in any order.
     */
    private String status;
    private String current_status;
    private String bankstatus;
    private String delstatus;
    /**
     * subtime, updatetime, createtime and renttime are opaque Strings. Nothing here parses,
     * validates or orders them.
     */
    private String subtime;
    private String updatetime;
    /**
     * The is_* fields are Strings rather than booleans. A value such as "1" is stored as-is, and
     * Boolean.parseBoolean("1") yields false, so the reader must know which text convention the
     * writer used.
     */
    private String is_accumulation_fund;
    private String is_bank_loans;
    private String is_social_security;
    private String company_address;
    /**
     * income is text, not a number. Compared as Strings, "900" sorts after "1000", so it must be
     * parsed before any numeric comparison.
     */
    private String income;
    private String is_car;
    private String createtime;
    private String education_name;
    private String is_credit;
    private String company_address_detail;
    private String id_effective;
    private String realname;
    private String other_name;
    private String other_phone;
    /**
     * issub is another flag-style String with no default; it reads null until its setter is
     * called.
     */
    private String issub;
    private String renttime;

    public String getApplno() {
        return applno;
    }

    public void setApplno(String applno) {
        this.applno = applno;
    }

    public String getRentno() {
        return rentno;
    }

    public void setRentno(String rentno) {
        this.rentno = rentno;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPartner_type() {
        return partner_type;
    }

    public void setPartner_type(String partner_type) {
        this.partner_type = partner_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyamt() {
        return applyamt;
    }

    public void setApplyamt(String applyamt) {
        this.applyamt = applyamt;
    }

    public String getApplytnr() {
        return applytnr;
    }

    public void setApplytnr(String applytnr) {
        this.applytnr = applytnr;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHouse_nature() {
        return house_nature;
    }

    public void setHouse_nature(String house_nature) {
        this.house_nature = house_nature;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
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

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getFrelation_name() {
        return frelation_name;
    }

    public void setFrelation_name(String frelation_name) {
        this.frelation_name = frelation_name;
    }

    public String getOrelation_name() {
        return orelation_name;
    }

    public void setOrelation_name(String orelation_name) {
        this.orelation_name = orelation_name;
    }

    public String getRelatives_relation() {
        return relatives_relation;
    }

    public void setRelatives_relation(String relatives_relation) {
        this.relatives_relation = relatives_relation;
    }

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

    public String getOther_relation() {
        return other_relation;
    }

    public void setOther_relation(String other_relation) {
        this.other_relation = other_relation;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCompany_industry() {
        return company_industry;
    }

    public void setCompany_industry(String company_industry) {
        this.company_industry = company_industry;
    }

    public String getCompany_post() {
        return company_post;
    }

    public void setCompany_post(String company_post) {
        this.company_post = company_post;
    }

    public String getCompany_property() {
        return company_property;
    }

    public void setCompany_property(String company_property) {
        this.company_property = company_property;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCurrent_msg() {
        return current_msg;
    }

    public void setCurrent_msg(String current_msg) {
        this.current_msg = current_msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public String getBankstatus() {
        return bankstatus;
    }

    public void setBankstatus(String bankstatus) {
        this.bankstatus = bankstatus;
    }

    public String getDelstatus() {
        return delstatus;
    }

    public void setDelstatus(String delstatus) {
        this.delstatus = delstatus;
    }

    public String getSubtime() {
        return subtime;
    }

    public void setSubtime(String subtime) {
        this.subtime = subtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * This getter keeps the underscore, so JavaBeans introspection derives a property named
     * is_accumulation_fund of type String, not a boolean-style property. Renaming the accessor
     * changes the property name tools see.
     */
    public String getIs_accumulation_fund() {
        return is_accumulation_fund;
    }

    public void setIs_accumulation_fund(String is_accumulation_fund) {
        this.is_accumulation_fund = is_accumulation_fund;
    }

    public String getIs_bank_loans() {
        return is_bank_loans;
    }

    public void setIs_bank_loans(String is_bank_loans) {
        this.is_bank_loans = is_bank_loans;
    }

    public String getIs_social_security() {
        return is_social_security;
    }

    public void setIs_social_security(String is_social_security) {
        this.is_social_security = is_social_security;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIs_car() {
        return is_car;
    }

    public void setIs_car(String is_car) {
        this.is_car = is_car;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEducation_name() {
        return education_name;
    }

    public void setEducation_name(String education_name) {
        this.education_name = education_name;
    }

    public String getIs_credit() {
        return is_credit;
    }

    public void setIs_credit(String is_credit) {
        this.is_credit = is_credit;
    }

    public String getCompany_address_detail() {
        return company_address_detail;
    }

    public void setCompany_address_detail(String company_address_detail) {
        this.company_address_detail = company_address_detail;
    }

    public String getId_effective() {
        return id_effective;
    }

    public void setId_effective(String id_effective) {
        this.id_effective = id_effective;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public String getIssub() {
        return issub;
    }

    public void setIssub(String issub) {
        this.issub = issub;
    }

    public String getRenttime() {
        return renttime;
    }

    public void setRenttime(String renttime) {
        this.renttime = renttime;
    }
}
