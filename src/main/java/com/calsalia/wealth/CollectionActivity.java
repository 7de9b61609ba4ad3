/*
 * Shows the user's collected listings in a paged XRecyclerView with ten items per page. pindex is
 * shared state: refresh resets it to 1 and replaces the list, while load-more increments it,
 * appends the results, and rolls the increment back on error. Each row binds an image, price,
 * rating, title and a nested horizontal list of coloured tags. It also binds a collect icon whose
 * click sends the flipped flag and removes the row on success. Tapping a row opens
 * HouseDetailActivity with that listing's id.
 */
package com.calsalia.wealth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.account.LoginActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.entity.FabulousCollectionsEntity;
import com.calsalia.home.house.entity.HousingDetailsEntitys;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.WrapContentLinearLayoutManager;
import com.calsalia.view.xrecyclerview.XRecyclerView;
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

public class CollectionActivity extends BaseActivity {
    private CommonAdapter<HousingDetailsEntitys> adapter;
    private List<HousingDetailsEntitys> housingDetailsEntityList = new ArrayList<>();

    /**
     * One-based page number read by getCollectionList; the refresh and load-more callbacks change
     * it before each request.
     */
    private int pindex = 1;

    @BindView(R.id.hd_rv)
    XRecyclerView hdRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A grid with a single column lays rows out as a plain vertical list.
        GridLayoutManager mgr = new GridLayoutManager(this, 1);
        hdRv.setLayoutManager(mgr);

        hdRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pindex = 1;
                getCollectionList(false);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; onError decrements it when isMore is true, so a
                // failed page is requested again next time.
                pindex++;
                getCollectionList(true);
            }
        });

        // The adapter holds the same list object as housingDetailsEntityList, so changes to that
        // list show only after notifyDataSetChanged.
        adapter = new CommonAdapter<HousingDetailsEntitys>(mContext, R.layout.item_home_list, housingDetailsEntityList) {
            @Override
            protected void convert(ViewHolder holder, final HousingDetailsEntitys s, final int position) {
                ImageView hl_iv = holder.getView(R.id.hl_iv);
                ImageView housing_collect_im = holder.getView(R.id.housing_collect_im);
                holder.setText(R.id.hl_zan_num_tv, s.getZan_num() + "人点评");
                Glide.with(mContext).load(s.getUrl()).error(R.drawable.image_order_list).into(hl_iv);
                holder.setText(R.id.hl_price_iv, s.getPrice());

                // Only the exact string "0" means not collected; any other value, including null,
                // shows the collected icon.
                if("0".equals(s.getHas_collect())){//未收藏
                    holder.setImageResource(R.id.housing_collect_im,R.drawable.image_home_no_collection);
                }else {   //已收藏
                    holder.setImageResource(R.id.housing_collect_im,R.drawable.image_home_collection);
                }
                housing_collect_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is shifted down by one before it indexes the list,
                        // as in the item click handler; for example, position 1 maps to list index
                        // 0. Because the flag is built with +"", a null flag becomes "null" and is
                        // treated as collected.
                        addFabulousCollection(s.getId()+"",position-1,s.getHas_collect()+"");

                    }
                });

                holder.setText(R.id.hl_point_tv, s.getSatisfaction());
                holder.setText(R.id.hl_title_tv, s.getTitle());
                holder.setText(R.id.hl_lay_tv, s.getHouse_info() + "\t|\t" + s.getLivenumstr() + "\t|\t");
                holder.setText(R.id.hl_content, s.getTitle());

                RecyclerView hl_tag_rv = holder.getView(R.id.hl_tag_rv);
                // Each bind creates a new horizontal tag list and adapter for this row's tags.
                hl_tag_rv.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                List<HousingDetailsEntitys.TagsBean> tagList = s.getTags();
                CommonAdapter<HousingDetailsEntitys.TagsBean> mAdapter = new CommonAdapter<HousingDetailsEntitys.TagsBean>(mContext, R.layout.item_home_list_tags, tagList) {
                    @Override
                    protected void convert(ViewHolder holder, final HousingDetailsEntitys.TagsBean tagBean, int position) {
                        TextView hl_tag_tv = holder.getView(R.id.hl_tag_tv);
                        hl_tag_tv.setText(tagBean.getName());
                        // Both colour strings must be accepted by Color.parseColor, for example
                        // "#FF8800"; otherwise parseColor throws IllegalArgumentException during
                        // binding.
                        hl_tag_tv.setBackgroundColor(Color.parseColor(tagBean.getBackground_color()));
                        hl_tag_tv.setTextColor(Color.parseColor(tagBean.getFont_color()));
                    }
                };
                hl_tag_rv.setAdapter(mAdapter);
            }
        };
        hdRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, HouseDetailActivity.class);
                // Uses the same minus-one shift as the collect click to turn the clicked position
                // into a list index.
                intent.putExtra("id", housingDetailsEntityList.get(position-1).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Loads the first page on start; isMore false makes the results replace the list.
        getCollectionList(false);
    }


    public void getCollectionList(final boolean isMore) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",pindex);
        // The page size of 10 must match the threshold in onNext that detects the last page.
        map.put("psize",10);
        ServiceFactory.getMainIns()
                .getCollectionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<HousingDetailsEntitys>>>() {
                    @Override
                    public void onCompleted() {
                        hdRv.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        if (isMore) {
                            // Undoes the load-more increment; for example, if page 3 fails, pindex
                            // returns to 2 and the next load-more asks for page 3 again.
                            pindex--;
                        }
                        hdRv.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<List<HousingDetailsEntitys>> result) {
                        List<HousingDetailsEntitys> data = result.getData();
                        if (!isMore) {
                            // A refresh clears the old rows before the new page is added, so
                            // nothing is duplicated.
                            housingDetailsEntityList.clear();
                        }
                        // A page shorter than the page size is treated as the last one; for
                        // example, seven results stop further load-more calls.
                        if (data.size() < 10) {
                            hdRv.noMoreLoading();
                        }
                        hdRv.refreshComplete();
                        housingDetailsEntityList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sends the flipped flag: "0" becomes "1" and anything else becomes "0". On success the entry
     * that was at position is removed from this list.
     */
    private void addFabulousCollection(String homeId, final int position, final String mCollection) {
        // Captures the entry before the request so that the removal in onNext targets that object
        // even if the list changes while the request is in flight.
        final HousingDetailsEntitys homestayBean = housingDetailsEntityList.get(position);
        String s;
        if (mCollection.equals("0")) {//未收藏
            s = "1";
        } else {   //已收藏
            s = "0";
        }

        final String s1 = s;
        ServiceFactory.getMainIns().addFabulousCollections(homeId, "2", s).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<HttpResult<FabulousCollectionsEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // When the error message equals the server's login-required text, it also
                        // opens the login screen after showing the toast.
                        if ("请登录系统".equals(e.getMessage())) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onNext(HttpResult<FabulousCollectionsEntity> result) {
                        homestayBean.setHas_collect(s1);
                        // Removes the row by object, not by index, so the shifted position cannot
                        // drop a different listing.
                        housingDetailsEntityList.remove(homestayBean);
                        adapter.notifyDataSetChanged();
                    }
                });

    }
}
