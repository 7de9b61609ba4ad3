/*
 * Wraps the list of renovation packages; each package is an id, a name and an amount, all kept as
 * strings.
 */
package com.calsalia.companion.entity;

import java.util.List;

/**
 * 伴游装修套餐（partnerBasicinfo type 2）。
 */
public class CompanionTwoEntity {

    private List<RenovationTypeBean> renovation_type;

    public List<RenovationTypeBean> getRenovation_type() { return renovation_type; }

    /** 一种装修套餐；value 为金额文本。 */
    public static class RenovationTypeBean {
        private String id;
        private String name;
        /**
         * The amount is kept as text, so callers must parse it before any arithmetic.
         */
        private String value;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getValue() { return value; }
    }
}
