/*
 * One province, city, district or town row. The seven-argument constructor fills every column, and
 * the two-argument one fills only id and name.
 */
package com.calsalia.entity;

/**
 * 省市区镇（rjz_districts_sqlite 的一行）
 */
public class City {
    private String id;
    private String pid;
    private String cno;
    private String name;
    private String pno;
    private String level;
    private String sort;

    public City(String id, String pid, String cno, String name, String pno, String level, String sort) {
        this.id = id;
        this.pid = pid;
        this.cno = cno;
        this.name = name;
        this.pno = pno;
        this.level = level;
        this.sort = sort;
    }

    /**
     * Leaves cno and the other columns null, so getCno returns null for cities built this way.
     */
    public City(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getCno() {
        return cno;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns only the name, so any widget that renders items through toString shows the place
     * name.
     */
    @Override
    public String toString() {
        return name;
    }
}
