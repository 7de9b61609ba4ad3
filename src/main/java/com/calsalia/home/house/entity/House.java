/*
 * Wraps the homestay list response as one list of HomestayBean cards, each with an id, image,
 * title, price, ratings and tags. Counts and flags are kept as strings, so callers must parse them
 * before doing arithmetic. The three setters let a card be updated in place, for example from a
 * LikeAndGood result, which carries the same two flag fields, instead of reloading the list.
 */
package com.calsalia.home.house.entity;

import java.util.List;

/**
 * 民宿列表（getHomestayList）
 */
public class House {
    private List<HomestayBean> homestay;

    /**
     * Returns null when the response had no homestay key, since nothing initialises the field.
     */
    public List<HomestayBean> getHomestay() {
        return homestay;
    }

    /**
     * fabulous 为点赞数；is_fabulous / is_collection 为 "0" 或 "1"
     */
    public static class HomestayBean {
        /**
         * Nothing here has a constructor or setter for these fields, so they are filled
         * reflectively, and Gson matches JSON keys to field names; renaming a field changes which
         * key it reads.
         */
        private String id;
        private String img;
        private String title;
        private String price;
        private String satisfaction;
        private String roomtype;
        private String livenum;
        private String distance;
        private List<String> tag;
        private String fabulous;
        private String is_fabulous;
        private String is_collection;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public String getRoomtype() {
            return roomtype;
        }

        public String getLivenum() {
            return livenum;
        }

        public String getDistance() {
            return distance;
        }

        public List<String> getTag() {
            return tag;
        }

        public String getFabulous() {
            return fabulous;
        }

        /**
         * Takes the count as text, so a change must parse, adjust and format it back, e.g. "12"
         * becomes "13" after one more like.
         */
        public void setFabulous(String fabulous) {
            this.fabulous = fabulous;
        }

        public String getIs_fabulous() {
            return is_fabulous;
        }

        public void setIs_fabulous(String is_fabulous) {
            this.is_fabulous = is_fabulous;
        }

        public String getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(String is_collection) {
            this.is_collection = is_collection;
        }
    }
}
