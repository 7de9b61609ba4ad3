/*
 * Holds a flat record of location, rent and application values as a mutable bean whose nineteen
 * String fields each have a plain getter and setter. Every field name except audit_result also
 * appears in MannerAuditEntity, but the two classes share no base type and neither has a method
 * that converts to the other, so a value wanted in both has to be copied one field at a time.
 * Unset fields read as null, and no value is validated or parsed.
 */
package com.calsalia.companion.entity;

public class PartnerHomeThreeEntity {

    private String address;
    private String applyamt;
    /**
     * provinceid, cityid and areaid are separate strings; nothing here checks that they describe
     * one consistent location or that they match the city name.
     */
    private String areaid;
    /**
     * Free text with no fixed set of values; it is the one field here with no same-named field in
     * MannerAuditEntity.
     */
    private String audit_result;
    private String city;
    private String cityid;
    private String createtime;
    private String hallnum;
    private String mid;
    /**
     * monthlyrent and yearlyrent are independent; neither is computed from the other.
     */
    private String monthlyrent;
    private String partner_type;
    private String provinceid;
    private String renovation_type;
    private String rentno;
    private String roomnum;
    private String shopid;
    private String tenancy;
    private String village;
    private String yearlyrent;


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

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAudit_result() {
        return audit_result;
    }

    public void setAudit_result(String audit_result) {
        this.audit_result = audit_result;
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

    public String getHallnum() {
        return hallnum;
    }

    public void setHallnum(String hallnum) {
        this.hallnum = hallnum;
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

    public String getPartner_type() {
        return partner_type;
    }

    public void setPartner_type(String partner_type) {
        this.partner_type = partner_type;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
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

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getTenancy() {
        return tenancy;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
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
}
