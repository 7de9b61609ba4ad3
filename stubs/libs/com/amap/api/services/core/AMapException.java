/*
 * Small working replacement for AMap search's AMapException: thrown when a search is built with
 * invalid parameters. CODE_AMAP_SUCCESS is the code that a successful search reports.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
