// Part of the backend stand-in for the app's server: the cleaning jobs and cleaner reviews (JOBS.md F).
package com.calsalia.backend;

/**
 * 保洁订单、评价
 */
final class KeeperApi {

    private KeeperApi() {
    }

    static void register(Backend b) {
    }
}
