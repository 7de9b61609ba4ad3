/*
 * Describes the article page as four parts: top and bottom banner lists, an article section and a
 * homestay section. Each section pairs a title and subtitle with its own list of entries. All data
 * is exposed through getters only. The article entries mix string fields with int counters, while
 * the homestay entries are strings throughout.
 */
package com.calsalia.home.entity;

import java.util.List;

/**
 * 文章页数据（getArticlelist）：顶部轮播、中间图片、文章和民宿
 */
public class PeopleOnTheJourneyEntity {
    private List<TopBannerBean> top_banner;
    /**
     * The bottom banners reuse the TopBannerBean type, so both banner lists carry only an image
     * string.
     */
    private List<TopBannerBean> bottom_banner;
    private ArticleBean article;
    private HomestayBean homestay;

    public List<TopBannerBean> getTop_banner() {
        return top_banner;
    }

    public List<TopBannerBean> getBottom_banner() {
        return bottom_banner;
    }

    public ArticleBean getArticle() {
        return article;
    }

    public HomestayBean getHomestay() {
        return homestay;
    }

    public static class TopBannerBean {
        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * The article section carries its own title and subtitle above the entry list.
     */
    public static class ArticleBean {
        private String title;
        private String subtitle;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * tag_colour 为空时不显示标签
         */
        public static class ListBean {
            private String id;
            private String title;
            private String h5url;
            private String image;
            private String site;
            private String nickname;
            private String content;
            /**
             * Hits, likes (fabulous) and the comment count are ints, which default to 0 when never
             * assigned.
             */
            private int hits;
            private int fabulous;
            private int commentnum;
            /**
             * Here createtime is a string, while the article list in
             * OctogenarianSuedYangSunEntirelEntity holds it as an int month. The two are not
             * interchangeable.
             */
            private String createtime;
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

            public String getImage() {
                return image;
            }

            public String getSite() {
                return site;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public int getHits() {
                return hits;
            }

            public int getFabulous() {
                return fabulous;
            }

            public int getCommentnum() {
                return commentnum;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getTag_colour() {
                return tag_colour;
            }

            public String getTag_name() {
                return tag_name;
            }
        }
    }

    /**
     * The homestay section has the same title, subtitle and list shape as the article section, but
     * it holds a different entry type.
     */
    public static class HomestayBean {
        private String title;
        private String subtitle;
        private List<ListBeanX> list;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * ListBeanX is a separate type from ArticleBean.ListBean. It holds the homestay fields,
         * with price and satisfaction as display strings.
         */
        public static class ListBeanX {
            private String id;
            private String url;
            private String price;
            private String title;
            private String house_info;
            private String satisfaction;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }

            public String getHouse_info() {
                return house_info;
            }

            public String getSatisfaction() {
                return satisfaction;
            }
        }
    }
}
