/*
 * Holds the two flag strings returned after a like or collect call, which match the fields of the
 * same names on House.HomestayBean.
 */
package com.calsalia.home.house.entity;

/**
 * 点赞 / 收藏后的状态（addFabulousCollection），"0" 或 "1"
 */
public class LikeAndGood {
    private String is_fabulous;
    private String is_collection;

    public String getIs_fabulous() {
        return is_fabulous;
    }

    public String getIs_collection() {
        return is_collection;
    }
}
