/*
 * Shows five order-status pages in a ViewPager under a TabLayout, embedded in the home screen.
 * initInjector builds the titles and fragments and wires the pager and tabs. It reads the Butter
 * Knife-bound tabLayout and viewPager from R.layout.fragment_order, so binding must have run
 * before it. initEventAndData has nothing to do.
 */
package com.calsalia.wealth;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.wealth.order.OrderListFragment;
import com.calsalia.wealth.order.adapter.FragmentAdapter;
import com.calsalia.wealth.order.fragment.OrderCommentFragment;
import com.calsalia.wealth.order.fragment.OrderLiveFragment;
import com.calsalia.wealth.order.fragment.OrderUnLiveFragment;
import com.calsalia.wealth.order.fragment.OrderUnPayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页订单tab：与OrderActivity相同的五个订单状态页，嵌在HomeActivity里，没有返回键
 */
public class OrderFragment extends LazyLoadFragment {

    @BindView(R.id.order_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.order_viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initInjector() {
        // 标题和页面按下标对应
        List<String> tabList = new ArrayList<>();
        tabList.add("全部");
        tabList.add("待支付");
        tabList.add("待入住");
        tabList.add("已入住");
        tabList.add("待评价");
        List<Fragment> fragmentList = new ArrayList<>();
        // The fragment order must match tabList: index 0 is all orders, then unpaid, awaiting
        // check-in, checked in, and awaiting review.
        fragmentList.add(new OrderListFragment());
        fragmentList.add(new OrderUnPayFragment());
        fragmentList.add(new OrderUnLiveFragment());
        fragmentList.add(new OrderLiveFragment());
        fragmentList.add(new OrderCommentFragment());
        // 页面嵌在本fragment里，用子FragmentManager
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList, tabList));
        // The pager keeps up to three pages on each side of the current one; from page 0 that is
        // pages 1 to 3, so only the fifth page is built on demand.
        viewPager.setOffscreenPageLimit(3);
        // The pager starts on the all-orders page.
        viewPager.setCurrentItem(0);
        // Tabs and pager stay in step: selecting a tab switches the page, and swiping moves the
        // tab selection.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initEventAndData() {

    }
}
