/*
 * Holds one audit record as a mutable bean: every scalar value is a String, and the images are a
 * list of strings. Each field has a plain getter and setter with no validation, conversion or
 * default, so a field never set reads as null and numeric-looking values such as rents are carried
 * as text. Nothing in the class links one field to another, so callers fill and read it field by
 * field. The accessors mirror the underscore field names exactly (getAudit_desp for audit_desp),
 * so renaming either side changes the bean's property names.
 */
package com.calsalia.companion.entity;

import java.util.List;

public class MannerAuditEntity {

    private String address;
    /**
     * Kept as a String like every other scalar here, so any numeric parsing, rounding or range
     * check is left to the caller, and an empty or non-numeric value is stored as given.
     */
    private String applyamt;
    private String applytnr;
    private String areaid;
    /**
     * The three audit_ fields are set independently; audit_time is plain text, so its format is
     * whatever the caller supplies and nothing here orders or compares times.
     */
    private String audit_desp;
    private String audit_mid;
    private String audit_time;
    private String city;
    private String cityid;
    /**
     * createtime and updatetime are separate strings; setting one never touches the other.
     */
    private String createtime;
    /**
     * delstatus and status accept any string, including null; no set of allowed values is enforced
     * here.
     */
    private String delstatus;
    private String hallnum;
    private String id;
    private String id_effective;
    private String identity;
    private String mid;
    /**
     * monthlyrent and yearlyrent are stored separately and neither is derived from the other, so
     * changing one leaves the other as it was.
     */
    private String monthlyrent;
    private String num;
    private String partner;
    private String partner_type;
    private String phone;
    private String provinceid;
    private String realname;
    private String renovation;
    private String renovation_name;
    private String renovation_type;
    private String rentno;
    private String rephone;
    private String roomnum;
    private String shop_name;
    private String shopid;
    private String status;
    private String tenancy;
    private String unit;
    private String updatetime;
    private String village;
    private String yearlyrent;
    /**
     * Null until setImages is called; it is not initialised to an empty list.
     */
    private List<String> images;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAudit_desp() {
        return audit_desp;
    }

    public void setAudit_desp(String audit_desp) {
        this.audit_desp = audit_desp;
    }

    public String getAudit_mid() {
        return audit_mid;
    }

    public void setAudit_mid(String audit_mid) {
        this.audit_mid = audit_mid;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDelstatus() {
        return delstatus;
    }

    public void setDelstatus(String delstatus) {
        this.delstatus = delstatus;
    }

    public String getHallnum() {
        return hallnum;
    }

    public void setHallnum(String hallnum) {
        this.hallnum = hallnum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_effective() {
        return id_effective;
    }

    public void setId_effective(String id_effective) {
        this.id_effective = id_effective;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMonthlyrent() {
        return monthlyrent;
    }

    public void setMonthlyrent(String monthlyrent) {
        this.monthlyrent = monthlyrent;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPartner_type() {
        return partner_type;
    }

    public void setPartner_type(String partner_type) {
        this.partner_type = partner_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }

    public String getRenovation_name() {
        return renovation_name;
    }

    public void setRenovation_name(String renovation_name) {
        this.renovation_name = renovation_name;
    }

    public String getRenovation_type() {
        return renovation_type;
    }

    public void setRenovation_type(String renovation_type) {
        this.renovation_type = renovation_type;
    }

    public String getRentno() {
        return rentno;
    }

    public void setRentno(String rentno) {
        this.rentno = rentno;
    }

    public String getRephone() {
        return rephone;
    }

    public void setRephone(String rephone) {
        this.rephone = rephone;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTenancy() {
        return tenancy;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getYearlyrent() {
        return yearlyrent;
    }

    public void setYearlyrent(String yearlyrent) {
        this.yearlyrent = yearlyrent;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this entity; returns null if no list was ever set.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes the caller makes
     * to that list show through getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }
}
