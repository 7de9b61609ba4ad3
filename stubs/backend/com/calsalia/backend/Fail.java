// Part of the backend stand-in for the app's server: the "fail" answer a handler throws.
package com.calsalia.backend;

/**
 * 接口失败：应答 {"report":"fail","msg":message,"data":null}。message 是给用户看的提示；
 * "loginout" 表示登录已过期（app 的 ResponseConverter 据此打开登录页），"请登录系统" 表示未登录。
 */
public class Fail extends RuntimeException {

    public Fail(String message) {
        super(message, null, false, false);
    }
}
