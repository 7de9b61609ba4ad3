/*
 * Shows a vertical list of content sections fetched from the server, each drawing a header image,
 * an article list and a horizontal homestay carousel. initInjector wires the "more" link and the
 * outer RecyclerView to an adapter over sunEntirelEntityList, and initEventAndData starts
 * osyseList, whose result replaces that list and refreshes the adapter. Each outer row's convert
 * builds fresh inner adapters through setBanner, setArticleList and setHomestayList, and item
 * clicks open article or house detail screens. ButterKnife binds the views in onCreateView and
 * releases them in onDestroyView, and the pending request is cancelled in onDestroy.
 */
package com.calsalia.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.calsalia.Utils.DensityUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.ArticleEvaluateWebActivity;
import com.calsalia.home.HomeFragment;
import com.calsalia.home.SeeMoreActivity;
import com.calsalia.home.entity.OctogenarianSuedYangSunEntirelEntity;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.BorderTextView;
import com.calsalia.view.GlideCircleTransform;
import com.calsalia.view.ImageBannerOEHolderView;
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

public class OctogenarianSuedYangSunEntirelFragment extends LazyLoadFragment {

    /**
     * Filled by the ButterKnife binding in onCreateView and set back to null in onDestroyView.
     */
    @BindView(R.id.osyss_rv)
    RecyclerView osyssRv;
    @BindView(R.id.article_more_tv)
    TextView articleMoreTv;

    /**
     * Backs the outer adapter by reference, so osyseList changes this same instance rather than
     * assigning a new list.
     */
    private List<OctogenarianSuedYangSunEntirelEntity> sunEntirelEntityList = new ArrayList<>();
    private CommonAdapter<OctogenarianSuedYangSunEntirelEntity> sunEntirelEntityAdapter;
    /**
     * Kept so onDestroy can cancel the request if the response has not arrived yet.
     */
    private Subscription osyseSubscription;

    Unbinder unbinder;

    /**
     * The arguments Bundle is empty, so every instance starts the same way.
     */
    public static OctogenarianSuedYangSunEntirelFragment newInstance() {
        Bundle args = new Bundle();
        OctogenarianSuedYangSunEntirelFragment fragment = new OctogenarianSuedYangSunEntirelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_octogenarian_sued_yang_sun_sntirel;
    }

