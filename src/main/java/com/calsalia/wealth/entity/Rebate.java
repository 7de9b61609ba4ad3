/*
 * A plain data holder whose every field is a String with a matching getter and setter. There is no
 * validation, parsing or logic. Fee and id values are kept as text exactly as set, and any field
 * that is never set reads back as null. Callers that need numbers or dates must parse these
 * strings themselves.
 */
package com.calsalia.wealth.entity;

public class Rebate {

    /**
     * Stored exactly as given; the class does not restrict which values type may hold.
     */
    private String type;
    /**
     * Each fee field has an id field with the same prefix (agencyfee/agencyid,
     * firstrecfee/firstrecid, secondrecfee/secondrecid, thirdrecfee/thirdrecid,
     * optshopfee/optshopid). The class does not require the two fields of a pair to be set
     * together.
     */
    private String agencyfee;
    private String agencyid;
    private String configid;
    /**
     * Kept as raw text; no date format is checked or enforced.
     */
    private String createtime;
    private String firstrecfee;
    private String firstrecid;
    private String headpic;
    private String id;
    private String optshopfee;
    private String optshopid;
    private String payerid;
    private String phone;
    private String secondrecfee;
    private String secondrecid;
    private String thirdrecfee;
    private String thirdrecid;
    /**
     * Nothing computes totalfee from the individual fee fields, so whether they add up is left to
     * whoever fills the object.
     */
    private String totalfee;
    private String tradeno;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAgencyfee() {
        return agencyfee;
    }

    public void setAgencyfee(String agencyfee) {
        this.agencyfee = agencyfee;
    }

    public String getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(String agencyid) {
        this.agencyid = agencyid;
    }

    public String getConfigid() {
        return configid;
    }

    public void setConfigid(String configid) {
        this.configid = configid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getFirstrecfee() {
        return firstrecfee;
    }

    public void setFirstrecfee(String firstrecfee) {
        this.firstrecfee = firstrecfee;
    }

    public String getFirstrecid() {
        return firstrecid;
    }

    public void setFirstrecid(String firstrecid) {
        this.firstrecid = firstrecid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOptshopfee() {
        return optshopfee;
    }

    public void setOptshopfee(String optshopfee) {
        this.optshopfee = optshopfee;
    }

    public String getOptshopid() {
        return optshopid;
    }

    public void setOptshopid(String optshopid) {
        this.optshopid = optshopid;
    }

    public String getPayerid() {
        return payerid;
    }

    public void setPayerid(String payerid) {
        this.payerid = payerid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSecondrecfee() {
        return secondrecfee;
    }

    public void setSecondrecfee(String secondrecfee) {
        this.secondrecfee = secondrecfee;
    }

    public String getSecondrecid() {
        return secondrecid;
    }

    public void setSecondrecid(String secondrecid) {
        this.secondrecid = secondrecid;
    }

    public String getThirdrecfee() {
        return thirdrecfee;
    }

    public void setThirdrecfee(String thirdrecfee) {
        this.thirdrecfee = thirdrecfee;
    }

    public String getThirdrecid() {
        return thirdrecid;
    }

    public void setThirdrecid(String thirdrecid) {
        this.thirdrecid = thirdrecid;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }
}
