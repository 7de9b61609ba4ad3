/*
 * Shows one lodging order, fetched by the "htradeno" intent extra, and offers the actions its
 * status allows. onCreate binds the views, starts the detail request and wires the click handlers.
 * When the request delivers on the main thread, the order is stored in data and bindData fills the
 * page, choosing labels and which controls are visible from the order status. Handlers that need
 * the order return early until data is set. The action button then either posts a check-out update
 * and closes the page or opens the comment page; sharing fetches share content before showing a
 * share dialog; the address opens a routing sheet for map apps.
 */
package com.calsalia.wealth.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.IcelandConfig;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.Utils.Utils;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.HomeFragment;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.CallPopup;
import com.calsalia.view.ActionSheetDialog;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.wealth.order.entity.OrderListInfo;
import com.calsalia.wealth.order.entity.ShareEntity;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @ClassName: OrderLiveActivity
 * @Description: 订单入住页面
 */

public class OrderLiveActivity extends BaseActivity {

    /**
     * Points at the running instance from onCreate until onDestroy, which clears it only if it
     * still points at that same instance.
     */
    static Activity orderLiveActivity;

    /**
     * The views below are filled in by ButterKnife.bind in onCreate, so they are null if touched
     * before that call.
     */
    @BindView(R.id.live_status)
    TextView liveStatus;
    @BindView(R.id.live_imageview)
    ImageView liveImageview;
    @BindView(R.id.live_address)
    TextView liveAddress;
    @BindView(R.id.live_detail_address)
    TextView liveDetailAddress;
    @BindView(R.id.live_floor_numberno)
    TextView liveFloorNumberno;
    @BindView(R.id.layout_view)
    LinearLayout layoutView;
    @BindView(R.id.order_tradeno)
    TextView orderTradeno;
    @BindView(R.id.layout_live)
    LinearLayout layoutLive;
    @BindView(R.id.layout_house_detail)
    LinearLayout layoutHouseDetail;
    @BindView(R.id.live_time)
    TextView liveTime;
    @BindView(R.id.live_tel)
    TextView liveTel;
    @BindView(R.id.live_username)
    TextView liveUsername;
    @BindView(R.id.live_pay_tradeno)
    TextView livePayTradeno;
    @BindView(R.id.live_pay_time)
    TextView livePayTime;
    @BindView(R.id.im_hasbill)
    ImageView imHasbill;
    @BindView(R.id.layout_hasbill)
    LinearLayout layoutHasbill;
    @BindView(R.id.im_hasinsurance)
    ImageView imHasinsurance;
    @BindView(R.id.layout_hasinsurance)
    LinearLayout layoutHasinsurance;
    @BindView(R.id.im_haspickup)
    ImageView imHaspickup;
    @BindView(R.id.layout_haspickup)
    LinearLayout layoutHaspickup;
    @BindView(R.id.order_toolbar)
    IcelandToolbar orderToolbar;
    @BindView(R.id.order_evaluate_btn)
    Button orderEvaluateBtn;
    @BindView(R.id.layout_mobail)
    LinearLayout layoutMobail;
    @BindView(R.id.layout_detail)
    LinearLayout layoutDetail;
    @BindView(R.id.layout_hasall)
    LinearLayout layoutHasall;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.layout_deposit)
    LinearLayout layoutDeposit;
    @BindView(R.id.tv_leftamount)
    TextView tvLeftamount;
    @BindView(R.id.layout_leftamount)
    LinearLayout layoutLeftamount;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.layout_point)
    LinearLayout layoutPoint;
    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.textView13)
    TextView textView13;
    /**
     * The loaded order; null until the detail request delivers, which is why the click handlers
     * that use it check it first.
     */
    private OrderListInfo data;
    /**
     * Kept so onDestroy can unsubscribe the detail request and stop it from binding into a
     * destroyed page.
     */
    private Subscription detailSubscription;
    @BindView(R.id.order_share)
    LinearLayout orderShare;
    /**
     * Set by getShare's response just before showShare runs, and read only inside showShare.
     */
    ShareEntity mShareEntity;
    /**
     * A new share dialog is created on each showShare call; the field lets the click handlers
     * built there dismiss it.
     */
    Dialog dialog;
    @BindView(R.id.person_list_rv)
    RecyclerView personListRv;
    @BindView(R.id.person_list_rv_ll)
    LinearLayout personListRvLl;
    @BindView(R.id.spread_tv)
    ImageView spreadTv;
    @BindView(R.id.person_list_ll)
    LinearLayout personListLl;
    @BindView(R.id.order_username)
    TextView orderUsername;

    /**
     * Built in bindData over personList, which it renders one row per traveller with name and
     * phone.
     */
    private CommonAdapter<OrderListInfo.UserRelationBean> personLissAdapter;
    /**
     * Toggle flag for the traveller list: 0 means collapsed, 1 means expanded. Each tap on
     * personListLl flips it and shows or hides personListRvLl to match.
     */
    private int PERSONLIST = 0;// 旅客不展示：0 展示：1
    /**
     * Filled from the order's user_relation list in bindData; its size also feeds the "已添加N人"
     * summary.
     */
    private List<OrderListInfo.UserRelationBean> personList = new ArrayList<>();


    /**
     * Binds views before anything touches them, then starts the detail request. initView runs
     * after the request starts, but the result comes through the main-thread scheduler, so
     * bindData still runs after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_live);
        ButterKnife.bind(this);
        getData(getIntent().getStringExtra("htradeno"));
        orderLiveActivity = this;
        initView();
    }

    /**
     * Unsubscribing first keeps a late detail response from calling bindData after the views are
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        // The identity check leaves the static reference alone if a newer instance has already
        // replaced it.
        if (orderLiveActivity == this) {
            orderLiveActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Wires every handler once; those that use the order read data when tapped, not when wired, so
     * they see whatever has loaded by then.
     */
    private void initView() {
        layoutDetail.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        layoutMobail.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        layoutView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        // throttleFirst lets one tap through and ignores the rest for 2 seconds, so a quick double
        // tap sends only one status update or opens only one comment page.
        RxView.clicks(orderEvaluateBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (data == null) {
                            return;
                        }
                        //**************************************
                        // 根据數據狀態 在点击时进行跳转
                        // 离店、评价操作
                        //**************************************
                        if (orderEvaluateBtn.getText().toString().equals("离店")) {// 点击离店
                            // The button text is the state switch here: bindData sets it to "离店"
                            // only for the LIVE status, and that tap sends the "unjudge" update
                            // for this order.
                            updateOrderStatus(data.getHtradeno(), "unjudge");
                        } else {// 跳转评价页面
                            // Any other text leads here, passing the order number and home id that
                            // the comment page needs.
                            Intent intent = new Intent(OrderLiveActivity.this, CommentOnActivity.class);
                            intent.putExtra("htradeno", data.getHtradeno());
                            intent.putExtra("homeid", data.getHomeid());
                            startActivity(intent);
                        }
                    }
                });

        // The toolbar's right action opens a call popup centred over the toolbar.
        orderToolbar.setRightClickListener(new IcelandToolbar.RightClickListener() {
            @Override
            public void onRightClick() {
                PopupWindow popupWindow = new CallPopup(OrderLiveActivity.this, "联系客服", "000-0000-0000");
                popupWindow.showAtLocation(orderToolbar, Gravity.CENTER, 0, 0);
            }
        });

        //地址的导航
        liveDetailAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MapAddress();
            }
        });

        // Opens the listing page, passing the order's home id under the "id" extra.
        layoutHouseDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转房源详情
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(mContext, HouseDetailActivity.class);
                intent.putExtra("id", data.getHomeid());
                startActivity(intent);
            }
        });

        // 分享
        RxView.clicks(orderShare)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (data == null) {
                            return;
                        }
                        // If storage write permission is missing, this tap only requests it with
                        // request code 1 and shares nothing; once it is granted, a tap fetches the
                        // share content.
                        if (ContextCompat.checkSelfPermission(OrderLiveActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(OrderLiveActivity.this, perms, 1);
                        } else {
                            getShare();
                        }
                    }
                });


        // 旅客列表
        personListLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: from the starting value 0, the first tap sets 1, shows the list and
                // swaps the arrow image; a second tap reverses all three.
                if (PERSONLIST == 0) {//旅客展开
                    PERSONLIST = 1;
                    personListRvLl.setVisibility(View.VISIBLE);
                    spreadTv.setBackgroundResource(R.drawable.image_home_house_1);
                } else {
                    PERSONLIST = 0;
                    personListRvLl.setVisibility(View.GONE);
                    spreadTv.setBackgroundResource(R.drawable.image_home_house_2);
                }
            }
        });
    }

    /**
     * Asks for share content for the order's home and shows the share dialog once it arrives;
     * errors only raise a toast with the exception message.
     */
    private void getShare() {
        ServiceFactory.getMainIns().getShare(data.getHomeid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ShareEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 网络相关错误通用处理
                        Toast.makeText(OrderLiveActivity.this, e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<ShareEntity> listHttpResult) {
                        // Stores the response before calling showShare, because showShare reads
                        // title, link, content and icon from mShareEntity.
                        mShareEntity = listHttpResult.getData();
                        showShare();
                    }
                });
    }


    // 地图导航
    public void MapAddress() {
        // Builds a two-item action sheet; both items route from HomeFragment's stored
        // LATITUDE/LONGITUDE to the order's lati/longi. If the chosen app's package is not
        // installed, it shows "没有安装此应用" instead.
        if (data == null) {
            return;
        }
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Utils.isInstalled(OrderLiveActivity.this, "com.autonavi.minimap")) {
                                    Intent intent = new Intent();
                                    // Origin and destination go into the slat/slon and dlat/dlon
                                    // query parameters of the first app's route URI.
                                    intent.setData(Uri.parse("androidamap://route?sourceApplication=softname&slat="
                                            + HomeFragment.LATITUDE + "&slon="
                                            + HomeFragment.LONGITUDE + "&dlat="
                                            + data.getLati() + "&dlon="
                                            + data.getLongi()
                                            + "&dev=0&m=0&t=2"));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(OrderLiveActivity.this, "没有安装此应用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                .addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Utils.isInstalled(OrderLiveActivity.this, "com.baidu.BaiduMap")) {
                                    Intent intent = new Intent();
                                    try {
                                        // The second app is reached through an "intent:" URI that
                                        // Intent.parseUri turns into an Intent carrying the bdapp
                                        // scheme and the target package. Origin and destination
                                        // are written as "latlng:lat,lon" pairs.
                                        intent = Intent.parseUri("intent://map/direction?origin=latlng:"
                                                + HomeFragment.LATITUDE + ","
                                                + HomeFragment.LONGITUDE
                                                + "|name:&destination=latlng:"
                                                + data.getLati() + ","
                                                + data.getLongi()
                                                + "|name:&mode=driving&src=Name|AppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(intent); //启动调用
                                } else {
                                    Toast.makeText(OrderLiveActivity.this, "没有安装此应用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).show();
    }

    /**
     * 打开分享并定制分享面板的样式
     */
    public void showShare() {

        // Full-screen-styled dialog inflated from dialog_share; the four share rows and the close
        // icon are looked up in that inflated view, not in the activity layout.
        dialog = new Dialog(OrderLiveActivity.this, R.style.Dialog_FullScreen);
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);

        LinearLayout layout_share_weChat_space = (LinearLayout) view.findViewById(R.id.layout_share_weChat_space);
        LinearLayout layout_share_weChat = (LinearLayout) view.findViewById(R.id.layout_share_weChat);
        LinearLayout layout_share_qq_zone = (LinearLayout) view.findViewById(R.id.layout_share_qq_zone);
        LinearLayout layout_share_qq = (LinearLayout) view.findViewById(R.id.layout_share_qq);
        ImageView imageShareOrderClose = (ImageView) view.findViewById(R.id.image_share_order_close);

        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        // The window is stretched to full width with content height, and its gravity is set to
        // centre above.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.show();

        imageShareOrderClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // One UMWeb, built from the fetched link, title, content and icon, is reused by all four
        // share rows, which differ only in their SHARE_MEDIA platform.
        String url = mShareEntity.getLink();
        final UMWeb web = new UMWeb(url);
        web.setTitle(mShareEntity.getTitle());
        web.setDescription(mShareEntity.getContent());
        web.setThumb(new UMImage(OrderLiveActivity.this, mShareEntity.getIcon()));

        layout_share_weChat_space.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row shares the web page to its platform, reports through umShareListener,
                // then closes the dialog right away without waiting for the result.
                new ShareAction(OrderLiveActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();
            }
        });

        layout_share_weChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(OrderLiveActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();
            }
        });

        layout_share_qq_zone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(OrderLiveActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();
            }
        });

        layout_share_qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(OrderLiveActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();
            }
        });

    }


    /**
     * Share callbacks only give feedback: a toast for success, failure or cancel, plus a debug log
     * of the platform or the error message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(OrderLiveActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(OrderLiveActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(OrderLiveActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Fills the page from one order. Most values are shown as given; the branches below choose
     * labels, waived amounts and which rows to hide.
     */
    private void bindData(OrderListInfo item) {

        // Amount "0" shows "已抵扣"; any other value is prefixed with ¥, so "120" becomes "¥120".
        if ("0".equals(item.getAmount())) {
            tvNet.setText("已抵扣");
        } else {
            tvNet.setText("¥" + item.getAmount());
        }

        //***************************************************
        // 入住状态--UNlIVE(待入住) LIVE(已入住) UNEVALUATE(待评价) CANCEL(已取消) EVALUATE(已评价)
        // 根据订单状态来内容变化
        orderTradeno.setText(item.getHtradeno());
        // The status string is compared with each ORDER_STATUS name. Each branch sets the status
        // label and the visibility of the action button, the share row and layoutView. A status
        // that matches none leaves those views as the layout defines them.
        if (item.getStatus().equals(IcelandConfig.ORDER_STATUS.UNlIVE.toString())) { // 待入住
            liveStatus.setText("待入住");
            orderEvaluateBtn.setVisibility(View.GONE);
            layoutView.setVisibility(View.VISIBLE);
            orderShare.setVisibility(View.GONE);
            layoutLive.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else if (item.getStatus().equals(IcelandConfig.ORDER_STATUS.LIVE.toString())) {//已入住
            liveStatus.setText("已入住");
            orderEvaluateBtn.setVisibility(View.VISIBLE);
            orderShare.setVisibility(View.GONE);
            // LIVE is the only status that sets the button text, and that text is what the click
            // handler in initView tests to send the check-out update.
            orderEvaluateBtn.setText("离店");
            layoutLive.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else if (item.getStatus().equals(IcelandConfig.ORDER_STATUS.UNEVALUATE.toString())) {//待评价
            // The button is shown but its text is not set here, so it keeps the layout's text, and
            // a tap opens the comment page unless that text is "离店".
            liveStatus.setText("待评价");
            orderEvaluateBtn.setVisibility(View.VISIBLE);
            layoutView.setVisibility(View.VISIBLE);
            orderShare.setVisibility(View.GONE);
            layoutLive.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else if (item.getStatus().equals(IcelandConfig.ORDER_STATUS.CANCEL.toString())) {//已取消
            liveStatus.setText("已取消");
            orderEvaluateBtn.setVisibility(View.GONE);
            layoutView.setVisibility(View.GONE);

            orderShare.setVisibility(View.GONE);
            layoutLive.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else if (item.getStatus().equals(IcelandConfig.ORDER_STATUS.EVALUATE.toString())) {//已评价
            // Only EVALUATE shows the share row, and it also swaps layoutLive's white background
            // for the share drawable.
            liveStatus.setText("已评价");
            orderEvaluateBtn.setVisibility(View.GONE);
            layoutView.setVisibility(View.VISIBLE);
            orderShare.setVisibility(View.VISIBLE);
            layoutLive.setBackgroundResource(R.drawable.image_order_share);
        }
        // 房源图片
        Glide.with(this)
                .load(item.getImg())
                .error(R.drawable.image_order_list) // 加载失败，默认加载图片
                .into(liveImageview);
        //房源地址
        liveAddress.setText(item.getCity() + item.getArea() + item.getTitle());
        // Example: floor "3" and room "302" display as "3楼302号".
        liveFloorNumberno.setText(item.getFloor() + "楼" + item.getRoomno() + "号");
        liveDetailAddress.setText(item.getProvince() + item.getCity() + item.getArea() + item.getAddress());

        // 入住日期
        String intime = item.getIntime().substring(0, 10).replace("-", ".");
        // Each date keeps its first ten characters with dashes turned into dots, so yyyy-MM-dd
        // becomes yyyy.MM.dd. The two dates are then joined with "-".
        String outtime = item.getOuttime().substring(0, 10).replace("-", ".");
        liveTime.setText(intime + "-" + outtime);
        liveUsername.setText(item.getRealname());
        liveTel.setText(item.getPhone());
        livePayTradeno.setText(item.getPaytradeno());
        livePayTime.setText(item.getPaytime());

        // If all three extras are "0", the whole extras block is hidden; otherwise only the rows
        // whose flag is "0" are hidden. Any other flag value keeps its row.
        if ("0".equals(item.getHasbill()) && "0".equals(item.getHasinsurance()) && "0".equals(item.getHaspickup())) {
            layoutHasall.setVisibility(View.GONE);
        } else {
            if ("0".equals(item.getHasbill())) {
                layoutHasbill.setVisibility(View.GONE);
            }

            if ("0".equals(item.getHasinsurance())) {
                layoutHasinsurance.setVisibility(View.GONE);
            }

            if ("0".equals(item.getHaspickup())) {
                layoutHaspickup.setVisibility(View.GONE);
            }
        }

        tvTotal.setText("¥" + item.getTotal());
        tvPrice.setText("¥" + item.getPrice());

        // Both "0.00" and "0" count as a waived deposit and show "押金已免"; any other text shows with
        // ¥.
        if ("0.00".equals(item.getDeposit()) || "0".equals(item.getDeposit())) {
            tvDeposit.setText("押金已免");
        } else {
            tvDeposit.setText("¥" + item.getDeposit());
        }

        // 旅客列表
        personList.addAll(item.getUser_relation());

        // Example: two travellers and hasinsurance "1" give "已添加2人/已添加保险"; any other value says
        // "未添加保险".
        if ("1".equals(item.getHasinsurance())) {
            orderUsername.setText("已添加" + personList.size() + "人/" + "已添加保险");
        } else {
            orderUsername.setText("已添加" + personList.size() + "人/" + "未添加保险");
        }

        personListRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over personList after it is filled, so the first layout already
        // shows every traveller.
        personLissAdapter = new CommonAdapter<OrderListInfo.UserRelationBean>(mContext, R.layout.item_orderperson_list, personList) {
            @Override
            protected void convert(ViewHolder holder, OrderListInfo.UserRelationBean s, int position) {
                holder.setText(R.id.person_list_name_tv, s.getName());
                holder.setText(R.id.person_list_phone_tv, s.getPhone());
            }
        };
        personListRv.setAdapter(personLissAdapter);

        // 其他优惠券
        if (!"0".equals(item.getCost()) && !"0.00".equals(item.getCost())) {
            // A non-zero cost shows as a deduction, e.g. "15.50" becomes "- ¥15.50".
            tvLeftamount.setText("- ¥" + item.getCost());
        } else {
            // A cost of "0" or "0.00" hides the deduction row.
            layoutLeftamount.setVisibility(View.GONE);
        }

        // 积分抵扣
        if (TextUtils.isEmpty(item.getCouponfee())) {
            // TextUtils.isEmpty covers both null and "", and either one hides the points row.
            layoutPoint.setVisibility(View.GONE);
        } else {
            tvPoint.setText("- ¥" + item.getCouponfee());
        }

    }

    /**
     * 获取订单详情数据
     */
    private void getData(String id) {
        // The subscription is kept in detailSubscription so onDestroy can cancel it. Errors show
        // the exception message as a long toast and leave data null, so the handlers that need the
        // order stay inert.
        detailSubscription = ServiceFactory.getMainIns().getOrderListDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<OrderListInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(OrderLiveActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult<OrderListInfo> result) {
                        // data is assigned before bindData so the click handlers see the same
                        // order that is shown.
                        data = result.getData();
                        bindData(result.getData());
                    }
                });
    }

    /**
     * 更新订单状态（评价 离店）
     */
    private void updateOrderStatus(String hTradNo, String opt) {
        // Posts the status change given by opt; initView's leave branch is the caller and passes
        // "unjudge". The request is not stored, so it is not cancelled in onDestroy.
        ServiceFactory.getMainIns().updateOrderStatus(hTradNo, opt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // On success the page closes; on error it stays open and shows the
                        // message.
                        ToastUtils.showToast("离店成功");
                        finish();
                    }
                });
    }
}
