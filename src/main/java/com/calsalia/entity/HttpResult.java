/*
 * Generic envelope in which T is the data type each call expects. data may be null, so callers
 * check getData before use.
 */
package com.calsalia.entity;

/**
 * 服务器返回的统一格式：report 为 "success" / "fail"，msg 为提示，data 为数据
 */
public class HttpResult<T> {
    private String report;
    private String msg;
    private T data;

    public String getReport() {
        return report;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
