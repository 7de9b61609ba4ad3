/*
 * Lists articles for one city-guide tab in a vertical RecyclerView and opens a tapped article in
 * ArticleEvaluateWebActivity. initInjector builds the adapter over articleBeanList, and
 * initEventAndData requests the data with type "2". onNext appends the returned articles to that
 * same list and notifies the adapter, so initInjector must have run before a response arrives. A
 * waiting dialog covers the request, and onDestroy unsubscribes so no callback runs after the
 * fragment is gone.
 */
package com.calsalia.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 城市指南=>城市景点
 */

public class CityAttractionsFragment extends LazyLoadFragment {
    @BindView(R.id.attraction_rv)
    RecyclerView attractionRv;
    /**
     * Shared by reference with the adapter and the click handler, so an adapter position indexes
     * this list directly.
     */
    private List<HomePageInfoEntity.ArticleBean> articleBeanList = new ArrayList<>();
    private CommonAdapter<HomePageInfoEntity.ArticleBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city_attractions;
    }

    public static CityAttractionsFragment newInstance() {
        Bundle args = new Bundle();
        CityAttractionsFragment fragment = new CityAttractionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInjector() {
        // Turns off the list's own nested scrolling so that an enclosing scrolling parent drives
        // the scroll.
        attractionRv.setNestedScrollingEnabled(false);
        attractionRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<HomePageInfoEntity.ArticleBean>(getActivity(), R.layout.item_city_attractions, articleBeanList) {
            @Override
            protected void convert(ViewHolder holder, HomePageInfoEntity.ArticleBean articleBean, int position) {
                // Each row has three image slots and an avatar, all filled again from the article
                // on every bind.
                ImageView city_attraction1_iv = (ImageView) holder.getView(R.id.city_attraction1_iv);
                ImageView city_attraction2_iv = (ImageView) holder.getView(R.id.city_attraction2_iv);
                ImageView city_attraction3_iv = (ImageView) holder.getView(R.id.city_attraction3_iv);
                CircleImageView housing_headpic = (CircleImageView) holder.getView(R.id.housing_headpic);
                // Only 1 to 3 images are loaded. With 0 or more than 3 images none are loaded, and
                // image slots beyond the count are reset to image_order_list.
                Glide.with(mContext).load((String) null).error(R.drawable.image_order_list).into(city_attraction1_iv);
                Glide.with(mContext).load((String) null).error(R.drawable.image_order_list).into(city_attraction2_iv);
                Glide.with(mContext).load((String) null).error(R.drawable.image_order_list).into(city_attraction3_iv);
                switch (articleBean.getImage().size()) {
                    case 1://一张图片
                        Glide.with(mContext).load(articleBean.getImage().get(0).getUrl()).error(R.drawable.image_order_list).into(city_attraction1_iv);
                        break;
                    case 2://两张图片
                        Glide.with(mContext).load(articleBean.getImage().get(0).getUrl()).error(R.drawable.image_order_list).into(city_attraction1_iv);
                        Glide.with(mContext).load(articleBean.getImage().get(1).getUrl()).error(R.drawable.image_order_list).into(city_attraction2_iv);
                        break;
                    case 3://三张图片
                        Glide.with(mContext).load(articleBean.getImage().get(0).getUrl()).error(R.drawable.image_order_list).into(city_attraction1_iv);
                        Glide.with(mContext).load(articleBean.getImage().get(1).getUrl()).error(R.drawable.image_order_list).into(city_attraction2_iv);
                        Glide.with(mContext).load(articleBean.getImage().get(2).getUrl()).error(R.drawable.image_order_list).into(city_attraction3_iv);
                        break;
                }
                // The avatar falls back to a separate default head image when loading fails.
                Glide.with(mContext).load(articleBean.getHeadpic()).error(R.drawable.image_my_head_portrait).into(housing_headpic);
                holder.setText(R.id.housing_context_tv, articleBean.getTitle());
                holder.setText(R.id.housing_name_tv, articleBean.getNickname());
                holder.setText(R.id.housing_city_tv, articleBean.getCityname());
                // The counts are shown after a leading tab character.
                holder.setText(R.id.housing_hits_tv, "\t" + articleBean.getHits());
                holder.setText(R.id.housing_commentnum_tv, "\t" + articleBean.getCommentnum());
            }
        };
        attractionRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //查看详情
                Intent intent = new Intent(getActivity(), ArticleEvaluateWebActivity.class);
                // Title, page address and id come from the tapped article; these extra keys,
                // including the capital U in "Url", are what ArticleEvaluateWebActivity receives.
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
        // This type value is the only request field that differs from the food tab, which sends
        // "3".
        map.put("type", "2");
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
                        // On failure the rows already shown stay as they are.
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
        // Stays null if the request was never started.
        if (subscription != null) {
            // Stops later callbacks from touching the adapter or showing a toast after the
            // fragment is destroyed.
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
