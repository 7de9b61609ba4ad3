/*
 * Shows a travel home screen made of a top image banner, an article list, a middle image and a
 * two-column grid of homestays, all filled from one network response. initInjector sets up both
 * lists and their click navigation. getArticlelist fetches the page on an io thread and hands each
 * part of the result to setBanner, setArticle and setHomestay on the main thread. The adapters
 * draw from articleList and homestayList, which are refilled in place, and the last response is
 * kept in data. onDestroyView cancels the request before releasing the view bindings.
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

/**
 * Use the {@link PeopleOnTheJourneyFragment#newInstance} factory method to create an instance.
 */
public class PeopleOnTheJourneyFragment extends LazyLoadFragment {


    /**
     * The views below are assigned from the layout's ids when onCreateView binds them and are set
     * back to null on unbind, so they are only usable between onCreateView and onDestroyView.
     */
    @BindView(R.id.potj_cbanner)
    ConvenientBanner potjCbanner;//banner
    @BindView(R.id.article_title_tv)
    TextView articleTitleTv;//我的旅途
    @BindView(R.id.article_subtitle_tv)
    TextView articleSubtitleTv;//查看更多日记
    @BindView(R.id.article_list_rv)
    RecyclerView articleListRv;//文章列表
    @BindView(R.id.potj_iv)
    ImageView potjIv;//中间的banner图片
    @BindView(R.id.potj_homestay_title_iv)
    TextView potjHomestayTitleIv;//人气民宿
    @BindView(R.id.potj_homestay_subtitle_iv)
    TextView potjHomestaySubtitleIv;//更多民宿
    @BindView(R.id.potj_homestay_list_rv)
    RecyclerView potjHomestayListRv;//人气民宿列表
    @BindView(R.id.article_more_tv)
    TextView articleMoreTv;
    Unbinder unbinder;
    /**
     * Holds the page request in flight; getArticlelist cancels it before starting another, and
     * onDestroyView cancels it so no result lands on released views.
     */
    private Subscription articleSubscription;
    private CommonAdapter<PeopleOnTheJourneyEntity.ArticleBean.ListBean> articleAdapter;
    /**
     * Backing rows for the article adapter; setArticle clears and refills this same list instead
     * of replacing it, and the click handler reads rows from it by position.
     */
    private List<PeopleOnTheJourneyEntity.ArticleBean.ListBean> articleList = new ArrayList<>();

    private CommonAdapter<PeopleOnTheJourneyEntity.HomestayBean.ListBeanX> homestayAdapter;
    /**
     * Backing rows for the homestay grid, refilled in place by setHomestay and read by position on
     * click.
     */
    private List<PeopleOnTheJourneyEntity.HomestayBean.ListBeanX> homestayList = new ArrayList<>();

    public PeopleOnTheJourneyFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with an empty argument bundle; it takes no parameters.
     */
    public static PeopleOnTheJourneyFragment newInstance() {
        Bundle args = new Bundle();
        PeopleOnTheJourneyFragment fragment = new PeopleOnTheJourneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_people_on_the_journey;
    }

