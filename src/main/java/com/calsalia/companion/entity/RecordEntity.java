/*
 * One companion application record as shown in a list: applicant name, status, time, partner and
 * cooperation names, partner type and a rent number, all as strings.
 */
package com.calsalia.companion.entity;

/**
 * 一条伴游申请记录。
 */
public class RecordEntity {

    private String name;
    /**
     * The status is raw text; any mapping to a display label happens outside this class.
     */
    private String status;
    private String time;
    private String partner_name;
    private String cooperate_name;
    private String partner_type;
    private String rentno;

    public String getName() { return name; }
    public String getStatus() { return status; }
    public String getTime() { return time; }
    public String getPartner_name() { return partner_name; }
    public String getCooperate_name() { return cooperate_name; }
    public String getPartner_type() { return partner_type; }
    public String getRentno() { return rentno; }
}
