/*
 * Holds the server's version name and the startup ad image reference, both read-only.
 */
package com.calsalia.entity;

/**
 * 服务器上的版本信息与启动广告图
 */
public class Version {
    private String vername;
    private String adimage;

    public String getVername() {
        return vername;
    }

    public String getAdimage() {
        return adimage;
    }
}
