/*
 * Shows the wallet screen: it fades the header in as the user scrolls, fetches wallet data once
 * over RxJava and routes button clicks to other screens. The request runs on the io scheduler and
 * delivers on the main thread. There it fills the balance, frozen amount and points labels, and
 * caches the data in walletEntity for the recharge and withdraw buttons. The scroll listener is
 * attached only after the first layout pass, so the fade distance is known before any scroll
 * offset becomes a header alpha.
 */
package com.calsalia.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.account.entity.WalletEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.GradationScrollView;
import com.calsalia.wealth.MembersOfTheBillActivity;
import com.calsalia.wealth.MoneyActivity;
import com.calsalia.wealth.RebateActivity;
import com.calsalia.wealth.back.BackCardListActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* 我的钱包*/
public class WalletActivity extends BaseActivity implements GradationScrollView.ScrollViewListener{
    @BindView(R.id.wallets_back_iv)
    ImageView walletsBackIv;
    @BindView(R.id.wallets_detail_tv)
    TextView walletsDetailTv;
    @BindView(R.id.wallets_balance_iv)
    TextView walletsBalanceIv;
    @BindView(R.id.wallets_freeze_iv)
    TextView walletsFreezeIv;
    @BindView(R.id.wallets_integral_iv)
    TextView walletsIntegralIv;
    @BindView(R.id.wallets_recharge_llayout)
    LinearLayout walletsRechargeLlayout;
    @BindView(R.id.wallets_withdraw_llayout)
    LinearLayout walletsWithdrawLlayout;
    @BindView(R.id.wallets_bank_llayout)
    LinearLayout walletsBankLlayout;
    @BindView(R.id.wallets_record_llayout)
    LinearLayout walletsRecordLlayout;
    @BindView(R.id.wallets_w_llayout)
    LinearLayout walletsWLlayout;
    @BindView(R.id.wallets_t_llayout)
    LinearLayout walletsTLlayout;
    @BindView(R.id.scrollview)
    GradationScrollView scrollview;
    @BindView(R.id.wallet_top_rlayout)
    RelativeLayout walletTopRlayout;
    @BindView(R.id.wallet_rlayout)
    RelativeLayout walletRlayout;
    /**
     * Half the height of walletTopRlayout in pixels, the scroll distance over which the header
     * goes from transparent to opaque; it stays 0 until the first global layout.
     */
    private int height;
    /**
     * Latest wallet data; null until onNext runs, so recharge clicks are ignored before then and
     * withdraw receives whatever is held as its "data" extra.
     */
    WalletEntity walletEntity;
    /**
     * Kept so onDestroy can cancel the request and stop its callbacks from touching the views of a
     * destroyed activity.
     */
    private Subscription walletSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallets);
        // The layout must be set before binding looks up the views, and binding must come before
        // initListeners and WalletPage because both use the bound fields.
        ButterKnife.bind(this);
        //设置状态栏颜色
        ImmersionBar.with(this)
                .statusBarColor(R.color.wallet).fitsSystemWindows(true)
                .init();
        initListeners();
        WalletPage();

    }

    @Override
    protected void onDestroy() {
        if (walletSubscription != null) {
            walletSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    //我的钱包数据请求
    private void WalletPage() {
        // Subscribes at once; subscribeOn puts the network call on the io scheduler and observeOn
        // moves every callback to the main thread, where views may be changed.
        walletSubscription = ServiceFactory.getMainIns().WalletPage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<WalletEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext on success; a failure goes to onError instead, which
                        // shows the message from HttpUtil.showError in a short toast.
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<WalletEntity> wealthHttpResult) {
                        // The entity is cached before the labels are filled; amounts get a yuan
                        // sign prefix and points a trailing unit, so a left amount of 12.5 shows
                        // as ¥12.5.
                        walletEntity = wealthHttpResult.getData();
                        walletsBalanceIv.setText("¥"+wealthHttpResult.getData().getLeftamount());
                        walletsFreezeIv.setText("¥"+wealthHttpResult.getData().getFrostamount());
                        walletsIntegralIv.setText(wealthHttpResult.getData().getPoint()+"分");
                        SharedHelper sharedHelper=new SharedHelper();
                        sharedHelper.putSharedLeftAmount(wealthHttpResult.getData().getLeftamount());
                    }
                });
    }

    private void initListeners() {
        // Waits for a global layout because getHeight returns 0 before the views have been
        // measured.
        ViewTreeObserver vto = walletTopRlayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first call, so height is computed once and the scroll
                // listener is set only once.
                walletRlayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = walletTopRlayout.getHeight()/2;
                //在这里可以得到控件的宽高了
                scrollview.setScrollViewListener(WalletActivity.this);
            }
        });
    }
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Maps the scroll offset to the alpha of walletRlayout's background, which always
                // has RGB 255,84,84. Example: height 200 and y 50 give scale 0.25 and alpha 63.75,
                // cast to 63.
                if (y <= 0) {
                    walletRlayout.setBackgroundColor(Color.argb((int) 0, 255, 84, 84));
                } else if (y > 0 && y <= height) {
                    //滑动距离小于banner图的高度时，设置背景颜色透明度渐变
                    float scale = (float) y / height;
                    float alpha = (255 * scale);
                    walletRlayout.setBackgroundColor(Color.argb((int) alpha, 255, 84, 84));
                } else {
                    // Past height the header is fully opaque; while height is still 0, every
                    // positive y lands here, so the division above never uses a zero divisor.
                    walletRlayout.setBackgroundColor(Color.argb((int) 255, 255, 84, 84));
                }
        }

    /**
     * Handles clicks on eight views by branching on the view id; each branch finishes, starts
     * another activity or shows a toast.
     */
    @OnClick({R.id.wallets_back_iv, R.id.wallets_detail_tv, R.id.wallets_recharge_llayout, R.id.wallets_withdraw_llayout, R.id.wallets_bank_llayout, R.id.wallets_record_llayout, R.id.wallets_w_llayout, R.id.wallets_t_llayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wallets_back_iv:
                finish();
                break;
            case R.id.wallets_detail_tv://账单
                Intent mIntent = new Intent(mContext, MembersOfTheBillActivity.class);
                startActivity(mIntent);
                break;
            case R.id.wallets_recharge_llayout://充值
                // Recharge needs the reminder text from the loaded data, so a click before the
                // request has delivered does nothing.
                if (walletEntity == null) {
                    break;
                }
                Intent statusIntent = new Intent(mContext, MemberActivity.class);
                statusIntent.putExtra("reminder",walletEntity.getReminder());
                startActivity(statusIntent);
                break;
            case R.id.wallets_withdraw_llayout://提现
                Intent moneyIntent = new Intent(mContext, MoneyActivity.class);
                Bundle mBundle=new Bundle();
                mBundle.putSerializable("data",walletEntity);
                moneyIntent.putExtras(mBundle);
                startActivity(moneyIntent);
                break;
            case R.id.wallets_bank_llayout://银行卡
                Intent cardIntent = new Intent(mContext, BackCardListActivity.class);
                cardIntent.putExtra("type", BackCardListActivity.BANK.ADD);
                startActivity(cardIntent);
                break;
            case R.id.wallets_record_llayout://返点记录
                startActivity(new Intent(mContext, RebateActivity.class));
                break;
            // This entry and the next show the same short "not yet open" toast and start nothing.
            case R.id.wallets_w_llayout:
                Toast.makeText(mContext, "任务暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.wallets_t_llayout:
                Toast.makeText(mContext, "任务暂未开放", Toast.LENGTH_SHORT).show();
                break;

        }
    }

}
