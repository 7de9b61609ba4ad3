/*
 * Holds one string field, is_collection, which callers read and replace through a plain getter and
 * setter.
 */
package com.calsalia.home.house.entity;

public class FabulousCollectionsEntity {
    private String is_collection;

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }
}
