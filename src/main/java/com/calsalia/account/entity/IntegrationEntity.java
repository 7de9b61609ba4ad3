/*
 * Holds a user_point value, a jifenRulerUrl string and a list of coupon records as a mutable data
 * object, with a getter and setter for each field. Each coupon is an AllCouponListBean, a nested
 * record of ten string fields with its own accessors. Nothing is validated, parsed or copied. Each
 * setter stores the given reference as is, and each field stays null until it is set.
 */
package com.calsalia.account.entity;

import java.util.List;

public class IntegrationEntity {

    /**
     * Held as text, not a number, so this class does no arithmetic or range check on it.
     */
    private String user_point;
    private String jifenRulerUrl;

    public String getJifenRulerUrl() {
        return jifenRulerUrl;
    }

    public void setJifenRulerUrl(String jifenRulerUrl) {
        this.jifenRulerUrl = jifenRulerUrl;
    }

    public String getUser_point() {
        return user_point;
    }

    public void setUser_point(String user_point) {
        this.user_point = user_point;
    }

    /**
     * Null until setAllCouponList is called. The getter returns the same list object, so changes
     * made through it are seen by every holder of this entity.
     */
    private List<AllCouponListBean> allCouponList;
    public List<AllCouponListBean> getAllCouponList() {
        return allCouponList;
    }

    public void setAllCouponList(List<AllCouponListBean> allCouponList) {
        this.allCouponList = allCouponList;
    }

    /**
     * Static, so instances are created without an outer IntegrationEntity. They are linked to it
     * only by being put into allCouponList.
     */
    public static class AllCouponListBean {

        private String image_url;
        private String name;
        /**
         * maxmoney and money are strings, so any formatting is kept, and comparing them needs
         * parsing elsewhere.
         */
        private String maxmoney;
        private String money;
        private String contents;
        private String qandc;
        private String type;
        private String id;
        private String coupon_info_url;
        /**
         * A string rather than a boolean, so any value, including null, is accepted.
         */
        private String is_add;

        public String getCoupon_info_url() {
            return coupon_info_url;
        }

        public void setCoupon_info_url(String coupon_info_url) {
            this.coupon_info_url = coupon_info_url;
        }



        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

         public String getMaxmoney() {
            return maxmoney;
        }

        public void setMaxmoney(String maxmoney) {
            this.maxmoney = maxmoney;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getIs_add() {
            return is_add;
        }

        public void setIs_add(String is_add) {
            this.is_add = is_add;
        }

        public String getQandc() {
            return qandc;
        }

        public void setQandc(String qandc) {
            this.qandc = qandc;
        }
    }

}
