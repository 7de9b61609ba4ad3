// Part of the backend stand-in for the app's server: the invoices (JOBS.md G1).
package com.calsalia.backend;

/**
 * 发票
 */
final class InvoiceApi {

    private InvoiceApi() {
    }

    static void register(Backend b) {
    }
}
