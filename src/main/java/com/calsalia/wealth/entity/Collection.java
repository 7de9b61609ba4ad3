/*
 * Holds one saved homestay as shown in a list: image, title, price, satisfaction, room type, guest
 * count and a like flag, all strings, plus a list of tag strings. The tag list stays null if
 * nothing set it, so check it before iterating.
 */
package com.calsalia.wealth.entity;

import java.util.List;

/**
 * 一条收藏的民宿。
 */
public class Collection {

    private String id;
    private String img;
    private String title;
    private String price;
    private String satisfaction;
    private String roomtype;
    private String livenum;
    private String is_fabulous;
    private List<String> tag;

    public String getId() { return id; }
    public String getImg() { return img; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public String getSatisfaction() { return satisfaction; }
    public String getRoomtype() { return roomtype; }
    public String getLivenum() { return livenum; }
    public String getIs_fabulous() { return is_fabulous; }
    public List<String> getTag() { return tag; }
}
