package com.calsalia.housekeeper.entity;

/**
 * addCleanOrder（抢单）的返回数据；调用方不读取其中字段。
 */
public class OrderKeeper {
}
