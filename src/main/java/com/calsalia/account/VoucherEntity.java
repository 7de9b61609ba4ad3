/*
 * Holds a user's coupons in two lists: coupons that can still be used, each with an id, and used
 * or expired ones, which carry a status instead of an id. Every value, amounts included, is a
 * string. Callers compare codes such as type and status as text and parse money before doing
 * arithmetic.
 */
package com.calsalia.account;

import java.util.List;

/**
 * 我的优惠券（couponList）：可用的和已使用 / 已失效的。
 * type: "1" 优惠券、"2" 折扣券、"3" 满减券；status: "1" 已使用、"2" 已失效；maxmoney 为 "0" 时不限。
 */
public class VoucherEntity {
    /**
     * Null if the data held no such list; the getter hands back the field as it is.
     */
    private List<CanCouponListBean> canCouponList;
    private List<UsedCouponListBean> usedCouponList;

    public List<CanCouponListBean> getCanCouponList() {
        return canCouponList;
    }

    public List<UsedCouponListBean> getUsedCouponList() {
        return usedCouponList;
    }

    /**
     * Carries an id, which the used entries lack.
     */
    public static class CanCouponListBean {
        private String id;
        private String mode;
        private String type;
        private String money;
        /**
         * Compare it with "0" as a string before parsing it.
         */
        private String maxmoney;
        private String end_time;

        public String getId() {
            return id;
        }

        public String getMode() {
            return mode;
        }

        public String getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getMaxmoney() {
            return maxmoney;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    public static class UsedCouponListBean {
        private String mode;
        private String status;
        private String type;
        private String money;
        private String maxmoney;
        private String end_time;

        public String getMode() {
            return mode;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getMaxmoney() {
            return maxmoney;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
