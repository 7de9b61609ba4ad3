/*
 * Holds a top-level String partner and one nested PartnerhomeBean of 41 String fields, all as
 * plain get/set pairs with no logic. This PartnerhomeBean is its own static nested class, separate
 * from the one in GetOneEntity. It has that class's fields except cooperate, cooperate_name,
 * current_act and current_status. The two types are not assignment-compatible, so moving data
 * between them requires a field-by-field copy. There are no list fields, and each value reads as
 * null until its setter runs.
 */
package com.calsalia.companion.entity;

/**
 * The class does not implement Serializable. Passing an instance to ObjectOutputStream.writeObject
 * throws NotSerializableException.
 */
public class GetThirdRentTypeOneEntity {

    private String partner;
    /**
     * Stored by reference with no copy taken, so changes made to the bean after setPartnerhome are
     * visible through getPartnerhome.
     */
    private PartnerhomeBean partnerhome;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public PartnerhomeBean getPartnerhome() {
        return partnerhome;
    }

    public void setPartnerhome(PartnerhomeBean partnerhome) {
        this.partnerhome = partnerhome;
    }

    /**
     * Where both nested classes have a field, the name matches GetOneEntity.PartnerhomeBean, so a
     * copy between them can pair getters and setters by name. The four fields missing here simply
     * have no target.
     */
    public static class PartnerhomeBean {

        /**
         * address, village, unit, city, cityid, provinceid and areaid are separate Strings.
         * Nothing checks that cityid agrees with city or provinceid.
         */
        private String address;
        private String applyamt;
        private String applytnr;
        private String areaid;
        private String audit_desp;
        private String audit_mid;
        private String audit_time;
        private String city;
        private String cityid;
        private String createtime;
        /**
         * delstatus and status are free text with no enforced values. Whatever delstatus holds,
         * every other getter keeps returning its field unchanged.
         */
        private String delstatus;
        private String hallnum;
        /**
         * memberno is declared between hallnum and housetype while its accessors come first in the
         * class. Neither declaration order nor accessor order changes behavior in plain Java.
         */
        private String memberno;
        private String housetype;
        private String id;
        private String id_effective;
        /**
         * Stored exactly as given; there is no length or format check on set or get.
         */
        private String idcardno;
        private String kitchennum;
        private String mid;
        /**
         * monthlyrent and yearlyrent are independent. Setting monthlyrent to "2000" leaves
         * yearlyrent null rather than producing "24000".
         */
        private String monthlyrent;
        private String num;
        private String partner_type;
        private String phone;
        private String provinceid;
        private String realname;
        private String renovation;
        private String renovation_name;
        /**
         * renovation_type is a single String here, and this class has no renovation type list
         * alongside it. renovation_name and renovation_value are set separately and never derived
         * from it.
         */
        private String renovation_type;
        private String renovation_value;
        private String rentno;
        private String rephone;
        private String roomnum;
        private String shop_name;
        private String shopid;
        private String status;
        private String tenancy;
        private String toiletnum;
        private String unit;
        private String updatetime;
        private String village;
        private String yearlyrent;

        public String getMemberno() {
            return memberno;
        }

        public void setMemberno(String memberno) {
            this.memberno = memberno;
        }

        public String getToiletnum() {
            return toiletnum;
        }

        public void setToiletnum(String toiletnum) {
            this.toiletnum = toiletnum;
        }

        public String getKitchennum() {
            return kitchennum;
        }

        public void setKitchennum(String kitchennum) {
            this.kitchennum = kitchennum;
        }

        /**
         * Returns the raw text as set. Nothing in this class computes it from renovation_type or
         * renovation_name.
         */
        public String getRenovation_value() {
            return renovation_value;
        }

        public void setRenovation_value(String renovation_value) {
            this.renovation_value = renovation_value;
        }

        public String getHousetype() {
            return housetype;
        }

        public void setHousetype(String housetype) {
            this.housetype = housetype;
        }

        public String getRenovation_name() {
            return renovation_name;
        }

        public void setRenovation_name(String renovation_name) {
            this.renovation_name = renovation_name;
        }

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

        public String getIdcardno() {
            return idcardno;
        }

        public void setIdcardno(String idcardno) {
            this.idcardno = idcardno;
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
    }
}
