/*
 * Lists articles for another city-guide tab in a vertical RecyclerView, with one image and a
 * prefixed title per row, and opens a tapped article in ArticleEvaluateWebActivity. initInjector
 * builds the adapter over articleBeanList, initEventAndData requests with type "3", and onNext
 * appends the results and notifies the adapter, so initInjector must have run first. onDestroy
 * unsubscribes so no callback runs after the fragment is gone.
 */
package com.calsalia.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.ArticleEvaluateWebActivity;
import com.calsalia.home.entity.HomePageInfoEntity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 城市指南=>美食热区
 */
public class CityFoodFragment extends LazyLoadFragment {
    @BindView(R.id.attraction1_rv)
    RecyclerView attraction1Rv;
    /**
     * Shared by reference with the adapter and the click handler, so an adapter position indexes
     * this list directly.
     */
    private List<HomePageInfoEntity.ArticleBean> articleBeanList = new ArrayList<>();
    private CommonAdapter<HomePageInfoEntity.ArticleBean> adapter;

    public static CityFoodFragment newInstance() {
        Bundle args = new Bundle();
        CityFoodFragment fragment = new CityFoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city_attractions1;
    }

    @Override
    protected void initInjector() {
        attraction1Rv.setNestedScrollingEnabled(false);
        attraction1Rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<HomePageInfoEntity.ArticleBean>(getActivity(), R.layout.item_city_food, articleBeanList) {
            @Override
            protected void convert(ViewHolder holder, HomePageInfoEntity.ArticleBean articleBean, int position) {
                // Despite its name, housing_headpic holds the row's single image view,
                // city_food_iv.
                ImageView housing_headpic = (ImageView) holder.getView(R.id.city_food_iv);

                TextView housing_context_tv = (TextView) holder.getView(R.id.housing_context_tv);

                // Only the first image is used. With an empty list a null model is loaded, so the
                // row shows the error image instead of a previous one.
                if (articleBean.getImage().size() != 0) {
                    Glide.with(mContext).load(articleBean.getImage().get(0).getUrl()).error(R.drawable.image_order_list).into(housing_headpic);
                } else {
                    Glide.with(mContext).load((String) null).error(R.drawable.image_order_list).into(housing_headpic);
                }

                holder.setText(R.id.housing_city_tv, articleBean.getCityname());
                holder.setText(R.id.housing_hits_tv, "\t" + articleBean.getHits());
                holder.setText(R.id.housing_commentnum_tv, "\t" + articleBean.getCommentnum());

                // 将标题前的 “美食” 改变颜色
                SpannableStringBuilder Span = new SpannableStringBuilder("美食" + "\t" + articleBean.getTitle());
                ForegroundColorSpan span = new ForegroundColorSpan(0x00000000);
                // Indices 0 up to 3 exclusive cover the two label characters and the tab. Example:
                // a title "X" gives the text 美食, a tab, then X, and only the first three
                // characters take the span. INCLUSIVE_EXCLUSIVE means text inserted at the start
                // would join the span and text inserted at its end would not.
                Span.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                housing_context_tv.setText(Span);
            }
        };
        attraction1Rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //查看详情
                Intent intent = new Intent(getActivity(), ArticleEvaluateWebActivity.class);
                // These extra keys, including the capital U in "Url", are what
                // ArticleEvaluateWebActivity receives.
                intent.putExtra("title", articleBeanList.get(position).getTitle());
                intent.putExtra("Url", articleBeanList.get(position).getH5url());
                intent.putExtra("id", articleBeanList.get(position).getId());
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    protected void initEventAndData() {
        getHomePageInfo();
    }

    /**
     * Kept so that onDestroy can cancel the request while it is still running.
     */
    private Subscription subscription;

    /**
     * 获取首页信息
     */
    private void getHomePageInfo() {
        showWaitingDialog("正在加载...");
        Map<String, Object> map = new HashMap<>();
        // This type value is the only request field that differs from the attractions tab, which
        // sends "2".
        map.put("type", "3");
        // The network call runs on the io scheduler and the callbacks run on the main thread,
        // where the dialog, toast and adapter can be touched.
        subscription = ServiceFactory.getMainIns().getHomePageInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<HomePageInfoEntity>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<HomePageInfoEntity> result) {
                        // Hidden here as well as in onCompleted, so the dialog goes away as soon
                        // as data arrives.
                        hideWaitingDialog();
                        HomePageInfoEntity data = result.getData();
                        // Appends rather than replaces, so each successful response adds to the
                        // rows already shown.
                        articleBeanList.addAll(data.getArticle());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            // Stops later callbacks from touching the adapter or showing a toast after the
            // fragment is destroyed.
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
