// Part of the backend stand-in for the app's server: the Find tab's travel articles (JOBS.md G2).
package com.calsalia.backend;

/**
 * 发现页文章
 */
final class FindApi {

    private FindApi() {
    }

    static void register(Backend b) {
    }
}
