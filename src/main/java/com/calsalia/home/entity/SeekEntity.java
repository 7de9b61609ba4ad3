/*
 * Holds a single hot search term, exposed as a string.
 */
package com.calsalia.home.entity;

/**
 * 热门搜索词（hotSearch）
 */
public class SeekEntity {
    private String search;

    public String getSearch() {
        return search;
    }
}
