/*
 * One uploaded image: its id and the image reference as a string.
 */
package com.calsalia.companion.entity;

/**
 * 已上传的一张礼貌伴游图片。
 */
public class GetThirdImageEntity {

    private String id;
    private String image;

    public String getId() { return id; }
    public String getImage() { return image; }
}
