/*
 * Loads the cleaner's own profile when the lazily loaded fragment initialises and fills six
 * widgets with it. initEventAndData starts the request. getCleanerInfo runs it on the IO scheduler
 * and delivers on the main thread, where onNext passes the data to bindData. The request and
 * onDestroyView share one Subscription field, so a result never reaches the widgets after the view
 * is torn down.
 */
package com.calsalia.keeping.my;

import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.wealth.entity.Cleaning;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 保洁员自己的信息：头像、姓名、评分、收入、订单数、评价数（getCleanerInfo，同 HousekeeperCenterActivity）
 */
public class MyKeepFragment extends LazyLoadFragment {
    @BindView(R.id.keep_my_head_civ)
    CircleImageView keepMyHeadCiv;
    @BindView(R.id.keep_my_name_tv)
    TextView keepMyNameTv;
    @BindView(R.id.keep_my_score_tv)
    TextView keepMyScoreTv;
    @BindView(R.id.keep_my_money_tv)
    TextView keepMyMoneyTv;
    @BindView(R.id.keep_my_order_tv)
    TextView keepMyOrderTv;
    @BindView(R.id.keep_my_comment_tv)
    TextView keepMyCommentTv;

    /**
     * Holds the in-flight request; it is null before the first load and after onDestroyView.
     */
    private Subscription mCleanerInfoSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keep_my;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initEventAndData() {
        getCleanerInfo();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super.onDestroyView so a late response can't call bindData on widgets
        // whose view is gone.
        if (mCleanerInfoSubscription != null) {
            mCleanerInfoSubscription.unsubscribe();
            mCleanerInfoSubscription = null;
        }
        super.onDestroyView();
    }

    private void bindData(Cleaning item) {
        // Glide.with(this) ties the load to this fragment's lifecycle; the default portrait is
        // shown if the picture fails to load.
        Glide.with(this).load(item.getHeadpic()).error(R.drawable.image_my_head_portrait).into(keepMyHeadCiv);
        keepMyNameTv.setText(item.getRealname());
        // Numbers are joined with unit suffixes, for example 12 orders shows "12单"; income gets a
        // currency-sign prefix instead.
        keepMyScoreTv.setText(item.getGrade() + "分");
        keepMyMoneyTv.setText("￥" + item.getIncome());
        keepMyOrderTv.setText(item.getOrdernum() + "单");
        keepMyCommentTv.setText(item.getCommentnum() + "条");
    }

    private void getCleanerInfo() {
        // Any earlier request is cancelled so two responses can't both fill the same widgets.
        if (mCleanerInfoSubscription != null) {
            mCleanerInfoSubscription.unsubscribe();
        }
        mCleanerInfoSubscription = ServiceFactory.getMainIns().getCleanerInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Cleaning>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the raw exception message, and the widgets keep whatever they
                        // showed before.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<Cleaning> result) {
                        // Only getData() is read; no other part of the HttpResult is checked.
                        bindData(result.getData());
                    }
                });
    }
}
