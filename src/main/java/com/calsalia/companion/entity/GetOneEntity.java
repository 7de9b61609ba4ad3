/*
 * Holds one record as plain mutable objects: a top-level String partner, a single nested
 * PartnerhomeBean of String details, and four lists (CooperateBean entries, RenovationTypeBean
 * entries, and the String lists image and path). Nothing is computed here. Each getter returns the
 * reference last passed to its setter, or null if that setter never ran, so the only ordering rule
 * is to set before reading. The nested classes are static, so they can be created without an
 * enclosing GetOneEntity. Lists are stored by reference and never copied, so mutating a list that
 * was passed in or handed out changes what this object holds.
 */
package com.calsalia.companion.entity;

import java.util.List;

/**
 * Every field is a String or a List, with no primitives. An absent value therefore stays null
 * instead of defaulting to 0 or false, and callers must null-check whatever they read.
 */
public class GetOneEntity {

    private String partner;
    /**
     * This is one nested object, not a list. On a fresh instance getPartnerhome() returns null, so
     * a chained read such as getPartnerhome().getCity() throws NullPointerException until
     * setPartnerhome has been called.
     */
    private PartnerhomeBean partnerhome;
    /**
     * Typed list of CooperateBean. PartnerhomeBean has a String field also named cooperate, which
     * holds a single text value; nothing in this class keeps the two consistent.
     */
    private List<CooperateBean> cooperate;
    /**
     * image and path are independent lists. No equal length or pairing is enforced, so entry i of
     * one need not correspond to entry i of the other.
     */
    private List<String> image;
    private List<String> path;
    /**
     * List of RenovationTypeBean entries. PartnerhomeBean has its own String renovation_type and
     * renovation_value, and no lookup between the list and those strings happens here.
     */
    private List<RenovationTypeBean> renovation_type;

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
     * Hands back the stored list itself, so changes made through it are seen by every holder of
     * this entity. Null and an empty list are kept as distinct states.
     */
    public List<CooperateBean> getCooperate() {
        return cooperate;
    }

    public void setCooperate(List<CooperateBean> cooperate) {
        this.cooperate = cooperate;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    /**
     * The accessor names keep the underscore from the field. Under JavaBeans introspection this
     * pair exposes a property named renovation_type, so renaming either accessor changes the
     * property name that reflection-based tools derive.
     */
    public List<RenovationTypeBean> getRenovation_type() {
        return renovation_type;
    }

    public void setRenovation_type(List<RenovationTypeBean> renovation_type) {
        this.renovation_type = renovation_type;
    }

    /**
     * A flat record of 45 String fields. Numeric-looking values such as applyamt, roomnum or
     * hallnum are text, so arithmetic needs parsing at the point of use. As Strings, "12.50" and
     * "12.5" compare unequal.
     */
    public static class PartnerhomeBean {

        private String address;
        /**
         * Kept exactly as set. There is no numeric or range check, so an empty string, a negative
         * amount or non-numeric text all pass through unchanged.
         */
        private String applyamt;
        private String applytnr;
        private String areaid;
        private String audit_desp;
        private String audit_mid;
        private String audit_time;
        private String city;
        private String cityid;
        /**
         * A single text value, unrelated in type to the outer List<CooperateBean> cooperate.
         * cooperate_name is a separate String that is never derived from this one.
         */
        private String cooperate;
        private String cooperate_name;
        /**
         * createtime and updatetime are opaque Strings. Nothing parses or validates them, and
         * comparing them as text orders "9" after "10".
         */
        private String createtime;
        private String current_act;
        private String current_status;
        private String delstatus;
        private String hallnum;
        private String housetype;
        private String id;
        /**
         * Independent of id: setting either one leaves the other untouched.
         */
        private String id_effective;
        private String idcardno;
        private String kitchennum;
        private String memberno;
        private String mid;
        /**
         * monthlyrent and yearlyrent are separate fields with no derivation between them. Setting
         * monthlyrent to "1000" does not make getYearlyrent return "12000"; it keeps whatever was
         * set, or null.
         */
        private String monthlyrent;
        private String num;
        private String partner_type;
        private String phone;
        private String provinceid;
        private String realname;
        private String renovation;
        private String renovation_name;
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

        public String getCooperate() {
            return cooperate;
        }

        public void setCooperate(String cooperate) {
            this.cooperate = cooperate;
        }

        public String getCooperate_name() {
            return cooperate_name;
        }

        public void setCooperate_name(String cooperate_name) {
            this.cooperate_name = cooperate_name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCurrent_act() {
            return current_act;
        }

        public void setCurrent_act(String current_act) {
            this.current_act = current_act;
        }

        public String getCurrent_status() {
            return current_status;
        }

        public void setCurrent_status(String current_status) {
            this.current_status = current_status;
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

        public String getHousetype() {
            return housetype;
        }

        public void setHousetype(String housetype) {
            this.housetype = housetype;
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

        public String getKitchennum() {
            return kitchennum;
        }

        public void setKitchennum(String kitchennum) {
            this.kitchennum = kitchennum;
        }

        public String getMemberno() {
            return memberno;
        }

        public void setMemberno(String memberno) {
            this.memberno = memberno;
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

        public String getRenovation_value() {
            return renovation_value;
        }

        public void setRenovation_value(String renovation_value) {
            this.renovation_value = renovation_value;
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

        public String getToiletnum() {
            return toiletnum;
        }

        public void setToiletnum(String toiletnum) {
            this.toiletnum = toiletnum;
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

    /**
     * An entry of three Strings. Because sort is text, sorting a list of these by it
     * lexicographically places "10" before "9", so it must be parsed first to get numeric order.
     */
    public static class CooperateBean {

        private String id;
        private String name;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * Has the same id/name/sort shape as CooperateBean, plus value. The two classes share no
     * supertype, so code written for one cannot accept the other without a field-by-field copy.
     */
    public static class RenovationTypeBean {

        private String id;
        private String name;
        private String sort;
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * Returns the raw text as set. Nothing ties it to PartnerhomeBean's renovation_value.
         */
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
