/*
 * Shows the details of one order. On creation it binds the layout's views, reads an order id from
 * the launching intent's "htradeno" extra, and requests that order's detail from the main service.
 * The request runs on an IO thread and its result is delivered on the main thread, where bindData
 * copies the order's fields into the views. The subscription is kept in a field so onDestroy can
 * cancel a request still in flight, after which no callback touches the views.
 */
package com.calsalia.wealth.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.IcelandConfig;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.wealth.order.entity.OrderListInfo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.order_tradeno)
    TextView orderTradeno;
    @BindView(R.id.live_status)
    TextView liveStatus;
    @BindView(R.id.live_imageview)
    ImageView liveImageview;
    @BindView(R.id.live_address)
    TextView liveAddress;
    @BindView(R.id.live_floor_numberno)
    TextView liveFloorNumberno;
    @BindView(R.id.live_detail_address)
    TextView liveDetailAddress;
    @BindView(R.id.live_time)
    TextView liveTime;
    @BindView(R.id.live_username)
    TextView liveUsername;
    @BindView(R.id.live_tel)
    TextView liveTel;
    @BindView(R.id.live_pay_tradeno)
    TextView livePayTradeno;
    @BindView(R.id.live_pay_time)
    TextView livePayTime;

    /**
     * Held only to cancel the pending detail request in onDestroy; it stays null until getData
     * assigns it.
     */
    private Subscription subscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_live);
        // Must follow setContentView so the bound view fields exist before bindData writes to
        // them.
        ButterKnife.bind(this);
        getData(getIntent().getStringExtra("htradeno"));
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running before getData assigned the subscription.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void bindData(OrderListInfo item){
        orderTradeno.setText(item.getHtradeno());
        // Only two status values get a label; any other status leaves whatever text the layout
        // supplied.
        if (item.getStatus().equals(IcelandConfig.ORDER_STATUS.UNlIVE.toString())) {
            liveStatus.setText("待入住");
        } else if (item.getStatus().equals(IcelandConfig.ORDER_STATUS.LIVE.toString())) {
            liveStatus.setText("已入住");
        }
        // If the image fails to load, Glide shows the default order list drawable instead.
        Glide.with(EvaluateActivity.this).load(item.getImg()).error(R.drawable.image_order_list).into(liveImageview);
        liveAddress.setText(item.getCity()+item.getArea()+item.getTitle());
        liveFloorNumberno.setText(item.getFloor()+"楼"+item.getRoomno()+"号");
        liveDetailAddress.setText(item.getAddress());
        // Keeps the first ten characters and swaps hyphens for dots, so a value shaped "YYYY-MM-DD
        // hh:mm" shows as "YYYY.MM.DD"; a string shorter than ten characters makes substring
        // throw.
        String intime = item.getIntime().substring(0,10).replace("-",".");
        String outtime = item.getOuttime().substring(0,10).replace("-",".");
        liveTime.setText(intime+"-"+outtime);
        liveUsername.setText(item.getRealname());
        liveTel.setText(item.getPhone());
        livePayTradeno.setText(item.getPaytradeno());
        livePayTime.setText(item.getPaytime());
    }

    private void getData(String id) {
        subscription = ServiceFactory.getMainIns().getOrderListDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<OrderListInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows the error message, and the views stay unfilled.
                        Toast.makeText(EvaluateActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult<OrderListInfo> info) {
                        // Runs on the main thread because of observeOn, so updating the views here
                        // is allowed.
                        bindData(info.getData());
                    }
                });
    }
}
