// Part of the backend stand-in for the app's server: the member calls of the account jobs (JOBS.md B): profile, coupons, points, wallet page, browse history, settings, feedback, share info, recharge.
package com.calsalia.backend;

/**
 * 会员资料、优惠券、积分、钱包首页、浏览记录、设置、反馈、邀请、充值
 */
final class MemberApi {

    private MemberApi() {
    }

    static void register(Backend b) {
    }
}
