/*
 * Shows a home screen with four tabs, where radio buttons choose which fragment fills the
 * main_tab_fl container. onCreate inflates the layout, binds the views, asks for a dark status bar
 * font and calls initView. initView clears stale tab fragments from the container, builds the
 * helper over it and adds the map tab. Later clicks go through onViewClicked, which creates a
 * tab's fragment on its first use and passes it to the helper's switchFragment.
 */
package com.calsalia.keeping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.calsalia.R;
import com.calsalia.Utils.FragmentManagerHelper;
import com.calsalia.keeping.map.MapFragment;
import com.calsalia.keeping.message.MessageFragment;
import com.calsalia.keeping.my.MyKeepFragment;
import com.calsalia.keeping.order.OrderKeepFragment;

public class KeepMainActivity extends AppCompatActivity {

    @BindView(R.id.map_rb) RadioButton mapRb;
    @BindView(R.id.order_rb) RadioButton orderRb;
    @BindView(R.id.message_rb) RadioButton messageRb;
    @BindView(R.id.my_rb) RadioButton myRb;
    @BindView(R.id.root_view) LinearLayout rootView;
    @BindView(R.id.main_tab_fl) FrameLayout mainTabFl;


    /**
     * One instance per tab, kept once created (the map one in initView, the rest on their first
     * click), so returning to a tab hands the helper the same fragment object again.
     */
    private MapFragment mapFragment;
    private OrderKeepFragment orderKeepFragment;
    private MessageFragment messageFragment;
    private MyKeepFragment myKeepFragment;

    /**
     * Set in initView, before any click can be handled, over the main_tab_fl container; every tab
     * switch goes through it.
     */
    FragmentManagerHelper fragmentManagerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_main);
        // Binding must follow setContentView, since the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        // Asks for dark status bar icons and text on this screen.
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        initView();

    }

    private void initView() {

        // The map tab is created and added up front so it shows on launch. The other tabs are only
        // built when clicked.
        // Tab fragments restored from saved state are dropped so that only fresh instances live in
        // the container.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> restored = fragmentManager.getFragments();
        if (restored != null && !restored.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : restored) {
                if (fragment != null && fragment.getId() == R.id.main_tab_fl) {
                    transaction.remove(fragment);
                }
            }
            // This removal is committed before the map fragment is created and added below.
            transaction.commit();
        }
        fragmentManagerHelper = new FragmentManagerHelper(fragmentManager, R.id.main_tab_fl);
        mapFragment = new MapFragment();
        fragmentManagerHelper.add(mapFragment);

    }


    /**
     * Each case builds its tab fragment only if the field is still null, then hands it to
     * switchFragment; there is no default branch, so any other id does nothing.
     */
    @OnClick({R.id.map_rb, R.id.order_rb, R.id.message_rb, R.id.my_rb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.map_rb:
                if (mapFragment == null) {
                    mapFragment = new MapFragment();
                }
                fragmentManagerHelper.switchFragment(mapFragment);
                break;
            case R.id.order_rb:
                if (orderKeepFragment == null){
                    orderKeepFragment = new OrderKeepFragment();
                }
                fragmentManagerHelper.switchFragment(orderKeepFragment);
                break;
            case R.id.message_rb:
                if (messageFragment == null){
                    messageFragment = new MessageFragment();
                }
                fragmentManagerHelper.switchFragment(messageFragment);
                break;
            case R.id.my_rb:
                if (myKeepFragment == null){
                    myKeepFragment = new MyKeepFragment();
                }
                fragmentManagerHelper.switchFragment(myKeepFragment);
                break;
        }
    }
}
