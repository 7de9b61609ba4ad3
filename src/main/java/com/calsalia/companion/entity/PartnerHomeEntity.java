package com.calsalia.companion.entity;

/**
 * addPartnerHome 的返回数据；调用方只读取消息，不读取其中字段。
 */
public class PartnerHomeEntity {
}
