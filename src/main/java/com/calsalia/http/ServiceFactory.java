/*
 * Creates one ApiService on the first call and returns that same instance afterwards.
 */
package com.calsalia.http;

public class ServiceFactory {
    private static ApiService mService;

    public static ApiService getMainIns() {
        if (mService == null) {
            mService = ServiceClient.getIns("http://service.example/").createService(ApiService.class);
        }
        return mService;
    }
}
