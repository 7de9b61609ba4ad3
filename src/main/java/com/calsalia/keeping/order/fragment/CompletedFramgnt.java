package com.calsalia.keeping.order.fragment;

import com.calsalia.housekeeper.fragment.OrderCompleteFragment;

/**
 * 保洁端"订单"页的已完成订单：与保洁订单页的已完成订单相同
 */
public class CompletedFramgnt extends OrderCompleteFragment {
}
