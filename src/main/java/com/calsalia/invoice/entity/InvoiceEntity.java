/*
 * One paid order row in the invoice list, with every field a string read through a getter.
 */
package com.calsalia.invoice.entity;

/**
 * 发票列表中的一个订单；id 为 "0" 表示尚未开票。
 */
public class InvoiceEntity {

    /**
     * Test for no invoice with "0".equals(id), because == compares identity, not text.
     */
    private String id;
    private String htradeno;
    private String img;
    private String title;
    private String amount;
    private String paytime;

    public String getId() { return id; }
    public String getHtradeno() { return htradeno; }
    public String getImg() { return img; }
    public String getTitle() { return title; }
    public String getAmount() { return amount; }
    public String getPaytime() { return paytime; }
}
