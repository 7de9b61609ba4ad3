/*
 * Shows one unpaid order, fetched by the "htradeno" intent extra, and lets the user act on it. The
 * user can pick a payment method, open the separate payment screen, cancel the order, open the
 * house detail, or get a route to the address in a map app. getData loads the order on an IO
 * thread, and bindData then stores it in mOrderData and fills the views; most click handlers
 * return early until that field is set. onResume refreshes the balance label through
 * getMemberInfo. EventBus registration in onCreate and unregistration in onDestroy bracket the
 * activity's life, so a PayStatusEvent.ORDER_LIST posted elsewhere re-posts the trade number and
 * closes this screen.
 */
package com.calsalia.wealth.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.IcelandConfig;
import com.calsalia.MyApplication;
import com.calsalia.R;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.Utils.Utils;
import com.calsalia.account.entity.MemberInfo;
import com.calsalia.entity.HttpResult;
import com.calsalia.entity.PayStatusEvent;
import com.calsalia.entity.TransTradeNoEvent;
import com.calsalia.home.HomeFragment;
import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.PaymentOfAnOrderActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.ConfirmPopup;
import com.calsalia.view.ActionSheetDialog;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.wealth.order.entity.OrderListInfo;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderUnPayActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
     * destroying an older instance cannot null out a newer one.
     */
    public static OrderUnPayActivity instance;
    @BindView(R.id.selectWeChat_imageView)
    ImageView mWeChat;
    @BindView(R.id.selectAlipay_imageView)
    ImageView mAlipay;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_imageview)
    ImageView orderImageview;
    @BindView(R.id.order_title)
    TextView orderTitlee;
    @BindView(R.id.order_roomnumber)
    TextView orderRoomnumber;
    @BindView(R.id.order_detail)
    TextView orderDetail;
    @BindView(R.id.order_tel)
    TextView orderTel;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_username)
    TextView orderUsername;
    @BindView(R.id.order_balance)
    TextView orderBalance;
    @BindView(R.id.order_pay_btns)
    TextView orderPayBtns;
    @BindView(R.id.layout_detail)
    LinearLayout layoutDetail;
    @BindView(R.id.layout_mobail)
    LinearLayout layoutMobail;
    @BindView(R.id.layout_pay_status)
    LinearLayout layoutPayStatus;
    @BindView(R.id.selectMember_imageView)
    ImageView selectMember;
    @BindView(R.id.layout_money)
    LinearLayout layoutMoney;
    @BindView(R.id.layout_unpay)
    LinearLayout layoutUnpay;
    @BindView(R.id.layout_hasall)
    LinearLayout layoutHasall;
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
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.spread_tv)
    ImageView spreadTv;
    @BindView(R.id.person_list_ll)
    LinearLayout personListLl;
    @BindView(R.id.person_list_rv)
    RecyclerView personListRv;
    @BindView(R.id.person_list_rv_ll)
    LinearLayout personListRvLl;
    @BindView(R.id.layout_house_detail)
    LinearLayout layoutHouseDetail;
    @BindView(R.id.toolbar)
    IcelandToolbar orderToolbar;
    /**
     * Written only by the three selector click handlers and read only in doPay's onNext; it stays
     * null until a selector is tapped.
     */
    private OrderUnPayActivity.PayType mPayType;
    private IWXAPI mWeiXinApi;
    /**
     * Label value computed in getMemberInfo from the stored left amount, clamped at zero.
     */
    private Double money;
    /**
     * Null until the detail request delivers; the click handlers in initViewClickListener check
     * it, but onEventMainThread dereferences it directly.
     */
    private OrderListInfo mOrderData;
    /**
     * Backing list shared by reference with personLissAdapter; bindData appends the order's
     * related people to it.
     */
    private List<OrderListInfo.UserRelationBean> personList = new ArrayList<>();
    private CommonAdapter<OrderListInfo.UserRelationBean> personLissAdapter;
    /**
     * Expand flag for the people list: 0 means collapsed and 1 means expanded, flipped on each
     * personListLl click.
     */
    private int PERSONLIST = 0;

    /**
     * Each payment method carries the code sent to the server as payType; doPay branches on the
     * enum constant itself, not on the code.
     */
    private static enum PayType {
        ALi_PAY("1"),
        WE_CHAT_PAY("2"),
        MEMBER("4");

        private String payTypeNo;

        PayType(String payTypeNo) {
            this.payTypeNo = payTypeNo;
        }

        public String getPayTypeNo() {
            return this.payTypeNo;
        }
    }

    /**
     * Pairs each resultStatus code returned by the Alipay SDK's payV2 with the message toasted to
     * the user.
     */
    private static enum AliResultStatus {
        STATUS_SUCCESS("9000", "订单支付成功"),
        STATUS_WAIT("8000", "订单正在处理中"),
        STATUS_FAIL("4000", "订单支付失败"),
        STATUS_DUPLICATE("5000", "该订单已经进行支付"),
        STATUS_CANCEL("6001", "您取消了支付"),
        STATUS_NETWORK_ERROR("6002", "网络连接异常，请检查网络设置"),
        STATUS_NOT_KNOW("6004", "支付结果未知"),
        STATUS_OTHER_ERROR("-1", "未知支付错误");

        private String statusCode;
        private String statusMsg;

        private AliResultStatus(String statusCode, String statusMsg) {
            this.statusCode = statusCode;
            this.statusMsg = statusMsg;
        }

        public String getStatusMsg() {
            return this.statusMsg;
        }

        /**
         * A code not listed, for example "1234", falls to STATUS_OTHER_ERROR just like "-1"; a
         * null argument makes the string switch throw NullPointerException.
         */
        public static OrderUnPayActivity.AliResultStatus getStatus(String resultCode) {
            OrderUnPayActivity.AliResultStatus status;
            switch(resultCode) {
                case "9000":
                    status = STATUS_SUCCESS;
                    break;
                case "8000":
                    status = STATUS_WAIT;
                    break;
                case "4000":
                    status = STATUS_FAIL;
                    break;
                case "5000":
                    status = STATUS_DUPLICATE;
                    break;
                case "6001":
                    status = STATUS_CANCEL;
                    break;
                case "6002":
                    status = STATUS_NETWORK_ERROR;
                    break;
                case "6004":
                    status = STATUS_NOT_KNOW;
                    break;
                case "-1":
                    status = STATUS_OTHER_ERROR;
                    break;
                default:
                    status = STATUS_OTHER_ERROR;
            }

            return status;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_unpay);
        instance = this;
        // Paired with the unregister call in onDestroy; without that call the bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);
        // Must run before getData and initViewClickListener, because the listener setup and the
        // later bindData both use the bound views.
        ButterKnife.bind(this);
        // A missing extra passes null as the order id to the request.
        this.getData(this.getIntent().getStringExtra("htradeno"));
        this.initViewClickListener();
        // The API object is only used later, in doPay's onNext.
        this.mWeiXinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Each click toggles the people list between visible and gone and swaps the arrow drawable
        // to match PERSONLIST.
        this.personListLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PERSONLIST == 0) {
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
     * Requires mOrderData to be loaded when ORDER_LIST arrives, since its trade number is read
     * without a null check; other PayStatusEvent values, SUCCESS included, are ignored here.
     */
    @Subscribe
    public void onEventMainThread(PayStatusEvent event) {
        if (event == PayStatusEvent.ORDER_LIST) {
            EventBus.getDefault().post(new TransTradeNoEvent(this.mOrderData.getHtradeno()));
            this.finish();
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        // Only the detail request is tracked; cancelling it stops bindData from running on a
        // destroyed screen, while the other requests are not cancelled and can still call back.
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Whitens the section backgrounds, then wires every control; throttleFirst(2 s) keeps the
     * first tap and drops repeats within the next two seconds.
     */
    private void initViewClickListener() {
        this.layoutUnpay.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));
        this.layoutDetail.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));
        this.layoutMobail.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));
        this.layoutPayStatus.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));
        this.layoutMoney.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));
        // Each selector records its method in mPayType and leaves exactly one of the three icons
        // selected.
        RxView.clicks(this.mWeChat).throttleFirst(2L, TimeUnit.SECONDS).subscribe((aVoid) -> {
            this.mPayType = OrderUnPayActivity.PayType.WE_CHAT_PAY;
            this.mWeChat.setSelected(true);
            this.mAlipay.setSelected(false);
            this.selectMember.setSelected(false);
        });
        RxView.clicks(this.mAlipay).throttleFirst(2L, TimeUnit.SECONDS).subscribe((aVoid) -> {
            this.mPayType = OrderUnPayActivity.PayType.ALi_PAY;
            this.mWeChat.setSelected(false);
            this.mAlipay.setSelected(true);
            this.selectMember.setSelected(false);
        });
        RxView.clicks(this.selectMember).throttleFirst(2L, TimeUnit.SECONDS).subscribe((aVoid) -> {
            this.mPayType = OrderUnPayActivity.PayType.MEMBER;
            this.mWeChat.setSelected(false);
            this.mAlipay.setSelected(false);
            this.selectMember.setSelected(true);
        });
        // This button does not pay here: it hands total, trade number, cost (under "leftamount")
        // and contract to PaymentOfAnOrderActivity, turning cost and contract into strings by
        // concatenating them with "".
        RxView.clicks(this.orderPayBtns).throttleFirst(2L, TimeUnit.SECONDS).subscribe((aVoid) -> {
            if (this.mOrderData == null) {
                return;
            }
            Intent mIntent = new Intent(this.mContext, PaymentOfAnOrderActivity.class);
            mIntent.putExtra("total", this.mOrderData.getTotal());
            mIntent.putExtra("htradeno", this.mOrderData.getHtradeno());
            mIntent.putExtra("leftamount", "" + this.mOrderData.getCost());
            mIntent.putExtra("contract", "" + this.mOrderData.getContract());
            this.startActivity(mIntent);
        });
        // On confirm the popup calls updateOrder with opt "ccl"; dismissing the popup sends
        // nothing.
        this.orderToolbar.setRightClickListener(() -> {
            if (this.mOrderData == null) {
                return;
            }
            ConfirmPopup popup = new ConfirmPopup(this,"确认要取消订单吗？");
            popup.setConfirmListener(() -> {
                this.updateOrder(mOrderData.getHtradeno(),"ccl");
            });
            popup.showAtLocation(orderToolbar, Gravity.CENTER, 0, 0);
        });
        this.layoutHouseDetail.setOnClickListener((View view) -> {
            if (this.mOrderData == null) {
                return;
            }
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            // The house id is passed under the key "id".
            intent.putExtra("id",mOrderData.getHomeid());
            this.startActivity(intent);
        });

        this.orderDetail.setOnClickListener(view -> {
            if (this.mOrderData != null) {
                MapAddress();
            }
        });
    }

    /**
     * Requires mOrderData to be non-null, which the orderDetail click handler checks. Each sheet
     * item checks its app's package with Utils.isInstalled, then launches a route from
     * HomeFragment.LATITUDE/LONGITUDE to the order's lati/longi; otherwise it shows a short toast.
     */
    public void MapAddress() {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            public void onClick(int which) {
                if (Utils.isInstalled(OrderUnPayActivity.this, "com.autonavi.minimap")) {
                    Intent intent = new Intent();
                    // Coordinates go into the URI by plain string concatenation, so each value
                    // appears in its toString form without encoding.
                    intent.setData(Uri.parse("androidamap://route?sourceApplication=softname&slat=" + HomeFragment.LATITUDE + "&slon=" + HomeFragment.LONGITUDE + "&dlat=" + OrderUnPayActivity.this.mOrderData.getLati() + "&dlon=" + OrderUnPayActivity.this.mOrderData.getLongi() + "&dev=0&m=0&t=2"));
                    OrderUnPayActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(OrderUnPayActivity.this, "没有安装此应用", 0).show();
                }

            }
        }).addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            public void onClick(int which) {
                if (Utils.isInstalled(OrderUnPayActivity.this, "com.baidu.BaiduMap")) {
                    Intent intent = new Intent();

                    try {
                        // The "#Intent;...;package=...;end" fragment makes Intent.parseUri return
                        // an intent aimed at that one package with the bdapp scheme.
                        intent = Intent.parseUri("intent://map/direction?origin=latlng:" + HomeFragment.LATITUDE + "," + HomeFragment.LONGITUDE + "|name:&destination=latlng:" + OrderUnPayActivity.this.mOrderData.getLati() + "," + OrderUnPayActivity.this.mOrderData.getLongi() + "|name:&mode=driving&src=Name|AppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    OrderUnPayActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(OrderUnPayActivity.this, "没有安装此应用", 0).show();
                }

            }
        }).show();
    }

    private boolean isWXAppInstalledAndSupported() {
        // True only when the app is installed and reports a supported API level of at least
        // PAY_SUPPORTED_SDK_INT.
        boolean sIsWXAppInstalledAndSupported = this.mWeiXinApi.isWXAppInstalled() && this.mWeiXinApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        Log.i("xiaoyu", "sIsWXAppInstalledAndSupported: " + sIsWXAppInstalledAndSupported);
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Runs on every resume, so the balance label is re-fetched when the user returns from another
     * screen such as the payment screen.
     */
    protected void onResume() {
        super.onResume();
        this.getMemberInfo();
    }

    /**
     * The status text is set only for the UNPAY status; any other status leaves whatever text the
     * layout already holds.
     */
    private void bindData(OrderListInfo item) {
        this.mOrderData = item;
        this.orderNumber.setText(item.getHtradeno());
        if (item.getStatus().equals(IcelandConfig.ORDER_STATUS.UNPAY.toString())) {
            this.orderStatus.setText("待支付");
        }

        Glide.with(this).load(item.getImg()).error(R.drawable.image_order_list).into(this.orderImageview);
        this.orderTitlee.setText(item.getCity() + item.getArea() + item.getTitle());
        this.orderRoomnumber.setText(item.getFloor() + "楼" + item.getRoomno() + "号");
        this.orderDetail.setText(item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
        this.orderTel.setText(item.getPhone());
        // Takes the first ten characters of each time, turns each '-' into '.', and joins the two
        // with '-'; a string shorter than ten characters throws StringIndexOutOfBoundsException.
        String intime = item.getIntime().substring(0, 10).replace("-", ".");
        String outtime = item.getOuttime().substring(0, 10).replace("-", ".");
        this.orderTime.setText(intime + "-" + outtime);
        this.orderPrice.setText("¥" + item.getPrice());
        // When all three flags are "0" the whole extras block is hidden; otherwise each flag equal
        // to "0" hides only its own row, and any other value, null included, leaves the row shown.
        if ("0".equals(item.getHasbill()) && "0".equals(item.getHasinsurance()) && "0".equals(item.getHaspickup())) {
            this.layoutHasall.setVisibility(View.GONE);
        } else {
            if ("0".equals(item.getHasbill())) {
                this.layoutHasbill.setVisibility(View.GONE);
            }

            if ("0".equals(item.getHasinsurance())) {
                this.layoutHasinsurance.setVisibility(View.GONE);
            }

            if ("0".equals(item.getHaspickup())) {
                this.layoutHaspickup.setVisibility(View.GONE);
            }
        }
        this.tvTotal.setText("¥" + item.getTotal());
        this.tvPrice.setText("¥" + item.getPrice());
        // A deposit of "0" or "0.00" shows the waived text; any other string, such as "0.0" or
        // "500", is shown with a ¥ prefix.
        if (!"0".equals(item.getDeposit()) && !"0.00".equals(item.getDeposit())) {
            this.tvDeposit.setText("¥" + item.getDeposit());
        } else {
            this.tvDeposit.setText("押金已免");
        }
        // Appends rather than replaces, and the count shown below is taken from the list after
        // this append; the insurance suffix depends only on hasinsurance being "1".
        this.personList.addAll(item.getUser_relation());
        if ("1".equals(item.getHasinsurance())) {
            this.orderUsername.setText("已添加" + this.personList.size() + "人/已添加保险");
        } else {
            this.orderUsername.setText("已添加" + this.personList.size() + "人/未添加保险");
        }
        this.personListRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built after the list is filled and keeps the same personList reference.
        this.personLissAdapter = new CommonAdapter<OrderListInfo.UserRelationBean>(this.mContext, R.layout.item_orderperson_list, this.personList) {
            protected void convert(ViewHolder holder, OrderListInfo.UserRelationBean s, int position) {
                holder.setText(R.id.person_list_name_tv, s.getName());
                holder.setText(R.id.person_list_phone_tv, s.getPhone());
            }
        };
        this.personListRv.setAdapter(this.personLissAdapter);
    }

    private Subscription detailSubscription;

    private void getData(String id) {
        this.showWaitingDialog("加载中");
        // Runs the request on the IO scheduler and delivers on the main thread; the waiting dialog
        // is hidden in onNext, onCompleted and onError, so each outcome clears it.
        detailSubscription = ServiceFactory.getMainIns().getOrderListDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<OrderListInfo>>() {
            public void onCompleted() {
                OrderUnPayActivity.this.hideWaitingDialog();
            }

            public void onError(Throwable e) {
                OrderUnPayActivity.this.hideWaitingDialog();
                // Shows the throwable's message as a long toast; the order views stay empty and
                // mOrderData stays null.
                Toast.makeText(OrderUnPayActivity.this, e.getMessage(), 1).show();
            }

            public void onNext(HttpResult<OrderListInfo> result) {
                OrderUnPayActivity.this.hideWaitingDialog();
                OrderUnPayActivity.this.bindData(result.getData());
            }
        });
    }

    /**
     * Requests payment parameters for the trade number and pay-type code, then branches on
     * mPayType at response time: Alipay expects the data to be an order-info string, WeChat
     * expects a key/value map, and the member method simply finishes. When mPayType is null none
     * of the branches runs.
     */
    private void doPay(String hTradNo, String payType) {
        ServiceFactory.getMainIns().doPay(hTradNo, payType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                Toast.makeText(OrderUnPayActivity.this.mContext, e.getMessage(), 1).show();
            }

            public void onNext(HttpResult httpResult) {
                if (OrderUnPayActivity.this.mPayType == OrderUnPayActivity.PayType.ALi_PAY) {
                    String orderInfo = (String)httpResult.getData();
                    OrderUnPayActivity.this.doALiPay(orderInfo);
                } else if (OrderUnPayActivity.this.mPayType == OrderUnPayActivity.PayType.WE_CHAT_PAY) {
                    // Sets the application-wide flag before the request is handed to the WeChat
                    // client.
                    MyApplication.setWxFlag("WZF");
                    Map<String, String> map = (Map)httpResult.getData();
                    PayReq payReq = OrderUnPayActivity.this.generatePayReq(map);
                    OrderUnPayActivity.this.mWeiXinApi.sendReq(payReq);
                } else if (OrderUnPayActivity.this.mPayType == OrderUnPayActivity.PayType.MEMBER) {
                    OrderUnPayActivity.this.finish();
                }

            }
        });
    }

    /**
     * payV2 blocks until the payment UI returns, so it runs on a new thread and its mapped status
     * is delivered on the main thread. Every status toasts its message, but only STATUS_SUCCESS
     * posts PayStatusEvent.SUCCESS and opens OrderActivity; this screen stays open, because its
     * own subscriber only reacts to ORDER_LIST.
     */
    private void doALiPay(String orderInfo) {
        Observable.create(new Observable.OnSubscribe<OrderUnPayActivity.AliResultStatus>() {
            public void call(Subscriber<? super OrderUnPayActivity.AliResultStatus> subscriber) {
                PayTask alipay = new PayTask(OrderUnPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // A missing "resultStatus" key yields null, and getStatus then throws inside call.
                String resultStatus = (String)result.get("resultStatus");
                subscriber.onNext(OrderUnPayActivity.AliResultStatus.getStatus(resultStatus));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderUnPayActivity.AliResultStatus>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }

            public void onNext(OrderUnPayActivity.AliResultStatus aliResultStatus) {
                ToastUtils.showToast(aliResultStatus.getStatusMsg());
                if (aliResultStatus == OrderUnPayActivity.AliResultStatus.STATUS_SUCCESS) {
                    EventBus.getDefault().post(PayStatusEvent.SUCCESS);
                    Intent intent = new Intent(OrderUnPayActivity.this.mContext, OrderActivity.class);
                    OrderUnPayActivity.this.startActivity(intent);
                }

            }
        });
    }

    /**
     * Copies seven fields from the server map by key; a missing key leaves that field null.
     * extData is the same fixed string each time.
     */
    private PayReq generatePayReq(Map<String, String> map) {
        PayReq req = new PayReq();
        req.appId = map.get("appid");
        req.partnerId = map.get("partnerid");
        req.prepayId = map.get("prepayid");
        req.packageValue = map.get("package");
        req.nonceStr = map.get("noncestr");
        req.timeStamp = map.get("timestamp");
        req.sign = map.get("sign");
        req.extData = "app data";
        return req;
    }

    private void getMemberInfo() {
        // Errors are swallowed, so after a failed request the balance label keeps its earlier
        // text.
        ServiceFactory.getMainIns().getMemberInfos().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<MemberInfo>>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(HttpResult<MemberInfo> userInfoHttpResult) {
                (new SharedHelper()).putSharedLeftAmount(userInfoHttpResult.getData().getLeftamount());
                // Subtracts 200 from the stored amount: "350.5" gives 150.5 and "120" gives -80.0.
                // A non-numeric string throws NumberFormatException, and a null one throws
                // NullPointerException.
                OrderUnPayActivity.this.money = Double.parseDouble((new SharedHelper()).getSharedLeftAmount()) - 200.0D;
                // The shown balance never goes below zero
                if (OrderUnPayActivity.this.money < 0.0D) {
                    OrderUnPayActivity.this.money = 0.0D;
                }

                // String.valueOf(Double) uses Java's default double format, giving for example
                // 150.5 or 0.0 rather than a fixed two decimals.
                OrderUnPayActivity.this.orderBalance.setText("余额支付(" + String.valueOf(OrderUnPayActivity.this.money) + "¥)");
            }
        });
    }

    /**
     * Sends the given opt for the trade number; success toasts and finishes the activity, while an
     * error toasts the message and leaves the screen open.
     */
    private void updateOrder(String hTradNo, String opt) {
        ServiceFactory.getMainIns().updateOrderStatus(hTradNo,opt).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {

                ToastUtils.showToast(e.getMessage());
            }

            public void onNext(HttpResult httpResult) {
                       Toast.makeText(OrderUnPayActivity.this,"订单取消成功",Toast.LENGTH_SHORT).show();
                        OrderUnPayActivity.this.finish();
            }
        });
    }

}
