/*
 * Holds one cleaner's data as read-only strings: identity and photo, comment and order counts,
 * income, grade, a page link, and location fields given both as ids and as names. There are no
 * setters and no constructor, so only reflection, such as a JSON mapper, can fill these fields.
 * Otherwise every getter returns null.
 */
package com.calsalia.wealth.entity;

/**
 * 保洁员信息。
 */
public class Cleaning {

    private String mid;
    private String headpic;
    private String realname;
    private String commentnum;
    private String income;
    private String grade;
    private String ordernum;
    private String cleanerh5;
    private String provinceid;
    private String cityid;
    private String areaid;
    private String shopid;
    private String province;
    private String city;
    private String area;
    private String shopname;

    public String getMid() { return mid; }
    public String getHeadpic() { return headpic; }
    public String getRealname() { return realname; }
    public String getCommentnum() { return commentnum; }
    public String getIncome() { return income; }
    public String getGrade() { return grade; }
    public String getOrdernum() { return ordernum; }
    public String getCleanerh5() { return cleanerh5; }
    public String getProvinceid() { return provinceid; }
    public String getCityid() { return cityid; }
    public String getAreaid() { return areaid; }
    public String getShopid() { return shopid; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getArea() { return area; }
    public String getShopname() { return shopname; }
}
