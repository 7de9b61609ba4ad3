/*
 * Shows a two-tab screen with pending orders on the first page and processed orders on the second.
 * onCreate binds the tab strip, pager and toolbar through ButterKnife. Every onStart, including
 * the first, calls initView to build new fragments and a new adapter, then returns the pager to
 * the page read before the rebuild.
 */
package com.calsalia.housekeeper.horder;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.housekeeper.fragment.OrderCompleteFragment;
import com.calsalia.housekeeper.fragment.OrderNotCompleteFragment;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.wealth.order.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderKeeperActivity extends BaseActivity {
    @BindView(R.id.keepter_tabLayout)
    TabLayout mTabLayout;  //标题

    @BindView(R.id.keeper_viewPager)
    ViewPager mViewPager; //Fragment  ViewPager

    @BindView(R.id.order_toolbar)
    IcelandToolbar orderToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_keeper_center);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; before this the three fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Setting the adapter again reloads both lists after a scan or a grab. The tab the user
        // was on is kept.
        int current = mViewPager.getCurrentItem();
        initView();
        // initView forces page 0, so the restore has to follow it; false skips the scroll
        // animation.
        mViewPager.setCurrentItem(current, false);
    }
    /**
     * Builds the page list and tab titles in the same order, sets them on the pager and then links
     * the tabs to it.
     */
    private void initView(){
        List<String> tabList = new ArrayList<>();
        tabList.add("待处理");
        tabList.add("已处理");
        List<Fragment> fragmentList=new ArrayList<>();
        fragmentList.add(new OrderNotCompleteFragment());
        fragmentList.add(new OrderCompleteFragment());

        //创建适配器
        FragmentAdapter fragmentAdapter=new FragmentAdapter(getSupportFragmentManager(),fragmentList,tabList);

        //给ViewPager设置适配器
        mViewPager.setAdapter(fragmentAdapter);
        // With only two pages, a limit of 3 keeps both fragments alive, so neither is destroyed
        // while the other is shown.
        mViewPager.setOffscreenPageLimit(3);
        //当前的 viewPager 页面
        mViewPager.setCurrentItem(0);

        //将 TabLayout 和 ViewPager 关联起来
        mTabLayout.setupWithViewPager(mViewPager);

    }

}
