// Part of the backend stand-in for the app's server: the home page, its feeds, articles, cities and search (JOBS.md C1-C5).
package com.calsalia.backend;

/**
 * 首页、文章、城市、搜索
 */
final class HomeApi {

    private HomeApi() {
    }

    static void register(Backend b) {
    }
}
