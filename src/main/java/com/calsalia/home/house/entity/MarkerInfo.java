package com.calsalia.home.house.entity;

/**
 * 地图上选中的标记；调用处只声明了变量，尚未读取任何字段
 */
public class MarkerInfo {
}
