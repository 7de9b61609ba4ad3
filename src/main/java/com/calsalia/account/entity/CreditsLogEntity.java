package com.calsalia.account.entity;

/**
 * 积分使用记录（couponUsedLog）
 */
public class CreditsLogEntity extends Integral {
}
