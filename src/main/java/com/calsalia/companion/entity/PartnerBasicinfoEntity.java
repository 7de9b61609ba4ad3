package com.calsalia.companion.entity;

/**
 * addPartnerBasicinfo 的返回数据；调用方不读取其中字段。
 */
public class PartnerBasicinfoEntity {
}
