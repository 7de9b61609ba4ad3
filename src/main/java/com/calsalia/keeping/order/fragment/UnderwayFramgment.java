package com.calsalia.keeping.order.fragment;

import com.calsalia.housekeeper.fragment.OrderNotCompleteFragment;

/**
 * 保洁端"订单"页的进行中订单：与保洁订单页的未完成订单相同
 */
public class UnderwayFramgment extends OrderNotCompleteFragment {
}
