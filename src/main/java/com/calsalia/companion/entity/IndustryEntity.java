/*
 * One industry group: its name plus the units under it, each unit being an id/name pair in a
 * nested bean.
 */
package com.calsalia.companion.entity;

import java.util.List;

/**
 * 一个行业分组及其下的单位。
 */
public class IndustryEntity {

    private String name;
    /**
     * Stays null unless filled from outside; there is no default empty list.
     */
    private List<CompanyListBean> company_list;

    public String getName() { return name; }
    public List<CompanyListBean> getCompany_list() { return company_list; }

    /** 行业下的一个单位。 */
    public static class CompanyListBean {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
