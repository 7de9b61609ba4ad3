/*
 * Shows a swipeable gallery of images passed in the launching Intent, with an "n/total" counter
 * and a caption for the current image. initView finds the pager and overlay views, and it must run
 * before initParams, which reads the serialized "list" of ImageEntity and the "index" string,
 * attaches the adapter and page listener, and jumps to the requested page. The adapter builds one
 * zoomable PhotoView page per entry and loads its URL with Glide. The page listener rewrites the
 * counter and caption each time a page is selected. Both inner classes read the shared list field.
 */
package com.calsalia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsalia.entity.ImageEntity;
import com.calsalia.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Description : 新闻图片浏览
 */
public class NewsViewPagerActivity extends AppCompatActivity {

    private HackyViewPager mViewPager;
    private ImageView picture_iv_back;
    private TextView picture_iv_content;
    private TextView picture_iv_index;
    /**
     * Replaced by the "index" extra in initParams. The caller must supply it as a decimal string,
     * because it is passed to Integer.parseInt.
     */
    private String index = "0";
    private List<ImageEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_view_pager);
        initView();
        initParams();
    }

    private void initParams() {
        list = (List<ImageEntity>) getIntent().getSerializableExtra("list");
        index = getIntent().getStringExtra("index");
        // The counter and caption start from entry 0, so the list must not be empty.
        picture_iv_index.setText("1/" + list.size());
        picture_iv_content.setText(list.get(0).getImg_text());
        mViewPager.setAdapter(new ViewPagerAdapter());
        // The listener is registered before setCurrentItem so that a non-zero start index fires
        // onPageSelected and replaces the initial text. For example, index "2" with 5 images ends
        // up showing "3/5 ".
        mViewPager.setOnPageChangeListener(new ViewPagerChangeListener());
        mViewPager.setCurrentItem(Integer.parseInt(index));
        picture_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mViewPager = (HackyViewPager) findViewById(R.id.photo_vp);
        picture_iv_back = (ImageView) findViewById(R.id.picture_iv_back);
        picture_iv_content = (TextView) findViewById(R.id.picture_iv_content);
        picture_iv_index = (TextView) findViewById(R.id.picture_iv_index);
    }

    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions are zero-based, so page 0 of 4 images reads "1/4 ".
            picture_iv_index.setText((position + 1) + "/" + list.size() + " ");
            picture_iv_content.setText(list.get(position).getImg_text());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // The view is inflated without a parent and added to the container by hand. The view
            // itself is returned as the page key.
            View view = getLayoutInflater().inflate(R.layout.news_picture_item, null);
            PhotoView picture_iv_item = (PhotoView) view.findViewById(R.id.picture_iv_item);
            Glide.with(NewsViewPagerActivity.this).load(list.get(position).getImg_url()).into(picture_iv_item);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page View itself as
            // its key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page View, so the cast holds and removing it undoes the addView in
            // instantiateItem.
            View view = (View) object;
            container.removeView(view);
        }
    }
}
