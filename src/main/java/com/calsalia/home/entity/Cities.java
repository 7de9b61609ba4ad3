/*
 * A read-only city record for the city picker. Its fields have no setters or constructor, so they
 * are only read through getters, and the coordinates are held as strings.
 */
package com.calsalia.home.entity;

/**
 * 城市选择中的一个城市；emission 为分组字母
 */
public class Cities {
    private String name;
    private String pinyin;
    private String emission;
    private String longi;
    private String lati;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getEmission() {
        return emission;
    }

    public String getLongi() {
        return longi;
    }

    public String getLati() {
        return lati;
    }
}
