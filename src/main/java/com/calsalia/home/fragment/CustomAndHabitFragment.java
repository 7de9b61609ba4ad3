/*
 * Shows a home tab built from one network response: a rotating top banner, a circular bottom
 * image, a list of articles and a two-column grid of homestays. onCreateView binds the view
 * fields, initInjector attaches adapters and click handlers to those views, and initEventAndData
 * starts getArticlelist, whose onNext stores the response in data and fills each section through
 * setBanner, setArticle and setHomestay. Both adapters share their lists with the fragment, so a
 * refresh changes those lists in place and then notifies the adapter. onDestroyView cancels the
 * request and unbinds the views.
 */
package com.calsalia.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.ArticleEvaluateWebActivity;
import com.calsalia.home.HomeFragment;
import com.calsalia.home.SeeMoreActivity;
import com.calsalia.home.entity.PeopleOnTheJourneyEntity;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.BorderTextView;
import com.calsalia.view.GlideCircleTransform;
import com.calsalia.view.ImageBannerHolderView;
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

public class CustomAndHabitFragment extends LazyLoadFragment {
    @BindView(R.id.potj_cbanner)
    ConvenientBanner potjCbanner;
    @BindView(R.id.article_list_rv)
    RecyclerView articleListRv;
    @BindView(R.id.potj_iv)
    ImageView potjIv;
    @BindView(R.id.potj_homestay_title_iv)
    TextView potjHomestayTitleIv;
    @BindView(R.id.potj_homestay_subtitle_iv)
    TextView potjHomestaySubtitleIv;
    @BindView(R.id.potj_homestay_list_rv)
    RecyclerView potjHomestayListRv;
    @BindView(R.id.article_more_tv)
    TextView articleMoreTv;
    Unbinder unbinder;
    /**
     * Last response from getArticlelist; it outlives the view, so initInjector can redraw the
     * banners from it when the view is created again without waiting for a new request.
     */
    PeopleOnTheJourneyEntity data ;

    /**
     * Pending request, held so onDestroyView can cancel it.
     */
    private Subscription subscription;


    private CommonAdapter<PeopleOnTheJourneyEntity.ArticleBean.ListBean> articleAdapter;
    /**
     * Backing list handed to articleAdapter; it is only cleared and refilled, never reassigned, so
     * the adapter keeps seeing the current rows.
     */
    private List<PeopleOnTheJourneyEntity.ArticleBean.ListBean> articleList = new ArrayList<>();

