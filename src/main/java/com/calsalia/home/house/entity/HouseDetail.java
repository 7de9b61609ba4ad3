/*
 * Models the full detail of one homestay: scalar fields for title, price, fees and location, plus
 * nested beans for the latest comment, notices, photos, facilities, services, tags, beds,
 * recommended homes and booked days. Everything is exposed through getters only, so after
 * deserialization the object is read-only in this code. Apart from deposit, every scalar is a
 * string, so numeric ones must be parsed by the reader. Java serialization walks the whole object
 * graph and fails with NotSerializableException on the first field whose type is not Serializable.
 */
package com.calsalia.home.house.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 民宿详情（getHomestayInfo）。经 Bundle 传给下单页，所以它和其中的每个 bean 都要可序列化。
 * deposit 为押金（0 表示免押）；lati/longi、livenum/roomnum、insurance_fee 为数字字符串。
 */
public class HouseDetail implements Serializable {
    private String id;
    private String title;
    private String roomno;
    private String layout;
    private String house;
    /**
     * Price is text; add fees only after parsing, because joining "100" and "50" as strings gives
     * "10050" instead of 150.
     */
    private String price;
    private String unit;
    private String livenum;
    private String roomnum;
    private String content;
    private String cleanfee;
    /**
     * Primitive int: a missing key leaves 0, which reads the same as a home without a deposit, so
     * the two cases cannot be told apart.
     */
    private int deposit;
    private String zmop_point;
    private String pcontenttype;
    private String pcintent;
    private String pcontents;
    /**
     * Parse with Double.parseDouble before use; it throws NumberFormatException on empty or
     * malformed text.
     */
    private String lati;
    private String longi;
    private String detailaddr;
    private String homeno;
    private String agree;
    /**
     * Parse before summing with other amounts, e.g. Integer.parseInt("10") gives 10, while a
     * non-numeric value throws.
     */
    private String insurance_fee;
    private String insurance;
    private String invoice;
    private String pickup;
    private String point;
    private String point_fee;
    private String cost;
    private String contract;
    /**
     * A single object rather than a list, and null when the key is absent, so check it before
     * reading its fields.
     */
    private CommentBean comment;
    /**
     * Wraps the notice list in its own object, so the texts are reached through
     * getShould_know().getOther_explain().
     */
    private ShouldKnowBean should_know;
    /**
     * ImgsBean and PositionImgsBean have identical fields but are separate types, so a list of one
     * cannot be passed where the other is expected.
     */
    private List<ImgsBean> imgs;
    private List<PositionImgsBean> position_imgs;
    private List<FacilityBean> facility;
    private List<ServicesBean> services;
    private List<TagsBean> tags;
    private List<BedsBean> beds;
    private List<RecommendhomeBean> recommendhome;
    /**
     * Same shape as CalendarEntity but a separate Serializable type, so the booked days can travel
     * inside this object.
     */
    private List<CalendarBean> calendar;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRoomno() {
        return roomno;
    }

    public String getLayout() {
        return layout;
    }

    public String getHouse() {
        return house;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getLivenum() {
        return livenum;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public String getContent() {
        return content;
    }

    public String getCleanfee() {
        return cleanfee;
    }

    public int getDeposit() {
        return deposit;
    }

    public String getZmop_point() {
        return zmop_point;
    }

    public String getPcontenttype() {
        return pcontenttype;
    }

    public String getPcintent() {
        return pcintent;
    }

    public String getPcontents() {
        return pcontents;
    }

    public String getLati() {
        return lati;
    }

    public String getLongi() {
        return longi;
    }

    public String getDetailaddr() {
        return detailaddr;
    }

    public String getHomeno() {
        return homeno;
    }

    public String getAgree() {
        return agree;
    }

    public String getInsurance_fee() {
        return insurance_fee;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getPickup() {
        return pickup;
    }

    public String getPoint() {
        return point;
    }

    public String getPoint_fee() {
        return point_fee;
    }

    public String getCost() {
        return cost;
    }

    public String getContract() {
        return contract;
    }

    public CommentBean getComment() {
        return comment;
    }

    public ShouldKnowBean getShould_know() {
        return should_know;
    }

    public List<ImgsBean> getImgs() {
        // Returns the list field itself, so changes a caller makes to it show up in this object
        // too.
        return imgs;
    }

    public List<PositionImgsBean> getPosition_imgs() {
        return position_imgs;
    }

    public List<FacilityBean> getFacility() {
        return facility;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public List<BedsBean> getBeds() {
        return beds;
    }

    public List<RecommendhomeBean> getRecommendhome() {
        return recommendhome;
    }

    public List<CalendarBean> getCalendar() {
        return calendar;
    }

    /**
     * 最新一条评价；num 为评价总数，satisfaction 为 1–7 的评分
     */
    public static class CommentBean implements Serializable {
        private String num;
        /**
         * Rating text; Integer.parseInt("7") gives 7, and non-numeric text throws.
         */
        private String satisfaction;
        private String content;
        private String headpic;
        private String nickname;

        public String getNum() {
            return num;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public String getContent() {
            return content;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /**
     * Holds only the other_explain list; each entry is one line of text in its name field.
     */
    public static class ShouldKnowBean implements Serializable {
        private List<OtherExplainBean> other_explain;

        public List<OtherExplainBean> getOther_explain() {
            return other_explain;
        }

        public static class OtherExplainBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }

    /**
     * One photo as a URL and caption pair, read from imgs.
     */
    public static class ImgsBean implements Serializable {
        private String url;
        private String img_content;

        public String getUrl() {
            return url;
        }

        public String getImg_content() {
            return img_content;
        }
    }

    /**
     * A photo from the position_imgs list, with the same URL and caption fields as ImgsBean.
     */
    public static class PositionImgsBean implements Serializable {
        private String url;
        private String img_content;

        public String getUrl() {
            return url;
        }

        public String getImg_content() {
            return img_content;
        }
    }

    /**
     * 设施：名称和图标
     */
    public static class FacilityBean implements Serializable {
        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * Service entries carry only a name, with no id or icon.
     */
    public static class ServicesBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 标签：颜色为 #RRGGBB
     */
    public static class TagsBean implements Serializable {
        private String name;
        /**
         * Text such as #FF8800 becomes an int colour through android.graphics.Color.parseColor,
         * which throws IllegalArgumentException on empty or malformed input.
         */
        private String background_color;
        private String font_color;

        public String getName() {
            return name;
        }

        public String getBackground_color() {
            return background_color;
        }

        public String getFont_color() {
            return font_color;
        }
    }

    /**
     * Only the bed type text is kept; there is no count field.
     */
    public static class BedsBean implements Serializable {
        private String bedtype;

        public String getBedtype() {
            return bedtype;
        }
    }

    /**
     * Summary of another home; unlike the outer class it carries roomnumstr and livenumstr rather
     * than roomnum and livenum, and its image is a single url.
     */
    public static class RecommendhomeBean implements Serializable {
        private String id;
        private String title;
        private String roomnumstr;
        private String livenumstr;
        private String satisfaction;
        private String price;
        private String url;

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
    }

    /**
     * 已被预订的一天；mouth 从 1 起
     */
    public static class CalendarBean implements Serializable {
        private String year;
        private String mouth;
        private String date;

        public String getYear() {
            return year;
        }

        public String getMouth() {
            return mouth;
        }

        public String getDate() {
            return date;
        }
    }
}
