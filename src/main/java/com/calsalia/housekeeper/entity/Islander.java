/*
 * Holds resident reviews as a summary of five scores in InfoBean and a page of CommentBean entries
 * with author, rating, time, text and images. Every value is a string read through getters only,
 * so scores must be parsed, e.g. Float.parseFloat("4.5") gives 4.5.
 */
package com.calsalia.housekeeper.entity;

import java.util.List;

/**
 * 岛民评价：评分汇总和一页评论。
 */
public class Islander {

    private InfoBean info;
    private List<CommentBean> comment;

    public InfoBean getInfo() { return info; }
    public List<CommentBean> getComment() { return comment; }

    /** 各项评分，数字文本。 */
    public static class InfoBean {
        /**
         * Parse each score before averaging or drawing stars; non-numeric text throws
         * NumberFormatException.
         */
        private String satisfaction;
        private String surround;
        private String service;
        private String health;
        private String traffic;

        public String getSatisfaction() { return satisfaction; }
        public String getSurround() { return surround; }
        public String getService() { return service; }
        public String getHealth() { return health; }
        public String getTraffic() { return traffic; }
    }

    /** 一条评论。 */
    public static class CommentBean {
        private String headpic;
        private String nickname;
        private String satisfaction;
        /**
         * Kept exactly as the server sends it; nothing here parses or formats the time.
         */
        private String createtime;
        private String content;
        /**
         * Null when the key is absent, and possibly empty, so check before indexing into it.
         */
        private List<String> image;

        public String getHeadpic() { return headpic; }
        public String getNickname() { return nickname; }
        public String getSatisfaction() { return satisfaction; }
        public String getCreatetime() { return createtime; }
        public String getContent() { return content; }
        public List<String> getImage() { return image; }
    }
}
