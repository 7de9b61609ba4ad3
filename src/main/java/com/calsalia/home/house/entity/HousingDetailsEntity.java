package com.calsalia.home.house.entity;

/**
 * 旧的民宿列表项（getHomestayLists）；调用处尚未读取任何字段
 */
public class HousingDetailsEntity {
}
