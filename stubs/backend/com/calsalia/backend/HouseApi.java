// Part of the backend stand-in for the app's server: the house lists, filters, calendars, details and pay (JOBS.md C6-C11).
package com.calsalia.backend;

/**
 * 房源列表、筛选、日历、详情、支付
 */
final class HouseApi {

    private HouseApi() {
    }

    static void register(Backend b) {
    }
}
