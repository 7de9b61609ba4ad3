/*
 * A read-only selectable city: a name plus coordinates kept as strings. Its fields are only read
 * through getters.
 */
package com.calsalia.home.entity;

/**
 * 可选城市（getCitysList）
 */
public class CityEntity {
    private String name;
    private String longi;
    private String lati;

    public String getName() {
        return name;
    }

    public String getLongi() {
        return longi;
    }

    public String getLati() {
        return lati;
    }
}
