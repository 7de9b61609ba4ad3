/*
 * Holds a QR image address, a share link, a title and an icon address as plain strings, with
 * getters only.
 */
package com.calsalia.wealth.entity;

/**
 * 我的分享信息。
 */
public class Share {

    private String qrurl;
    private String link;
    private String title;
    private String icon;

    public String getQrurl() { return qrurl; }
    public String getLink() { return link; }
    public String getTitle() { return title; }
    public String getIcon() { return icon; }
}
