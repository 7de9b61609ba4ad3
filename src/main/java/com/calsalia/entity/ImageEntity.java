/*
 * Holds one image URL and its caption text. It implements Serializable so a list of them can be
 * put into an Intent extra, and both fields are Strings, which are serializable too.
 */
package com.calsalia.entity;

import java.io.Serializable;

/**
 * 图片和说明文字，整个列表经 Intent 传给 NewsViewPagerActivity
 */
public class ImageEntity implements Serializable {
    private String img_url;
    private String img_text;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_text() {
        return img_text;
    }

    public void setImg_text(String img_text) {
        this.img_text = img_text;
    }
}