    @Override
    protected void initInjector() {
        // Type "3" matches the type sent in osyseList, so the "more" screen opens the same
        // category.
        articleMoreTv.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SeeMoreActivity.class);
            intent.putExtra("type", "3");
            startActivity(intent);
        });
        // Turning off nested scrolling lets the outer scroll container own the fling instead of
        // this list.
        osyssRv.setNestedScrollingEnabled(false);
        osyssRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        sunEntirelEntityAdapter = new CommonAdapter<OctogenarianSuedYangSunEntirelEntity>(getActivity(), R.layout.item_octogenarian_sued_yang_sun_sntirel, sunEntirelEntityList) {
            @Override
            protected void convert(ViewHolder holder, OctogenarianSuedYangSunEntirelEntity octogenarianSuedYangSunEntirelEntity, int position) {
                List<OctogenarianSuedYangSunEntirelEntity.ArticleListBean> article_list = octogenarianSuedYangSunEntirelEntity.getArticle_list();
                List<OctogenarianSuedYangSunEntirelEntity.HomestayListBean> homestay_list = octogenarianSuedYangSunEntirelEntity.getHomestay_list();
                List<OctogenarianSuedYangSunEntirelEntity.BannerBean> banner = octogenarianSuedYangSunEntirelEntity.getBanner();
                // New inner adapters are built on every bind, so a recycled row never keeps
                // another section's articles or homestays.
                RecyclerView osyss_top_rv = holder.getView(R.id.osyss_top_rv);
                RecyclerView osyss_bottom_rv = holder.getView(R.id.osyss_bottom_rv);
                // The first section shows a rotating banner, the others a single image
                if (position == 0) {
                    ConvenientBanner osyss_cbanner = holder.getView(R.id.osyss_cbanner);
                    holder.getView(R.id.osyss_iv).setVisibility(View.GONE);
                    osyss_cbanner.setVisibility(View.VISIBLE);
                    setBanner(banner, osyss_cbanner);
                } else {
                    ImageView osyss_iv = holder.getView(R.id.osyss_iv);
                    holder.getView(R.id.osyss_cbanner).setVisibility(View.GONE);
                    osyss_iv.setVisibility(View.VISIBLE);
                    // Non-first sections show only the first banner entry, so they need at least
                    // one banner item.
                    Glide.with(mContext)
                            .load(banner.get(0).getImg())
                            .centerCrop()
                            .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                            .error(R.drawable.image_order_list)
                            .into(osyss_iv);
                }

                setArticleList(article_list, osyss_top_rv);
                setHomestayList(homestay_list, osyss_bottom_rv);

            }
        };
        osyssRv.setAdapter(sunEntirelEntityAdapter);
    }

    @Override
    protected void initEventAndData() {
        osyseList();
    }

    /**
     * The banner's pages come straight from the section's banner list, one ImageBannerOEHolderView
     * per entry.
     */
    private void setBanner(List<OctogenarianSuedYangSunEntirelEntity.BannerBean> banner, ConvenientBanner osyss_cbanner) {

        osyss_cbanner.setPages(new CBViewHolderCreator<ImageBannerOEHolderView>() {
            @Override
            public ImageBannerOEHolderView createHolder() {
                return new ImageBannerOEHolderView();
            }
        }, banner)
                .setPageIndicator(new int[]{R.drawable.ty_in, R.drawable.ty_on})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // ConvenientBanner takes the interval in milliseconds, so pages advance every 30 seconds.
        osyss_cbanner.startTurning(30000);
    }


    /**
     * Renders one section's articles as a vertical list inside the outer row and opens the article
     * web page on tap.
     */
    private void setArticleList(List<OctogenarianSuedYangSunEntirelEntity.ArticleListBean> article_list, RecyclerView osyss_top_rv) {
        osyss_top_rv.setNestedScrollingEnabled(false);
        osyss_top_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonAdapter<OctogenarianSuedYangSunEntirelEntity.ArticleListBean> articleListBeanCommonAdapter = new CommonAdapter<OctogenarianSuedYangSunEntirelEntity.ArticleListBean>(getActivity(), R.layout.item_octogenarian_sued_yang_sun_sntirel_top, article_list) {
            @Override
            protected void convert(ViewHolder holder, OctogenarianSuedYangSunEntirelEntity.ArticleListBean articleListBean, int position) {
                holder.setText(R.id.article_list_title_tv, articleListBean.getTitle());
                holder.setText(R.id.article_list_content_tv, articleListBean.getContent());
                holder.setText(R.id.article_name_tv, articleListBean.getNickname());
                // Numeric counts are concatenated with an empty string so setText gets a String
                // and not an int that would be read as a resource id.
                holder.setText(R.id.article_list_commentnum_tv, "" + articleListBean.getCommentnum());
                holder.setText(R.id.article_list_hits_tv, "" + articleListBean.getHits());

                BorderTextView article_list_tag_tv = holder.getView(R.id.article_list_tag_tv);
                // A tag is shown only when a colour is supplied; without a colour the tag view is
                // hidden even if a tag name exists.
                if (!TextUtils.isEmpty(articleListBean.getTag_colour())) {
                    article_list_tag_tv.setVisibility(View.VISIBLE);
                    article_list_tag_tv.setTextColorString(articleListBean.getTag_colour());
                    article_list_tag_tv.setText(articleListBean.getTag_name());
                } else {
                    article_list_tag_tv.setVisibility(View.GONE);
                }

                CircleImageView article_headpic_iv = holder.getView(R.id.article_headpic_iv);
                ImageView article_iv = holder.getView(R.id.article_iv);
                Glide.with(mContext)
                        .load(articleListBean.getHeadpic())
                        .centerCrop()
                        .error(R.drawable.image_my_head_portrait)
                        .into(article_headpic_iv);
                Glide.with(mContext)
                        .load(articleListBean.getImage())
                        .centerCrop()
                        .error(R.drawable.bg_img_error)
                        .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                        .into(article_iv);
                // Decoration images cycle through four styles by month
                if (articleListBean.getCreatetime() == 1 || articleListBean.getCreatetime() == 5 || articleListBean.getCreatetime() == 9) {
                    holder.setImageResource(R.id.article_list_top_iv, R.drawable.image_home_culture_top_one);
                    holder.setImageResource(R.id.article_list_bottom_iv, R.drawable.image_home_culture_bottom_one);
                } else if (articleListBean.getCreatetime() == 2 || articleListBean.getCreatetime() == 6 || articleListBean.getCreatetime() == 10) {
                    holder.setImageResource(R.id.article_list_top_iv, R.drawable.image_home_culture_top_two);
                    holder.setImageResource(R.id.article_list_bottom_iv, R.drawable.image_home_culture_bottom_two);
                } else if (articleListBean.getCreatetime() == 3 || articleListBean.getCreatetime() == 7 || articleListBean.getCreatetime() == 11) {
                    holder.setImageResource(R.id.article_list_top_iv, R.drawable.image_home_culture_top_three);
                    holder.setImageResource(R.id.article_list_bottom_iv, R.drawable.image_home_culture_bottom_three);
                } else if (articleListBean.getCreatetime() == 4 || articleListBean.getCreatetime() == 8 || articleListBean.getCreatetime() == 12) {
                    holder.setImageResource(R.id.article_list_top_iv, R.drawable.image_home_culture_top_four);
                    holder.setImageResource(R.id.article_list_bottom_iv, R.drawable.image_home_culture_bottom_four);
                }
                holder.setText(R.id.article_list_bottom_tv, articleListBean.getCreatetime() + "月");
            }
        };

        osyss_top_rv.setAdapter(articleListBeanCommonAdapter);
        articleListBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The list index of the clicked row selects the article from the captured
                // article_list, so the list must not change while it is displayed.
                Intent intent = new Intent(getActivity(), ArticleEvaluateWebActivity.class);
                intent.putExtra("title", article_list.get(position).getTitle());
                intent.putExtra("Url", article_list.get(position).getH5url());
                intent.putExtra("id", article_list.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Renders one section's homestays as a horizontal carousel, adjusting edge margins so the
     * first and last cards are inset from the screen edges.
     */
    private void setHomestayList(List<OctogenarianSuedYangSunEntirelEntity.HomestayListBean> homestay_list, RecyclerView osyss_bottom_rv) {
        osyss_bottom_rv.setNestedScrollingEnabled(false);
        osyss_bottom_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        CommonAdapter<OctogenarianSuedYangSunEntirelEntity.HomestayListBean> homestayListBeanCommonAdapter = new CommonAdapter<OctogenarianSuedYangSunEntirelEntity.HomestayListBean>(getActivity(), R.layout.item_octogenarian_sued_yang_sun_sntirel_bottom, homestay_list) {
            @Override
            protected void convert(ViewHolder holder, OctogenarianSuedYangSunEntirelEntity.HomestayListBean homestayListBean, int position) {
                // Both spacings are converted from dp to pixels so the insets stay the same
                // physical size across screen densities.
                int spaceLarge = DensityUtils.dp2px(mContext, 15.0F);
                int spaceSmall = DensityUtils.dp2px(mContext, 10.0F);
                RelativeLayout lLayout = holder.getView(R.id.homestay_list_llayout);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lLayout.getLayoutParams();
                // The layout's original margins are saved in a tag the first time a view is bound,
                // before any override, so a recycled view can restore them later.
                Object saved = lLayout.getTag(R.id.homestay_list_llayout);
                if (saved == null) {
                    saved = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
                    lLayout.setTag(R.id.homestay_list_llayout, saved);
                }
                int[] layoutMargins = (int[]) saved;
                // With 15 dp as spaceLarge and 10 dp as spaceSmall, the first card gets 15 dp left
                // and 10 dp right, the last gets 15 dp right, and middle cards get their saved
                // margins back; a single-item list takes the first branch only.
                if (position == 0) {
                    lp.setMargins(spaceLarge, 0, spaceSmall, 0);
                } else if (position == homestay_list.size() - 1) {
                    lp.setMargins(0, 0, spaceLarge, 0);
                } else {
                    lp.setMargins(layoutMargins[0], layoutMargins[1], layoutMargins[2], layoutMargins[3]);
                }
                // Setting the params again triggers a new layout pass so the changed margins take
                // effect.
                lLayout.setLayoutParams(lp);

                ImageView homestay_list_iv = holder.getView(R.id.homestay_list_iv);
                Glide.with(mContext)
                        .load(homestayListBean.getUrl())
                        .centerCrop()
                        .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                        .error(R.drawable.image_order_list)
                        .into(homestay_list_iv);
                holder.setText(R.id.homestay_list_house_info_iv, homestayListBean.getHouse_info());
                // The price is prefixed with the yuan sign and shown as returned, with no rounding
                // or formatting.
                holder.setText(R.id.homestay_list_price_iv, "¥" + homestayListBean.getPrice());
            }
        };

        osyss_bottom_rv.setAdapter(homestayListBeanCommonAdapter);
        homestayListBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                // The id is turned into a String because the detail screen receives it as a String
                // extra.
                intent.putExtra("id", "" + homestay_list.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Asks the server for category "3" content scoped to the city and province currently held as
     * static values in HomeFragment.
     */
    public void osyseList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "3");
        map.put("city_name", HomeFragment.CITY_NAME);
        map.put("province_name", HomeFragment.PROVINCE_NAME);

        // The request runs on the IO scheduler and its callbacks run on the main thread, so onNext
        // can touch the adapter directly.
        osyseSubscription = ServiceFactory.getMainIns().osyseList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<OctogenarianSuedYangSunEntirelEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only show a short toast; the list keeps whatever it showed
                        // before.
                        Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<OctogenarianSuedYangSunEntirelEntity>> result) {

                        // Clearing before adding makes each response replace the list rather than
                        // append to it.
                        if (sunEntirelEntityList != null) {
                            sunEntirelEntityList.clear();
                        }
                        sunEntirelEntityList.addAll(result.getData());
                        sunEntirelEntityAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the superclass, which fills osyssRv and
        // articleMoreTv.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the superclass call nulls the view fields so the destroyed view
        // hierarchy is no longer referenced.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // The field stays null until osyseList has run, hence the check before unsubscribing.
        if (osyseSubscription != null) {
            osyseSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
