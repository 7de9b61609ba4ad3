/*
 * Holds a public mutable FLAG string, empty at construction.
 */
package com.calsalia.wxapi;

public class WXPayFinsh {

    public String FLAG = "";

    public WXPayFinsh() {

    }
}
