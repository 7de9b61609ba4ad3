/*
 * Carries the sort options and price ranges offered for the homestay list, each entry an id and a
 * display name. The two bean types have the same shape, and only their sld flag has a setter, so
 * callers can toggle it while every other value stays as received.
 */
package com.calsalia.home.house.entity;

import java.util.List;

/**
 * 排序和价格区间（getHomesDistance）；sld 只在本地标记已选项
 */
public class Distance {
    private List<SortBean> sort;
    private List<PricerangeBean> pricerange;

    public List<SortBean> getSort() {
        return sort;
    }

    public List<PricerangeBean> getPricerange() {
        return pricerange;
    }

    public static class SortBean {
        private String id;
        private String name;
        /**
         * A primitive, so it starts false and a missing key leaves it false rather than null.
         */
        private boolean sld;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSld() {
            return sld;
        }

        public void setSld(boolean sld) {
            this.sld = sld;
        }
    }

    public static class PricerangeBean {
        private String id;
        private String name;
        private boolean sld;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSld() {
            return sld;
        }

        public void setSld(boolean sld) {
            this.sld = sld;
        }
    }
}