    private CommonAdapter<PeopleOnTheJourneyEntity.HomestayBean.ListBeanX> homestayAdapter;
    /**
     * Backing list of homestayAdapter, refilled in place by setHomestay for the same reason.
     */
    private List<PeopleOnTheJourneyEntity.HomestayBean.ListBeanX> homestayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_and_habit;
    }

    /**
     * Creates the fragment with an empty argument bundle, since it takes no parameters.
     */
    public static CustomAndHabitFragment newInstance() {
        Bundle args = new Bundle();
        CustomAndHabitFragment fragment = new CustomAndHabitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wires the views that onCreateView bound, so those fields must be non-null when this runs.
     */
    @Override
    protected void initInjector() {

        articleMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the see-more screen for type "4", the same type value getArticlelist
                // sends.
                Intent intent = new Intent(getActivity(), SeeMoreActivity.class);
                intent.putExtra("type","4");
                startActivity(intent);
            }
        });

        // Nested scrolling is off so this list moves with its scrolling parent instead of
        // scrolling on its own.
        articleListRv.setNestedScrollingEnabled(false);
        articleListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        articleAdapter = new CommonAdapter<PeopleOnTheJourneyEntity.ArticleBean.ListBean>(getActivity(),
                R.layout.item_custom_and_habit_top,articleList) {
            @Override
            protected void convert(ViewHolder holder, PeopleOnTheJourneyEntity.ArticleBean.ListBean listBean, int position) {
                ImageView article_image_iv = holder.getView(R.id.article_image_iv);
                View article_vv = holder.getView(R.id.article_vv);
                // The divider view is hidden only at position 1: with three articles, rows 0 and 2
                // show it and row 1 hides it.
                if(position==1){
                    article_vv.setVisibility(View.INVISIBLE);
                }else {
                    article_vv.setVisibility(View.VISIBLE);
                }
                // The article image is center-cropped, then made circular, and image_order_list is
                // shown if loading fails.
                Glide.with(mContext).load(listBean.getImage()).transform(new CenterCrop(mContext),
                        new GlideCircleTransform(mContext))
                        .error(R.drawable.image_order_list).into(article_image_iv);
                holder.setText(R.id.article_nickname_tv,listBean.getNickname());
                holder.setText(R.id.article_content_tv,listBean.getContent());
                // Appending an empty string turns the counts into the text that setText takes.
                holder.setText(R.id.article_hits_tv,listBean.getHits() + "");
                holder.setText(R.id.article_fabulous_tv,listBean.getFabulous()+"");
                holder.setText(R.id.article_commentnum_tv,listBean.getCommentnum()+"");
                holder.setText(R.id.article_createtime_tv,listBean.getCreatetime());
                BorderTextView article_tag_tv = holder.getView(R.id.article_tag_tv);
                // The tag shows only when a tag colour is present; a null or empty colour hides it
                // with GONE, so it takes no space.
                if(!TextUtils.isEmpty(listBean.getTag_colour())){
                    article_tag_tv.setVisibility(View.VISIBLE);
                    article_tag_tv.setTextColorString(listBean.getTag_colour());
                    article_tag_tv.setText(listBean.getTag_name());
                }else {
                    article_tag_tv.setVisibility(View.GONE);
                }

            }
        };
        articleListRv.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), ArticleEvaluateWebActivity.class);
                // The clicked article is read from articleList by adapter position, so the list
                // must match what the adapter shows; the web screen gets its title, page address
                // and id.
                intent.putExtra("title",articleList.get(position).getTitle());
                intent.putExtra("Url",articleList.get(position).getH5url());
                intent.putExtra("id",articleList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        potjHomestayListRv.setNestedScrollingEnabled(false);
        // Two columns, so homestays fill the grid in pairs: items 0 and 1 share the first row,
        // items 2 and 3 the second.
        GridLayoutManager mgr = new GridLayoutManager(getActivity(),2);
        potjHomestayListRv.setLayoutManager(mgr);
        homestayAdapter = new CommonAdapter<PeopleOnTheJourneyEntity.HomestayBean.ListBeanX>(getActivity(),R.layout.item_people_on_the_journey_bottom,homestayList) {
            @Override
            protected void convert(ViewHolder holder, PeopleOnTheJourneyEntity.HomestayBean.ListBeanX listBeanX,
                                   int position) {
                ImageView homestay_image_iv = holder.getView(R.id.homestay_image_iv);
                Glide.with(mContext).load(listBeanX.getUrl()).error(R.drawable.image_order_list).into(homestay_image_iv);
                // The price gets a ¥ prefix, so a price of 199 is shown as "¥199".
                holder.setText(R.id.homestay_price_tv,"¥"+listBeanX.getPrice());
                holder.setText(R.id.homestay_title_tv,listBeanX.getTitle());
                holder.setText(R.id.homestay_house_info_tv,listBeanX.getHouse_info());
                holder.setText(R.id.homestay_satisfaction_tv,listBeanX.getSatisfaction());
            }
        };
        potjHomestayListRv.setAdapter(homestayAdapter);
        homestayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                // The id is passed as a string by appending an empty string.
                intent.putExtra("id",homestayList.get(position).getId()+"");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // data is non-null only after getArticlelist has delivered a response, so on a later view
        // creation the bottom image and top banner are restored from it at once.
        if(data!=null){
            Glide.with(getActivity()).load(data.getBottom_banner().get(0).getImg()).transform(new CenterCrop(getActivity()),
                    new GlideCircleTransform(getActivity()))
                    .error(R.drawable.image_order_list).into(potjIv);
            setBanner(data.getTop_banner());

        }
    }

    @Override
    protected void initEventAndData() {
        //请求数据
        getArticlelist();
    }


    /**
     * Requests page content of type 4 for the city and province currently held in HomeFragment's
     * static fields; the call runs on an io thread and its result is delivered on the main thread,
     * where views may be updated.
     */
    public void getArticlelist(){
        Map<String,Object> map =new HashMap<>();
        map.put("type","4");
        map.put("city_name",HomeFragment.CITY_NAME);
        map.put("province_name",HomeFragment.PROVINCE_NAME);
        subscription = ServiceFactory.getMainIns().getArticlelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PeopleOnTheJourneyEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a short toast with the text from
                        // HttpUtil.showError; the sections keep whatever they showed before.
                        Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<PeopleOnTheJourneyEntity> result) {
                            // The response is stored before the sections are filled, so data
                            // always reflects the latest delivered result.
                            data = result.getData();
                            List<PeopleOnTheJourneyEntity.TopBannerBean> top_banner = result.getData().getTop_banner();
                            PeopleOnTheJourneyEntity.ArticleBean article = result.getData().getArticle();
                            PeopleOnTheJourneyEntity.HomestayBean homestay = result.getData().getHomestay();
                            setBanner(top_banner);//设置banner
                            setArticle(article);//设置文章
                            setHomestay(homestay);//设置客栈
                            // Only the first bottom banner entry is used, drawn as a circle; an
                            // empty bottom banner list makes get(0) throw.
                            Glide.with(getActivity()).load(result.getData().getBottom_banner().get(0).getImg()).transform(new CenterCrop(getActivity()),
                                    new GlideCircleTransform(getActivity()))
                                    .error(R.drawable.image_order_list).into(potjIv);
                    }
                });
    }

    /**
     * Gives the banner list to the ConvenientBanner, with ImageBannerHolderView creating each
     * page, then starts automatic paging.
     */
    private void setBanner(List<PeopleOnTheJourneyEntity.TopBannerBean> top_banner){
        potjCbanner.setPages(
                new CBViewHolderCreator<ImageBannerHolderView>() {
                    @Override
                    public ImageBannerHolderView createHolder() {
                        return new ImageBannerHolderView();
                    }
                }, top_banner)
                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用注释掉
                .setPageIndicator(new int[]{R.drawable.ty_in, R.drawable.ty_on})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages turn every 30000 ms, that is every 30 seconds.
        potjCbanner.startTurning(30000);
    }

    /**
     * Clearing before adding keeps a repeated request from stacking old and new rows;
     * notifyDataSetChanged then redraws the whole list.
     */
    private void setArticle(PeopleOnTheJourneyEntity.ArticleBean article){
        if(articleList!=null){
            articleList.clear();
        }
        articleList.addAll(article.getList());
        articleAdapter.notifyDataSetChanged();
    }
    /**
     * Sets the section title and subtitle, then swaps the grid contents in place the same way
     * setArticle does.
     */
    private void setHomestay(PeopleOnTheJourneyEntity.HomestayBean homestay){
        potjHomestayTitleIv.setText(homestay.getTitle());
        potjHomestaySubtitleIv.setText(homestay.getSubtitle());
        if(homestayList!=null){
            homestayList.clear();
        }
        homestayList.addAll(homestay.getList());
        homestayAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated root; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled before unbinding, so a late response cannot reach onNext, which
        // writes to view fields that unbind sets to null.
        if(subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        unbinder.unbind();

    }
}
