/*
 * Small working replacement for AMap search's AMapException: thrown when a search is built with
 * invalid parameters.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
