/*
 * Order-list screen with five tabs, each backed by a fragment page in a ViewPager. The tab titles
 * and the fragments are built as two parallel lists, and both are handed to FragmentAdapter.
 * setupWithViewPager then links tab selection and page swipes in both directions.
 */
package com.calsalia.wealth.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.wealth.order.adapter.FragmentAdapter;
import com.calsalia.wealth.order.fragment.OrderCommentFragment;
import com.calsalia.wealth.order.fragment.OrderLiveFragment;
import com.calsalia.wealth.order.fragment.OrderUnLiveFragment;
import com.calsalia.wealth.order.fragment.OrderUnPayFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends AppCompatActivity {

    @BindView(R.id.order_toolbar)
    IcelandToolbar orderToolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The toolbar's back button simply closes this screen.
        orderToolbar.setBackClickListener(new IcelandToolbar.BackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        List<String> tabList = new ArrayList<>();
        tabList.add("全部");
        tabList.add("待支付");
        tabList.add("待入住");
        tabList.add("已入住");
        tabList.add("待评价");
        // setupWithViewPager, called at the end, rebuilds the tabs from the pager adapter. The
        // titles finally shown therefore come from the adapter, not from these added tabs.
        for (int i = 0; i < tabList.size(); i++){
            tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i)));
        }
        // The order must match tabList index for index: page 0 is "全部" and page 4 is "待评价".
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new OrderListFragment());
        fragmentList.add(new OrderUnPayFragment());
        fragmentList.add(new OrderUnLiveFragment());
        fragmentList.add(new OrderLiveFragment());
        fragmentList.add(new OrderCommentFragment());
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, tabList);
        viewPager.setAdapter(mFragmentAdapter);
        // Keeps up to three pages on each side of the current one alive. On page 0, pages 1 to 3
        // are retained while page 4 may be destroyed and rebuilt when reached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
    }
}
