/*
 * Enums for codes agreed with the server; each constant's toString returns its numeric code as a
 * string.
 */
package com.calsalia;

/**
 * 与服务器约定的常量
 */
public class IcelandConfig {

    /**
     * 短信验证码类型
     */
    public enum SMS_TYPE {
        REGISTER("1"), FORGOT_PWD("2"), BIND_BANKCARD("3");

        private final String code;

        SMS_TYPE(String code) {
            this.code = code;
        }

        /**
         * Overriding toString makes concatenation yield the code: SMS_TYPE.FORGOT_PWD + "" gives
         * "2", while name() still gives "FORGOT_PWD".
         */
        @Override
        public String toString() {
            return code;
        }
    }

    /**
     * 订单状态：1待支付 2已支付 3已取消 4已退款 5已返利 6待入住 7已入住 8待评价 9已评价
     */
    public enum ORDER_STATUS {
        UNPAY("1"), PAYED("2"), CANCEL("3"), REFUNDED("4"), REBATED("5"), UNlIVE("6"), LIVE("7"), UNEVALUATE("8"), EVALUATE("9");

        private final String code;

        ORDER_STATUS(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }
}
