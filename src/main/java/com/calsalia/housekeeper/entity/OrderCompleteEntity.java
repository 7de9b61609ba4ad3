/*
 * Carries one cleaning order row with ids, image, title, address, price, room type, capacity,
 * distance, a time and a status, all as strings with getters only.
 */
package com.calsalia.housekeeper.entity;

/**
 * 一条保洁订单。
 */
public class OrderCompleteEntity {

    private String id;
    private String ctradeno;
    private String img;
    private String title;
    private String address;
    private String price;
    private String roomtype;
    private String livenum;
    private String distance;
    private String overtime;
    /**
     * Raw server text; compare it with equals, since two equal strings from separate parsed
     * objects are usually not the same instance.
     */
    private String status;

    public String getId() { return id; }
    public String getCtradeno() { return ctradeno; }
    public String getImg() { return img; }
    public String getTitle() { return title; }
    public String getAddress() { return address; }
    public String getPrice() { return price; }
    public String getRoomtype() { return roomtype; }
    public String getLivenum() { return livenum; }
    public String getDistance() { return distance; }
    public String getOvertime() { return overtime; }
    public String getStatus() { return status; }
}
