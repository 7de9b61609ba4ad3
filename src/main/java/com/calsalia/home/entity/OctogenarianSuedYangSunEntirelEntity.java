/*
 * Holds one page of the osyse article list as three parallel lists: banners, articles and
 * homestays. The article entries carry int counters and a tag name with a tag colour. The homestay
 * entries carry a price and a house info string. Every field is read through a getter and has no
 * setter. No list is checked for null here.
 */
package com.calsalia.home.entity;

import java.util.List;

/**
 * 文章列表的一段（osyseList）：轮播、文章和民宿
 */
public class OctogenarianSuedYangSunEntirelEntity {
    private List<BannerBean> banner;
    private List<ArticleListBean> article_list;
    private List<HomestayListBean> homestay_list;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public List<HomestayListBean> getHomestay_list() {
        return homestay_list;
    }

    /**
     * A banner here carries only an image, with no link or title.
     */
    public static class BannerBean {
        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * createtime 为月份（1–12）
     */
    public static class ArticleListBean {
        private String id;
        private String title;
        private String h5url;
        private String content;
        private String nickname;
        private String headpic;
        private String image;
        /**
         * The comment count, hits and month are ints. If they are never assigned, they read as 0
         * rather than null.
         */
        private int commentnum;
        private int hits;
        private int createtime;
        /**
         * The tag colour and tag name travel together. The colour is a string, so a caller has to
         * parse it before using it.
         */
        private String tag_colour;
        private String tag_name;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getH5url() {
            return h5url;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getImage() {
            return image;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public int getHits() {
            return hits;
        }

        public int getCreatetime() {
            return createtime;
        }

        public String getTag_colour() {
            return tag_colour;
        }

        public String getTag_name() {
            return tag_name;
        }
    }

    /**
     * A compact homestay entry: an id, a url, a price string and a single combined house info
     * string.
     */
    public static class HomestayListBean {
        private String id;
        private String url;
        private String house_info;
        private String price;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getHouse_info() {
            return house_info;
        }

        public String getPrice() {
            return price;
        }
    }
}
