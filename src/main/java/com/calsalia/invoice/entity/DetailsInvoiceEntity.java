/*
 * Carries one invoice's details as fifteen plain string fields, covering its state, the
 * recipient's contact and address, and the invoice's own type, title, number, content and cost,
 * read through getters only.
 */
package com.calsalia.invoice.entity;

/**
 * 发票详情。
 */
public class DetailsInvoiceEntity {

    private String status;
    private String type;
    private String email;
    private String name;
    private String tel;
    private String area;
    private String detarea;
    private String invtype;
    private String invtitle;
    private String invnumber;
    private String invcontent;
    /**
     * Amount as text; parsing with new BigDecimal keeps cents exact, e.g. "0.10" plus "0.20" gives
     * 0.30, where doubles give 0.30000000000000004.
     */
    private String invcost;
    private String remark;
    private String relation;
    private String bank;

    public String getStatus() { return status; }
    public String getType() { return type; }
    public String getEmail() { return email; }
    public String getName() { return name; }
    public String getTel() { return tel; }
    public String getArea() { return area; }
    public String getDetarea() { return detarea; }
    public String getInvtype() { return invtype; }
    public String getInvtitle() { return invtitle; }
    public String getInvnumber() { return invnumber; }
    public String getInvcontent() { return invcontent; }
    public String getInvcost() { return invcost; }
    public String getRemark() { return remark; }
    public String getRelation() { return relation; }
    public String getBank() { return bank; }
}
