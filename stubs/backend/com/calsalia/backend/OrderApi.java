// Part of the backend stand-in for the app's server: the orders, guests and order reviews (JOBS.md D1-D4).
package com.calsalia.backend;

/**
 * 订单、入住人、订单评价
 */
final class OrderApi {

    private OrderApi() {
    }

    static void register(Backend b) {
    }
}
