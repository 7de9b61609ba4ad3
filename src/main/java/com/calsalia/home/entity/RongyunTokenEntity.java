package com.calsalia.home.entity;

/**
 * 融云 token（getRongyunToken）；调用处尚未读取任何字段
 */
public class RongyunTokenEntity {
}
