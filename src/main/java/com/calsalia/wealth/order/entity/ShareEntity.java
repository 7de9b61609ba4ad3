/*
 * Holds the link, title, body text and icon address for sharing, all as strings, with getters
 * only.
 */
package com.calsalia.wealth.order.entity;

/**
 * 民宿分享信息。
 */
public class ShareEntity {

    private String link;
    private String title;
    private String content;
    private String icon;

    public String getLink() { return link; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getIcon() { return icon; }
}
