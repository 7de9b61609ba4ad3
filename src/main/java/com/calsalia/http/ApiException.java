package com.calsalia.http;

/**
 * 服务器返回 report 为 "fail" 时抛出，message 为服务器的提示
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
