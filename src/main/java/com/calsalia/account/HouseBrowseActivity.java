/*
 * Shows the user's browsing history as a list of time groups, each holding its own inner list of
 * houses, with a floating time header above the list. onCreate binds the views, builds both
 * adapters and the scroll listener in initView, then getHouseBrowse fills browseEntityList from
 * one request and refreshes the outer adapter. The scroll listener slides the floating header up
 * as the next group arrives and swaps its text when a new group reaches the top. Tapping an item's
 * collect icon calls addFabulousCollection, which sends the toggled state and, on success, writes
 * it back into browseEntityList by group and item index before redrawing.
 */
package com.calsalia.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.account.entity.HouseBrowseEntity;
import com.calsalia.home.house.entity.HousingDetailsEntitys;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.house.entity.FabulousCollectionsEntity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseBrowseActivity extends BaseActivity {
    @BindView(R.id.house_browse_rv)
    RecyclerView houseBrowseRv;
    @BindView(R.id.house_browse_time_view)
    View houseBrowseTimeView;
    @BindView(R.id.house_browse_time_tv)
    TextView houseBrowseTimeTv;
    @BindView(R.id.llayout)
    LinearLayout llayout;
    /**
     * Backing list of the outer adapter; it is cleared and refilled in place, never replaced, so
     * the adapter built in initView keeps seeing current data, and both the scroll listener and
     * addFabulousCollection index into it.
     */
    private List<HouseBrowseEntity> browseEntityList=new ArrayList<>();
    private CommonAdapter<HouseBrowseEntity> houseBrowseEntityAdapter;
    /**
     * Kept as a field so the scroll listener can ask which positions are on screen.
     */
    LinearLayoutManager linearLayoutManager;
    //悬浮最顶层的高度
    private int mSuspensionHeight;
    //当前悬浮头部item的position
    private int mCurrentPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_browse);
        ButterKnife.bind(this);
        // Hidden at start; nothing else in this class makes it visible again.
        houseBrowseTimeView.setVisibility(View.GONE);
        // The adapters are built before the request starts, so its result has an adapter to
        // notify.
        initView();
        getHouseBrowse();
    }

    private void initView() {
        linearLayoutManager=new LinearLayoutManager(this);
        houseBrowseRv.setLayoutManager(linearLayoutManager);
        // Each outer row is one time group: it sets the group's time text and gives the row's
        // nested RecyclerView a fresh adapter over that group's list, so every rebind of a row
        // rebuilds its inner list.
        houseBrowseEntityAdapter=new CommonAdapter<HouseBrowseEntity>(mContext,R.layout.item_browse,browseEntityList) {
            @Override
            protected void convert(ViewHolder holder, final HouseBrowseEntity houseBrowseEntity, final int positions) {
                holder.setText(R.id.house_browse_time_tv,houseBrowseEntity.getTime());
                RecyclerView item_hrowse_rv = holder.getView(R.id.item_hrowse_rv);
                item_hrowse_rv.setLayoutManager(new LinearLayoutManager(mContext));
                List<HousingDetailsEntitys> list = houseBrowseEntity.getList();
                CommonAdapter<HousingDetailsEntitys> listBeanCommonAdapter=new CommonAdapter<HousingDetailsEntitys>(mContext,R.layout.item_house_browse,list) {
                    @Override
                    protected void convert(ViewHolder holder, final HousingDetailsEntitys item, final int position) {
                        ImageView hl_iv = holder.getView(R.id.hl_iv);
                        ImageView housing_collect_im = holder.getView(R.id.housing_collect_im);
                        holder.setText(R.id.hl_zan_num_tv,item.getZan_num()+"人点评");
                        // The image is center-cropped and then made circular; if loading fails the
                        // order-list placeholder is shown instead.
                        Glide.with(mContext).load(item.getUrl()).error(R.drawable.image_order_list).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext)).into(hl_iv);
                        holder.setText(R.id.hl_price_iv,item.getPrice()+"");
                        // Only the string "0" counts as not collected; any other value, null
                        // included, shows the collected icon.
                        if ("0".equals(item.getHas_collect())) {
                            holder.setImageResource(R.id.housing_collect_im, R.drawable.image_home_no_collection);
                        } else {
                            holder.setImageResource(R.id.housing_collect_im, R.drawable.image_home_collection);
                        }
                        //收藏
                        housing_collect_im.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both the group index (positions) and the item index (position)
                                // are passed so the success handler can find this exact item in
                                // browseEntityList; has_collect is turned into a string here, so a
                                // null value arrives as "null" and is toggled to "0".
                                addFabulousCollection(item.getId()+"",positions,position,item.getHas_collect()+"");
                            }
                        });
                        holder.setText(R.id.hl_point_tv,item.getSatisfaction());
                        holder.setText(R.id.hl_title_tv,item.getTitle());
                        holder.setText(R.id.hl_lay_tv,item.getHouse_info()+"\t|\t"+item.getLivenumstr()+"\t|\t");
                        holder.setText(R.id.hl_content,item.getTitle());
                    }
                };
                item_hrowse_rv.setAdapter(listBeanCommonAdapter);
            }
        };
        houseBrowseRv.setAdapter(houseBrowseEntityAdapter);
        houseBrowseRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The floating header's height is only read when the scroll state changes, so it
                // is 0 until the first such change; with 0 the push-up below starts only once the
                // next row's top reaches the top of the list.
                mSuspensionHeight = llayout.getHeight();
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The row after the current header group is the one whose top pushes the header up
                // as it nears the top.
                View view = linearLayoutManager.findViewByPosition(mCurrentPosition+1);
                if (view!=null){
                // Example: with a header 60 px tall and the next row's top at 40 px, setY(-20)
                // slides the header up by the 20 px overlap; once that top is below 60 px the
                // header rests at 0.
                if (view.getTop() <= mSuspensionHeight) {
                    llayout.setY(-(mSuspensionHeight - view.getTop()));
                }else {
                    llayout.setY(0);
                }}
                // When a different group becomes the first visible one, the header is put back at
                // rest and shows that group's time; this runs after the push-up step, so it
                // overrides it for this scroll event.
                if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()){
                   mCurrentPosition= linearLayoutManager.findFirstVisibleItemPosition();
                    llayout.setY(0);
                    //指定列表 第一个显示的Item,
                    houseBrowseTimeTv.setText(browseEntityList.get(mCurrentPosition).getTime());
                }
            }
        });
    }
    /**
     * homeId identifies the house, mCollection is its current state, and positions and position
     * locate the item in browseEntityList for the success handler.
     */
    private void addFabulousCollection(String homeId, final int  positions, final int position,String mCollection) {
        String newCollect="";
        // Toggle: "0" becomes "1" and every other value becomes "0".
        if (mCollection.equals("0")){
            newCollect="1";}else {
            newCollect="0";
        }
        // Copied to a final local so the anonymous subscriber can read it.
        final String finalNewCollect = newCollect;
        // The second argument is a fixed "2" on every call from here; the request runs on the IO
        // scheduler and its callbacks on the main thread, where the list and views are touched.
        ServiceFactory.getMainIns().addFabulousCollections(homeId, "2", newCollect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<FabulousCollectionsEntity>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // After the toast, this one fixed error message sends the user to
                        // LoginActivity.
                        if ("请登录系统".equals(e.getMessage())) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    @Override
                    public void onNext(HttpResult<FabulousCollectionsEntity> result) {
                        // Only the local state is changed, using the indexes captured at tap time;
                        // redrawing the whole outer adapter rebuilds the inner adapters, which is
                        // how the icon updates.
                        HousingDetailsEntitys listBean = browseEntityList.get(positions).getList().get(position);
                        listBean.setHas_collect(finalNewCollect);
                        houseBrowseEntityAdapter.notifyDataSetChanged();
                    }
                });
    }
    /**
     * Asks once for page "1" with page size "100"; no further pages are requested anywhere in this
     * class.
     */
    public void    getHouseBrowse() {
        Map<String , Object> map=new HashMap<>();
        map.put("page","1");
        map.put("psize","100");
        ServiceFactory.getMainIns().getHouseBrowse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<HouseBrowseEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<HouseBrowseEntity>> result) {
                        // The result replaces the list in place; the header text is then set here
                        // because the scroll listener only updates it when the first visible
                        // position changes.
                        browseEntityList.clear();
                        browseEntityList.addAll(result.getData());
                        houseBrowseEntityAdapter.notifyDataSetChanged();
                        if (!browseEntityList.isEmpty()) {
                            houseBrowseTimeTv.setText(browseEntityList.get(0).getTime());
                        }
                    }
                });
    }

}
