/*
 * Shows a vertical list of articles fetched from the home page endpoint. initInjector sets up the
 * RecyclerView with FolkCultureAdapter, which picks each row's layout through multiTypeSupport,
 * and opens the clicked article's web page. initEventAndData calls getHomePageInfo, whose onNext
 * adds the returned articles to articleBeanList, the list the adapter shares, and refreshes it.
 * onDestroy cancels the request if it is still running.
 */
package com.calsalia.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.ArticleEvaluateWebActivity;
import com.calsalia.home.adapter.FolkCultureAdapter;
import com.calsalia.home.entity.HomePageInfoEntity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.widget.adapter.MultiTypeSupport;
import com.calsalia.widget.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FolkCultureFragment extends LazyLoadFragment {
    @BindView(R.id.attraction_rv)
    RecyclerView attractionRv;
    private FolkCultureAdapter adapter;
    /**
     * Shared with the adapter, so new articles are added to this same list before notifying.
     */
    private List<HomePageInfoEntity.ArticleBean> articleBeanList = new ArrayList<>();
    MultiTypeSupport multiTypeSupport;
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city_attractions;
    }

    public static FolkCultureFragment newInstance() {
        Bundle args = new Bundle();
        FolkCultureFragment fragment = new FolkCultureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInjector() {

        // Every third row, starting with the first, uses the culture layout and the rest use the
        // food layout: positions 0, 3 and 6 get item_city_culture, while positions 1, 2, 4 and 5
        // get item_city_food.
        multiTypeSupport = new MultiTypeSupport() {
            @Override
            public int getLayoutId(Object item, int position) {
                if (position % 3 == 0) {
                    return R.layout.item_city_culture;
                } else {
                    return R.layout.item_city_food;
                }
            }
        };

        attractionRv.setNestedScrollingEnabled(false);
        attractionRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FolkCultureAdapter(getActivity(), articleBeanList, multiTypeSupport);
        attractionRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ArticleEvaluateWebActivity.class);
                intent.putExtra("title", articleBeanList.get(position).getTitle());
                intent.putExtra("Url", articleBeanList.get(position).getH5url());
                intent.putExtra("id", articleBeanList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEventAndData() {
        //请求数据
        getHomePageInfo();
    }

    /**
     * Asks the home page endpoint for type 4 on an io thread and handles the result on the main
     * thread.
     */
    private void getHomePageInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "4");
        subscription = ServiceFactory.getMainIns().getHomePageInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<HomePageInfoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<HomePageInfoEntity> result) {
                        HomePageInfoEntity data = result.getData();
                        // The articles are appended rather than swapped in, so entries already in
                        // the list stay ahead of them.
                        articleBeanList.addAll(data.getArticle());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy stops a pending response from calling onNext or
        // showing a toast for a fragment that is being destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