    @Override
    protected void initInjector() {
        //禁用嵌套滑动
        articleListRv.setNestedScrollingEnabled(false);
        articleListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each article row shows a circular avatar, text fields, three counters and an optional
        // tag; the counters are joined with an empty string so they display as text, e.g. 12 hits
        // becomes "12".
        articleAdapter = new CommonAdapter<PeopleOnTheJourneyEntity.ArticleBean.ListBean>(getActivity(), R.layout.item_people_on_the_journey_top, articleList) {
            @Override
            protected void convert(ViewHolder holder, PeopleOnTheJourneyEntity.ArticleBean.ListBean listBean, int position) {
                //头像
                ImageView article_image_iv = (ImageView) holder.getView(R.id.article_image_iv);
                View article_vv = (View) holder.getView(R.id.article_vv);
                // Hides the row's article_vv view only for the row at position 1; every other row
                // keeps it visible. Both branches set the visibility because rows are recycled and
                // would otherwise keep the state from an earlier position.
                if (position == 1) {
                    article_vv.setVisibility(View.INVISIBLE);
                } else {
                    article_vv.setVisibility(View.VISIBLE);
                }

                // Center-crops the image, then applies the circle transform; a failed load shows
                // image_order_list instead.
                Glide.with(mContext).load(listBean.getImage()).transform(new CenterCrop(mContext),new GlideCircleTransform(mContext)).error(R.drawable.image_order_list).into(article_image_iv);
                //位置
                holder.setText(R.id.article_site_tv, listBean.getSite());
                //昵称
                holder.setText(R.id.article_nickname_tv, listBean.getNickname());
                //文章内容
                holder.setText(R.id.article_content_tv, listBean.getContent());
                //文章热度
                holder.setText(R.id.article_hits_tv, listBean.getHits() + "");
                //赞
                holder.setText(R.id.article_fabulous_tv, listBean.getFabulous() + "");
                //评论数
                holder.setText(R.id.article_commentnum_tv, listBean.getCommentnum() + "");
                //标签的显示颜色和文字
                BorderTextView article_tag_tv = holder.getView(R.id.article_tag_tv);
                // A tag is shown only when a colour string is present; with an empty or null
                // colour the tag view is removed from layout with GONE, and its name is not set.
                if (!TextUtils.isEmpty(listBean.getTag_colour())) {
                    article_tag_tv.setVisibility(View.VISIBLE);
                    article_tag_tv.setTextColorString(listBean.getTag_colour());
                    article_tag_tv.setText(listBean.getTag_name());
                }else{
                    article_tag_tv.setVisibility(View.GONE);
                }

            }
        };
        articleListRv.setAdapter(articleAdapter);
        //文章列表项点击 跳转到文章详情
        articleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Opens the article page with its title, its H5 link under the key Url, and its
                // id; position indexes articleList, so that list must match the rows the adapter
                // shows.
                Intent intent = new Intent(getActivity(), ArticleEvaluateWebActivity.class);
                intent.putExtra("title", articleList.get(position).getTitle());
                intent.putExtra("Url", articleList.get(position).getH5url());
                intent.putExtra("id", articleList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //人气民宿，网格列表
        //禁用嵌套滑动
        potjHomestayListRv.setNestedScrollingEnabled(false);
        // Two columns, so the homestays fill the grid two per row.
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 2);
        potjHomestayListRv.setLayoutManager(mgr);
        homestayAdapter = new CommonAdapter<PeopleOnTheJourneyEntity.HomestayBean.ListBeanX>(getActivity(), R.layout.item_people_on_the_journey_bottom, homestayList) {
            @Override
            protected void convert(ViewHolder holder, PeopleOnTheJourneyEntity.HomestayBean.ListBeanX listBeanX, int position) {
                //图片url
                ImageView homestay_image_iv = (ImageView) holder.getView(R.id.homestay_image_iv);
                // Unlike the avatar, the homestay image gets no transform; the price below is
                // prefixed with the yuan sign, e.g. a price of 299 shows as ¥299.
                Glide.with(mContext).load(listBeanX.getUrl()).error(R.drawable.image_order_list).into(homestay_image_iv);
                //价格
                holder.setText(R.id.homestay_price_tv, "¥" + listBeanX.getPrice());
                //民宿标题
                holder.setText(R.id.homestay_title_tv, listBeanX.getTitle());
                //民宿信息
                holder.setText(R.id.homestay_house_info_tv, listBeanX.getHouse_info());
                //用户满意度
                holder.setText(R.id.homestay_satisfaction_tv, listBeanX.getSatisfaction());

            }
        };
        potjHomestayListRv.setAdapter(homestayAdapter);
        //民宿列表项点击 跳转到民宿详情
        homestayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                // The id is passed as a String, e.g. 15 becomes "15", so the detail screen has to
                // read it as a String extra.
                intent.putExtra("id",homestayList.get(position).getId()+"");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // data stays null until a response has arrived; when the views are set up again after one,
        // the cached response restores the middle image and top banner without waiting for a new
        // request. This reads element 0 of the bottom banner list, so that list must not be empty.
        if(data!=null) {
            //设置中间的banner图
            Glide.with(getActivity()).load(data.getBottom_banner().get(0).getImg()).transform(new CenterCrop(getActivity()), new GlideCircleTransform(getActivity())).error(R.drawable.image_order_list).into(potjIv);
            //设置顶部的banner图
            setBanner(data.getTop_banner());
        }

        //查看更多
        articleMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SeeMoreActivity.class);
                // Type "2" matches the type sent in getArticlelist's request.
                intent.putExtra("type","2");//用于获取种类
                startActivity(intent);
            }
        });
    }

    /**
     * Last page response, written in onNext and read by initInjector.
     */
    PeopleOnTheJourneyEntity data;
    @Override
    protected void initEventAndData() {
        getArticlelist();

    }

    /**
     * 获取 我的旅途页面的数据
     */
    public void getArticlelist() {
        // Requests the page as type "2" for the city and province held at call time in
        // HomeFragment's static fields.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "2");
        map.put("city_name", HomeFragment.CITY_NAME);
        map.put("province_name", HomeFragment.PROVINCE_NAME);

        // Cancels any earlier request so that only the latest one can update the views.
        if (articleSubscription != null) {
            articleSubscription.unsubscribe();
        }
        articleSubscription = ServiceFactory.getMainIns().getArticlelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PeopleOnTheJourneyEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a short toast with the message from
                        // HttpUtil.showError; the views keep whatever they showed before.
                        Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<PeopleOnTheJourneyEntity> result) {
                        // Caches the response for initInjector, then fills the banner, articles,
                        // homestays and middle image in that order. The middle image reads element
                        // 0 of the bottom banner list, so an empty list throws
                        // IndexOutOfBoundsException after the other sections are already filled.
                        data = result.getData();
                        List<PeopleOnTheJourneyEntity.TopBannerBean> top_banner = result.getData().getTop_banner();
                        PeopleOnTheJourneyEntity.ArticleBean article = result.getData().getArticle();
                        PeopleOnTheJourneyEntity.HomestayBean homestay = result.getData().getHomestay();
                        //设置顶部的banner图
                        setBanner(top_banner);
                        //设置文章列表
                        setArticle(article);
                        //设置民宿列表
                        setHomestay(homestay);
                        //设置中间的banner图
                        Glide.with(getActivity()).load(result.getData().getBottom_banner().get(0).getImg()).transform(new CenterCrop(getActivity()), new GlideCircleTransform(getActivity())).error(R.drawable.image_order_list).into(potjIv);

                    }
                });


    }



    /**
     * 设置顶部的banner
     */
    private void setBanner(List<PeopleOnTheJourneyEntity.TopBannerBean> top_banner) {


        // Replaces the banner pages with one ImageBannerHolderView per item of top_banner, uses
        // two drawables as the unselected and selected page dots centred horizontally, then starts
        // auto-turning every 30000 ms, i.e. 30 seconds.
        potjCbanner.setPages(new CBViewHolderCreator<ImageBannerHolderView>() {
            @Override
            public ImageBannerHolderView createHolder() {
                return new ImageBannerHolderView();
            }
        }, top_banner)
                        .setPageIndicator(new int[]{R.drawable.ty_in, R.drawable.ty_on})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //开始自动翻页
        potjCbanner.startTurning(30000);
    }

    /**
     * 设置文章列表
     */
    private void setArticle(PeopleOnTheJourneyEntity.ArticleBean article) {


        articleTitleTv.setText(article.getTitle());
        // Appends two tab characters and an arrow, e.g. the subtitle "More" shows as "More", two
        // tabs, then ">>>".
        articleSubtitleTv.setText(article.getSubtitle() + "\t\t>>>");
        if(articleList !=null ){
            articleList.clear();
        }
        // The whole data set is reported as changed because the new row count may differ from the
        // old one.
        articleList.addAll(article.getList());
        articleAdapter.notifyDataSetChanged();
    }

    /**
     * 设置民宿列表
     */
    private void setHomestay(PeopleOnTheJourneyEntity.HomestayBean homestay) {
        // Uses the same refill-in-place steps as setArticle for the homestay headings and grid.
        potjHomestayTitleIv.setText(homestay.getTitle());
        potjHomestaySubtitleIv.setText(homestay.getSubtitle());
        if(homestayList !=null ){
            homestayList.clear();
        }
        homestayList.addAll(homestay.getList());
        homestayAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields to the root view that the superclass returns, keeping the
        // Unbinder for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request before unbinding, so a late onNext cannot write to views whose
        // fields unbind sets to null.
        if (articleSubscription != null) {
            articleSubscription.unsubscribe();
        }
        unbinder.unbind();
    }
}
