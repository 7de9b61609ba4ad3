/*
 * Describes one home card for list and collection screens: id, title, image URL, price, like
 * count, rating, house text, capacity text, collection flag and coloured tags. Only has_collect
 * has a setter, so a caller can flip the collected state in place while every other field stays as
 * received. Tags use a nested TagsBean separate from HouseDetail.TagsBean even though the fields
 * match, and this one is not Serializable.
 */
package com.calsalia.home.house.entity;

import java.util.List;

/**
 * 民宿列表项（getHouselist、getCollectionList）；has_collect: "0" 未收藏
 */
public class HousingDetailsEntitys {
    private String id;
    private String title;
    private String url;
    private String price;
    private String zan_num;
    private String satisfaction;
    private String house_info;
    private String livenumstr;
    private String has_collect;
    private List<TagsBean> tags;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPrice() {
        return price;
    }

    public String getZan_num() {
        return zan_num;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public String getHouse_info() {
        return house_info;
    }

    public String getLivenumstr() {
        return livenumstr;
    }

    public String getHas_collect() {
        return has_collect;
    }

    /**
     * Pass "0" to mark the home as not collected, matching the value the server uses.
     */
    public void setHas_collect(String has_collect) {
        this.has_collect = has_collect;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * 颜色为 #RRGGBB
     */
    public static class TagsBean {
        private String name;
        /**
         * Convert with Color.parseColor, which throws on empty or malformed text.
         */
        private String background_color;
        private String font_color;

        public String getName() {
            return name;
        }

        public String getBackground_color() {
            return background_color;
        }

        public String getFont_color() {
            return font_color;
        }
    }
}
