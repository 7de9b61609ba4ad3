/*
 * Groups everything the home page shows from one call: a list of banner items, a homestay block
 * and a list of articles. The homestay block has its own heading and a list of homestay rows. All
 * fields are read through getters, except for one setter on a row's collect flag. The bean names
 * and getter names keep the underscores of the field names, as in getBanner_items.
 */
package com.calsalia.home.entity;

import java.util.List;

/**
 * 首页信息（getHomePageInfo）：轮播图、民宿推荐和文章列表
 */
public class HomePageInfoEntity {
    /**
     * Field names are matched by their getters exactly, underscores included. Renaming a field
     * without its getter breaks callers.
     */
    private List<BannerItemsBean> banner_items;
    private HomestayBean homestay;
    private List<ArticleBean> article;

    public List<BannerItemsBean> getBanner_items() {
        return banner_items;
    }

    public HomestayBean getHomestay() {
        return homestay;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    /**
     * One banner entry: an image, the link it leads to and a title. All three are strings.
     */
    public static class BannerItemsBean {
        private String img;
        private String link;
        private String title;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A homestay section wraps the rows in a heading object, so the subtitle is reached through
     * getTitle().getSubtitle() and not read straight off the section.
     */
    public static class HomestayBean {
        private TitleBean title;
        private List<HomelistBean> homelist;

        public TitleBean getTitle() {
            return title;
        }

        public List<HomelistBean> getHomelist() {
            return homelist;
        }

        /**
         * The heading holds only a subtitle. Code that reads the title object gets no other text
         * from it.
         */
        public static class TitleBean {
            private String subtitle;

            public String getSubtitle() {
                return subtitle;
            }
        }

        /**
         * has_collect: "0" 未收藏，其它为已收藏
         */
        public static class HomelistBean {
            /**
             * Counts and price are kept as display strings (roomnumstr, livenumstr, price), so any
             * arithmetic needs parsing first.
             */
            private String id;
            private String title;
            private String roomnumstr;
            private String livenumstr;
            private String satisfaction;
            private String price;
            private String url;
            private String has_collect;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getRoomnumstr() {
                return roomnumstr;
            }

            public String getLivenumstr() {
                return livenumstr;
            }

            public String getSatisfaction() {
                return satisfaction;
            }

            public String getPrice() {
                return price;
            }

            public String getUrl() {
                return url;
            }

            public String getHas_collect() {
                return has_collect;
            }

            /**
             * The only setter in this file. It lets the collect state of a row change in place
             * after it is loaded, so a list bound to these rows can be refreshed without
             * reloading.
             */
            public void setHas_collect(String has_collect) {
                this.has_collect = has_collect;
            }
        }
    }

    /**
     * An article card with its author, city and counters. Hits and comment count are strings here,
     * unlike the int counters of the article beans in the other entities.
     */
    public static class ArticleBean {
        private String id;
        private String title;
        private String subtitle;
        private String h5url;
        private String headpic;
        private String nickname;
        private String cityname;
        private String hits;
        private String commentnum;
        /**
         * A list of image objects, each with just a url, rather than a single image string.
         */
        private List<ImageBean> image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getH5url() {
            return h5url;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCityname() {
            return cityname;
        }

        public String getHits() {
            return hits;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public static class ImageBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
