/*
 * Holds one order as a set of strings: trade and payment numbers, the homestay and its address,
 * coordinates, check-in and check-out times, the payer, several money amounts and three has*
 * flags. It also holds a list of guests. Readers must parse the amounts, coordinates and flags
 * themselves. The guest list can be null.
 */
package com.calsalia.wealth.order.entity;

import java.util.List;

/**
 * 一个民宿订单（列表与详情）。
 */
public class OrderListInfo {

    private String htradeno;
    private String homeid;
    private String status;
    private String img;
    private String title;
    private String province;
    private String city;
    private String area;
    private String address;
    private String floor;
    private String roomno;
    /**
     * Coordinates are strings and must be parsed before any numeric use.
     */
    private String lati;
    private String longi;
    private String intime;
    private String outtime;
    private String realname;
    private String phone;
    private String paytradeno;
    private String paytime;
    /**
     * price, total, deposit, cost, couponfee and amount are separate strings, and nothing here
     * checks that they are consistent with each other.
     */
    private String price;
    private String total;
    private String deposit;
    private String cost;
    private String couponfee;
    private String amount;
    private String contract;
    private String hasbill;
    private String hasinsurance;
    private String haspickup;
    /**
     * Null if nothing filled it. Each guest entry holds only a name and a phone number.
     */
    private List<UserRelationBean> user_relation;

    public String getHtradeno() { return htradeno; }
    public String getHomeid() { return homeid; }
    public String getStatus() { return status; }
    public String getImg() { return img; }
    public String getTitle() { return title; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getArea() { return area; }
    public String getAddress() { return address; }
    public String getFloor() { return floor; }
    public String getRoomno() { return roomno; }
    public String getLati() { return lati; }
    public String getLongi() { return longi; }
    public String getIntime() { return intime; }
    public String getOuttime() { return outtime; }
    public String getRealname() { return realname; }
    public String getPhone() { return phone; }
    public String getPaytradeno() { return paytradeno; }
    public String getPaytime() { return paytime; }
    public String getPrice() { return price; }
    public String getTotal() { return total; }
    public String getDeposit() { return deposit; }
    public String getCost() { return cost; }
    public String getCouponfee() { return couponfee; }
    public String getAmount() { return amount; }
    public String getContract() { return contract; }
    public String getHasbill() { return hasbill; }
    public String getHasinsurance() { return hasinsurance; }
    public String getHaspickup() { return haspickup; }
    public List<UserRelationBean> getUser_relation() { return user_relation; }

    /** 订单上的一位旅客。 */
    public static class UserRelationBean {
        private String name;
        private String phone;

        public String getName() { return name; }
        public String getPhone() { return phone; }
    }
}
