/*
 * Lists more articles of one category and opens an article on tap. onCreate reads the "type"
 * extra, sets the toolbar title from it, binds the adapter to mList and calls getArticlelistMore.
 * That method posts the type together with the home screen's current city and province, then
 * refills mList from the reply.
 */
package com.calsalia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.entity.SeeMoreEntity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查看更多：type 2 人在旅途、3 城市美食、4 民俗风情，点击文章进入文章详情
 */
public class SeeMoreActivity extends BaseActivity {

    private List<SeeMoreEntity.ListBean> mList = new ArrayList<>();
    private CommonAdapter<SeeMoreEntity.ListBean> mAdapter;
    /**
     * Set from the intent in onCreate and reused as the request's type parameter, so the title and
     * the query follow the same value.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more);
        type = getIntent().getStringExtra("type");
        IcelandToolbar toolbar = (IcelandToolbar) findViewById(R.id.see_more_toolbar);
        // Any other value, including null, leaves the toolbar title as the layout sets it; the
        // request still goes out with that type.
        if ("2".equals(type)) {
            toolbar.setTitleText("人在旅途");
        } else if ("3".equals(type)) {
            toolbar.setTitleText("城市美食");
        } else if ("4".equals(type)) {
            toolbar.setTitleText("民俗风情");
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.see_more_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<SeeMoreEntity.ListBean>(this, R.layout.item_see_more, mList) {
            @Override
            protected void convert(ViewHolder holder, SeeMoreEntity.ListBean listBean, int position) {
                ImageView imageView = holder.getView(R.id.see_more_image_iv);
                // If the image fails to load, Glide shows image_order_list instead.
                Glide.with(mContext).load(listBean.getImage()).error(R.drawable.image_order_list).into(imageView);
                holder.setText(R.id.see_more_title_tv, listBean.getTitle());
                holder.setText(R.id.see_more_nickname_tv, listBean.getNickname());
                // Counts are strings joined to labels; for example, hits "12" shows as "浏览 12".
                holder.setText(R.id.see_more_hits_tv, "浏览 " + listBean.getHits());
                holder.setText(R.id.see_more_commentnum_tv, "评论 " + listBean.getCommentnum());
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the title, the H5 page URL under the key "Url" with a capital U, and the
                // article id. Each key spelling must match what ArticleEvaluateWebActivity reads.
                Intent intent = new Intent(mContext, ArticleEvaluateWebActivity.class);
                intent.putExtra("title", mList.get(position).getTitle());
                intent.putExtra("Url", mList.get(position).getH5url());
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        getArticlelistMore();
    }

    private void getArticlelistMore() {
        // HomeFragment.CITY_NAME and PROVINCE_NAME are static fields read at request time, so the
        // list follows whatever city the home screen last held.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("city_name", HomeFragment.CITY_NAME);
        map.put("province_name", HomeFragment.PROVINCE_NAME);
        showWaitingDialog("加载中...");
        ServiceFactory.getMainIns().getArticlelistMore(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<SeeMoreEntity>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        Toast.makeText(mContext, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<SeeMoreEntity> result) {
                        hideWaitingDialog();
                        // The list is cleared first so stale articles go away. A null data object
                        // or a null list leaves the screen empty instead of throwing.
                        mList.clear();
                        if (result.getData() != null && result.getData().getList() != null) {
                            mList.addAll(result.getData().getList());
                        }
                        // mList is the adapter's own list, so refilling it in place and then
                        // calling this notify is what updates the rows.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
