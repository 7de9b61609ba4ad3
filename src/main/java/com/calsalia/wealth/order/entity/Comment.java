package com.calsalia.wealth.order.entity;

/**
 * addComment（评价）的返回数据；调用方只读取消息，不读取其中字段。
 */
public class Comment {
}
