/*
 * Shows a cleaner's summary: picture, name, income, grade, order count and comment count. The data
 * is fetched from the backend each time the screen resumes. onCreate binds the views and wires
 * throttled click streams to finish or open other screens. onResume calls getCleanerInfo, whose
 * reply reaches bindData on the main thread and is kept in mCleaning for the evaluation click.
 * mInfoSubscription holds only the latest request; it is cancelled before each new request and on
 * destroy.
 */
package com.calsalia.housekeeper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.housekeeper.horder.OrderKeeperActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.wealth.entity.Cleaning;
import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HousekeeperCenterActivity extends BaseActivity {

    @BindView(R.id.center_my_order)
    LinearLayout centerMyOrder;
    @BindView(R.id.keeper_button)
    Button mButton;
    @BindView(R.id.keeper_score)
    TextView keeperScore;
    @BindView(R.id.keeper_money)
    TextView keeperMoney;
    @BindView(R.id.image_paytype)
    CircleImageView imagePaytype;
    @BindView(R.id.keeper_username)
    TextView keeperUsername;
    @BindView(R.id.order_count)
    TextView orderCount;
    @BindView(R.id.keeper_evaluate_count)
    TextView keeperEvaluateCount;
    @BindView(R.id.keeper_back)
    TextView keeperBack;
    @BindView(R.id.keeper_evaluate)
    LinearLayout keeperEvaluate;
    @BindView(R.id.keeper_bg)
    LinearLayout keeperBg;

    /**
     * Stays null until the first successful fetch, and the evaluation handler depends on it.
     */
    private Cleaning mCleaning;
    /**
     * Lets a pending request be cancelled, both when a new one starts and in onDestroy.
     */
    private Subscription mInfoSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keeper_center);
        ButterKnife.bind(this);
        keeperBg.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initViewChangOnClickListener();
    }


    /**
     * throttleFirst(2, SECONDS) passes the first click and drops further clicks on the same view
     * for two seconds, so a double tap does not finish the screen twice or open two copies of a
     * screen.
     */
    private void initViewChangOnClickListener() {
        RxView.clicks(keeperBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid ->
                        finish());
        RxView.clicks(centerMyOrder).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, OrderKeeperActivity.class);
                    startActivity(intent);
                });
        RxView.clicks(mButton).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, MapKeeperOrderActivity.class);
                    startActivity(intent);
                });
        RxView.clicks(keeperEvaluate).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // cleaner info not loaded yet
                    if (mCleaning == null) {
                        return;
                    }
                    Intent intent = new Intent(this, IslandersEvaluationActivity.class);
                    // These keys match what IslandersEvaluationActivity reads. KEEPER makes it
                    // request comments with status 1, filtered by this mcid, and "number" appears
                    // in its title.
                    intent.putExtra("title", IslandersEvaluationActivity.Type.KEEPER);
                    intent.putExtra("mcid",mCleaning.getMid());
                    intent.putExtra("number",mCleaning.getCommentnum());
                    intent.putExtra("level",mCleaning.getGrade());
                    startActivity(intent);
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the counts after the user returns from the order or
        // evaluation screens.
        getCleanerInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a late reply from calling bindData on the views of a destroyed
        // activity.
        if (mInfoSubscription != null) {
            mInfoSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * mCleaning is stored before the views are filled, so the evaluation click always uses the
     * latest reply.
     */
    private void bindData(Cleaning item) {
        mCleaning = item;
        // If the picture fails to load, image_logo is shown instead.
        Glide.with(mContext).load(item.getHeadpic())
                .error(R.drawable.image_logo).into(imagePaytype);
        keeperUsername.setText(item.getRealname());
        // Each number gets a unit suffix or prefix; for example a grade of 4 shows as 4分 and an
        // income of 120 as ￥120.
        keeperEvaluateCount.setText(item.getCommentnum()+"条");
        keeperMoney.setText("￥"+item.getIncome());
        keeperScore.setText(item.getGrade()+"分");
        orderCount.setText(item.getOrdernum()+"单");
    }
    private void getCleanerInfo() {
        // Cancelling the older request means a slow earlier reply cannot overwrite the data of a
        // newer one.
        if (mInfoSubscription != null) {
            mInfoSubscription.unsubscribe();
        }
        // The network call runs on the io scheduler, and callbacks come back on the main thread so
        // bindData may touch views.
        mInfoSubscription = ServiceFactory.getMainIns().getCleanerInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Cleaning>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast appears; the views and mCleaning keep their
                        // previous values, which on a first failure leaves evaluation clicks doing
                        // nothing.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<Cleaning> result) {
                        bindData(result.getData());
                    }
                });
    }
}
