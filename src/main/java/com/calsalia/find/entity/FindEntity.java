/*
 * One travel-note article as a list item: its id, title and subtitle, cover and author avatar
 * images, author nickname, city, counts, type text and web page URL.
 */
package com.calsalia.find.entity;

/**
 * 一篇游记文章。
 */
public class FindEntity {

    private String id;
    private String title;
    private String subtitle;
    private String image;
    private String headpic;
    private String nickname;
    private String cityname;
    private String hits;
    private String commentnum;
    private String typestr;
    private String h5url;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getImage() { return image; }
    public String getHeadpic() { return headpic; }
    public String getNickname() { return nickname; }
    public String getCityname() { return cityname; }
    /**
     * The view and comment counts are strings, so they can be shown directly but must be parsed
     * for arithmetic.
     */
    public String getHits() { return hits; }
    public String getCommentnum() { return commentnum; }
    public String getTypestr() { return typestr; }
    public String getH5url() { return h5url; }
}
