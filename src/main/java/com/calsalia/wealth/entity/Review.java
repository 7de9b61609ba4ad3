/*
 * Holds an id and name pair as a Serializable object, so it can be passed in a Bundle.
 */
package com.calsalia.wealth.entity;

import java.io.Serializable;

/**
 * 一个审核点（官方商铺）。
 */
public class Review implements Serializable {

    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
