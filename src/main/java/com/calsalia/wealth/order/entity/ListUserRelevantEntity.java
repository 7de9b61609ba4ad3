/*
 * Holds a contact as a Serializable set of strings, so it can be passed in a Bundle. sex and type
 * are kept as raw strings and nothing here interprets them.
 */
package com.calsalia.wealth.order.entity;

import java.io.Serializable;

/**
 * 一位常用联系人。
 */
public class ListUserRelevantEntity implements Serializable {

    private String id;
    private String name;
    private String sex;
    private String phone;
    private String identification;
    private String type;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getSex() { return sex; }
    public String getPhone() { return phone; }
    public String getIdentification() { return identification; }
    public String getType() { return type; }
}
