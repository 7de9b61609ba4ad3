/*
 * Lists the extra filter options for the homestay search: home types, house types, bed types,
 * services and facilities. Four of the five bean types share the same id and name shape; only
 * FacilityBean adds two icon fields. Nothing here has a setter or a selected flag, so any
 * selection state must be kept outside these objects, unlike Distance and LocationSelectionEntity.
 */
package com.calsalia.home.house.entity;

import java.util.List;

/**
 * 筛选条件（gethomestaymore）
 */
public class More {
    private List<HometypeBean> hometype;
    private List<HousetypeBean> housetype;
    private List<BedtypeBean> bedtype;
    private List<ServicesBean> services;
    private List<FacilityBean> facility;

    /**
     * Each getter returns the list field directly, or null if its key was missing from the
     * response.
     */
    public List<HometypeBean> getHometype() {
        return hometype;
    }

    public List<HousetypeBean> getHousetype() {
        return housetype;
    }

    public List<BedtypeBean> getBedtype() {
        return bedtype;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public List<FacilityBean> getFacility() {
        return facility;
    }

    public static class HometypeBean {
        /**
         * Ids are text, so compare them with equals rather than ==.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class HousetypeBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BedtypeBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ServicesBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * img 为未选中图标，timg 为选中图标
     */
    public static class FacilityBean {
        /**
         * Which icon to show, img or timg, depends on selection state that this bean does not
         * hold.
         */
        private String id;
        private String name;
        private String img;
        private String timg;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getTimg() {
            return timg;
        }
    }
}
