// Part of the backend stand-in for the app's server: the wallet, bill, withdrawals, rebates, bank cards, collections, real-name and cleaner application (JOBS.md D5-D9).
package com.calsalia.backend;

/**
 * 钱包、账单、提现、返利、银行卡、收藏、实名认证、保洁申请
 */
final class WealthApi {

    private WealthApi() {
    }

    static void register(Backend b) {
    }
}
