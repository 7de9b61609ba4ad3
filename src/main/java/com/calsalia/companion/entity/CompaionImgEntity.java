/*
 * Carries the companion hand-held image status read from the server: a review status, a review
 * comment, and one ImageTypeBean per image category saying whether that category has been
 * uploaded. There are no setters, so the fields are only filled from outside the class.
 */
package com.calsalia.companion.entity;

import java.util.List;

/**
 * 伴游手持图片（getOtherInfo type 6）：审核状态、审核意见和各类图片的上传情况。
 */
public class CompaionImgEntity {

    private String status;
    private String comment;
    private List<ImageTypeBean> image_type;

    public String getStatus() { return status; }
    public String getComment() { return comment; }
    public List<ImageTypeBean> getImage_type() { return image_type; }

    /** 一类图片；hasimage 为 "0" 表示尚未上传。 */
    public static class ImageTypeBean {
        private String id;
        private String name;
        private String explain;
        /**
         * Kept as text, so compare it with "0" as a string rather than parsing it.
         */
        private String hasimage;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getExplain() { return explain; }
        public String getHasimage() { return hasimage; }
    }
}
