// Part of the backend stand-in for the app's server: the partner application (JOBS.md E).
package com.calsalia.backend;

/**
 * 合伙人申请
 */
final class PartnerApi {

    private PartnerApi() {
    }

    static void register(Backend b) {
    }
}
