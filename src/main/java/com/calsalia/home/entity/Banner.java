/*
 * Groups the bean for the home page homestay carousel items; the outer class has no fields of its
 * own.
 */
package com.calsalia.home.entity;

import java.util.List;

/**
 * 首页民宿轮播（getImages）
 */
public class Banner {

    /**
     * fabulous 为点赞数；is_fabulous / is_collection 为 "0" 或 "1"
     */
    public static class HomelistBean {
        private String id;
        /**
         * A single cover image string, kept apart from imgs, which holds a list of image strings.
         */
        private String top_imgs;
        private List<String> imgs;
        private String housetype;
        private String title;
        private String satisfaction;
        private String fabulous;
        private String is_fabulous;
        private String is_collection;

        public String getId() {
            return id;
        }

        public String getTop_imgs() {
            return top_imgs;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getHousetype() {
            return housetype;
        }

        public String getTitle() {
            return title;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public String getFabulous() {
            return fabulous;
        }

        /**
         * Setters exist only for the count and the two flags. These three values can therefore be
         * changed on a held object, while the other fields have only getters.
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
