/*
 * Carries a companion's identity details, verification status, the currently set partnership type
 * and the list of partnership types to choose from, all as read-only strings with no setters.
 */
package com.calsalia.companion.entity;

import java.util.List;

/**
 * 伴游基本信息（partnerBasicinfo type 1）：身份信息、认证状态和可选的合伙类型。
 */
public class CompanionEntity {

    private String verstatus;
    private String realname;
    private String phone;
    private String identity;
    private String partner_type;
    /**
     * This is the list of choices. It is separate from the single partner_type string above, and
     * the two names differ only by the underscore.
     */
    private List<PartnertypeBean> partnertype;

    public String getVerstatus() { return verstatus; }
    public String getRealname() { return realname; }
    public String getPhone() { return phone; }
    public String getIdentity() { return identity; }
    public String getPartner_type() { return partner_type; }
    public List<PartnertypeBean> getPartnertype() { return partnertype; }

    /** 一种合伙类型。 */
    public static class PartnertypeBean {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
