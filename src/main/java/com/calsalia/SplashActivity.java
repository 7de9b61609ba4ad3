/*
 * Shows a full-screen intro pager of two bundled drawables, with one indicator dot per image.
 * onCreate stores the installed package version through SharedHelper. This is the value
 * StartActivity compares against the package version, so later launches skip this screen.
 * intBannerData then builds one ImageView page and one disabled dot per drawable. initAction
 * registers BannerListener and enables the first dot. The listener moves the enabled state between
 * dots, using pointIndex to remember which dot to switch off.
 */
package com.calsalia;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.Utils.CommonUtils;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.home.adapter.SplashAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 第一次引导页
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_viewPager)
    ViewPager splashViewPager;
    @BindView(R.id.splash_linear)
    LinearLayout splashLinear;

    private List<ImageView> mList;
    private static int SPLASH_TIME_OUT = 1000;
    private SplashAdapter mAdapter;
    private BannerListener mBannerListener;
    /**
     * Index of the dot that is currently enabled. It starts at 0 to match setCurrentItem(0) in
     * initAction.
     */
    private int pointIndex = 0;
    private int[] bannerImage = new int[]{R.drawable.splash_01, R.drawable.splash_02};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title and fullscreen window settings are made before setContentView, because
        // requestWindowFeature has to be called before content is set.
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Saves the current package version, so StartActivity's next version comparison matches
        // and sends the user to HomeActivity.
        new SharedHelper(this).putVersion(CommonUtils.getPackageVersion());


        intBannerData();

        initAction();

    }

    private void initAction() {

        mBannerListener = new BannerListener();
        splashViewPager.addOnPageChangeListener(mBannerListener);
        splashViewPager.setCurrentItem(0);
        // The dots exist only after intBannerData has run, so this call must come after it or
        // getChildAt returns null.
        splashLinear.getChildAt(pointIndex).setEnabled(true);


    }


    /**
     * 初始化轮播数据
     */
    public void intBannerData() {

        mList = new ArrayList<>();
        for (int i = 0; i < bannerImage.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundResource(bannerImage[i]);
            mList.add(imageView);

            // 小圆点
            View view = new View(this);
            // Each dot is 20×20 pixels with a 10-pixel left gap. All dots start disabled, and the
            // enabled state marks the current page.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.leftMargin = 10;
            view.setBackgroundResource(R.drawable.point_bg);
            view.setLayoutParams(layoutParams);
            view.setEnabled(false);
            splashLinear.addView(view);
        }
        // The adapter gets the ImageView list in the same order as bannerImage, so page i pairs
        // with dot i.
        mAdapter = new SplashAdapter(this, mList);
        splashViewPager.setAdapter(mAdapter);
    }

    class BannerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            // The modulo keeps the dot index within the number of images. With two images,
            // position 3 maps to dot 1.
            int newPosition = position % bannerImage.length;
            splashLinear.getChildAt(newPosition).setEnabled(true);
            splashLinear.getChildAt(pointIndex).setEnabled(false);
            pointIndex = newPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
