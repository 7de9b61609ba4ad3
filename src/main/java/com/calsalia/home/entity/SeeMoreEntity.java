/*
 * Holds the extra articles loaded by "see more" as one list of entries. Each entry carries a
 * title, an image, an author nickname and two int counters, all read through getters.
 */
package com.calsalia.home.entity;

import java.util.List;

/**
 * 查看更多的文章（getArticlelistMore）
 */
public class SeeMoreEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Hits and the comment count are ints, so entries that never get them read as 0.
     */
    public static class ListBean {
        private String id;
        private String title;
        private String h5url;
        private String image;
        private String nickname;
        private int hits;
        private int commentnum;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getH5url() {
            return h5url;
        }

        public String getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }

        public int getHits() {
            return hits;
        }

        public int getCommentnum() {
            return commentnum;
        }
    }
}
