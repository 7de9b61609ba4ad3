/*
 * Shows the user's wallet summary and opens the related wallet screens when a row is tapped.
 * getHomepage runs on each resume and on the lazy-load hook. It fetches a WalletEntity off the
 * main thread, shows a blocking waiting dialog meanwhile, writes the total and withdrawable
 * amounts into the bound TextViews and keeps the entity in mWealth. The tap handlers set up in
 * initView read mWealth at tap time, so they pass on the latest response. onDestroyView cancels
 * any running request before unbinding the views.
 */
package com.calsalia.wealth;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.Utils.Utils;
import com.calsalia.WebActivity;
import com.calsalia.account.MemberActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.wealth.back.BackCardListActivity;
import com.calsalia.account.entity.WalletEntity;
import com.calsalia.widget.CustomDialog;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TreasureFragment extends LazyLoadFragment {

    /**
     * Set by ButterKnife.bind in onCreateView; unbind in onDestroyView nulls every bound view
     * field below, and a second unbind throws.
     */
    Unbinder unbinder;
    @BindView(R.id.total_assets)
    TextView totalAssets;
    @BindView(R.id.fanli_count_tv)
    TextView fanliCountTv;
    @BindView(R.id.tixian_count_tv)
    TextView tixianCountTv;
    @BindView(R.id.pattern_linear)
    LinearLayout patternLinear;
    @BindView(R.id.withdraw_linear)
    LinearLayout withdrawLinear;
    @BindView(R.id.rebate_linear)
    LinearLayout rebateLinear;
    @BindView(R.id.withdrawal_record_linear)
    LinearLayout withdrawalRecordLinear;
    @BindView(R.id.members_of_the_bill_linear)
    LinearLayout membersOfTheBillLinear;
    @BindView(R.id.bank_linear)
    LinearLayout bankLinear;
    @BindView(R.id.member_linear)
    LinearLayout memberLinear;
    /**
     * Starts as an empty entity, so taps made before the first response read from an object
     * instead of null; each successful response replaces it.
     */
    private WalletEntity mWealth = new WalletEntity();
    /**
     * The waiting dialog now on screen, or null; showWaitingDialog and hideWaitingDialog keep at
     * most one alive.
     */
    private CustomDialog mDialogWaiting;
    /**
     * The in-flight home page request, kept so that a newer request or onDestroyView can cancel
     * it.
     */
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_treasure;
    }

    @Override
    protected void initInjector() {
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again each time the user returns to this screen, including from the activities
        // opened by the rows below.
        getHomepage();
    }

    @Override
    protected void initEventAndData() {
        getHomepage();
    }

    /**
     * @Title: initView
     * @Description: 初始化控件
     */
    private void initView() {

        // The handlers use the bound view fields, so those must be bound before this runs.
        // throttleFirst lets the first click through and drops further clicks for two seconds, so
        // a double tap opens one activity, not two.
        RxView.clicks(bankLinear)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    //银行卡列表
                    Intent cardIntent = new Intent(getActivity(), BackCardListActivity.class);
                    cardIntent.putExtra("type", BackCardListActivity.BANK.ADD);
                    startActivity(cardIntent);
                });
        RxView.clicks(memberLinear)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    //开通会员
                    Intent statusIntent = new Intent(getActivity(), MemberActivity.class);
                    // Passes the reminder from the last loaded wallet; before the first load it
                    // comes from the empty WalletEntity.
                    statusIntent.putExtra("reminder", mWealth.getReminder());
                    startActivity(statusIntent);
                });

        RxView.clicks(membersOfTheBillLinear)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    //会员账单
                    Intent mIntent = new Intent(getActivity(), MembersOfTheBillActivity.class);
                    startActivity(mIntent);
                });
        // This row uses a plain listener with no throttle, so each tap starts MoneyActivity.
        withdrawLinear.setOnClickListener(view -> {
            //提现页
            Intent moneyIntent = new Intent(getActivity(), MoneyActivity.class);
            Bundle mBundle = new Bundle();
            // Passes the whole WalletEntity, as last loaded, to the withdrawal screen.
            mBundle.putSerializable("data", mWealth);
            moneyIntent.putExtras(mBundle);
            startActivity(moneyIntent);
        });
        RxView.clicks(rebateLinear)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    //返利
                    startActivity(new Intent(getActivity(), RebateActivity.class));
                });
        RxView.clicks(withdrawalRecordLinear)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    //提现记录
                    startActivity(new Intent(getActivity(), WealthRecordActivity.class));
                });
        RxView.clicks(patternLinear)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    //返利模式
                    Intent webIntent = new Intent(getActivity(), WebActivity.class);
                    // The page address is the h5url of the last response; the title is fixed.
                    webIntent.putExtra("Url", mWealth.getH5url());
                    webIntent.putExtra("title", "返利模式");
                    startActivity(webIntent);
                });
    }

    /**
     * With no network, only a toast is shown and the views keep their old values. Otherwise it
     * cancels any earlier request, so only the newest can update the views. The work runs on the
     * io scheduler and results arrive on the main thread, where the TextViews may be changed.
     */
    private void getHomepage() {
        if (!Utils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            showWaitingDialog("加载中...");
            if (mSubscription != null) mSubscription.unsubscribe();
            mSubscription = ServiceFactory.getMainIns().getHomepage()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<WalletEntity>>() {
                        @Override
                        public void onCompleted() {
                            // On success onNext has already closed the dialog; hideWaitingDialog
                            // does nothing when the field is null, so this second call has no
                            // effect.
                            hideWaitingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideWaitingDialog();
                            Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(HttpResult<WalletEntity> wealthHttpResult) {
                            hideWaitingDialog();
                            // Amounts arrive as strings and are parsed, then shown with two
                            // decimals, e.g. "12.5" becomes 12.50.
                            mWealth = wealthHttpResult.getData();
                            //总资产
                            totalAssets.setText(String.format("%.2f", Double.parseDouble(wealthHttpResult.getData().getLeftamount())));
                            //可提现
                            tixianCountTv.setText(String.format("%.2f", Double.parseDouble(wealthHttpResult.getData().getCancash())));
                            SharedHelper sharedHelper = new SharedHelper();
                            // Stores the raw leftamount string, not the formatted text.
                            sharedHelper.putSharedLeftAmount(wealthHttpResult.getData().getLeftamount());

                        }
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to views inside the root returned by the base class; the tap handlers
        // and getHomepage rely on them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbind, so a late response cannot call setText on fields that unbind
        // has just set to null.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        unbinder.unbind();
    }


    /* ----------------------------------Util Method----------------------------------*/

    /**
     * 显示自定义dialog
     *
     * @param tip 提示语
     * @return dialog对象
     */
    @Override
    public Dialog showWaitingDialog(String tip) {
        // Closes any dialog already shown first, so back-to-back calls from onResume and
        // initEventAndData leave one dialog, not two. An empty or null tip keeps the layout's own
        // text.
        hideWaitingDialog();
        View view = View.inflate(getActivity(), R.layout.dialog_waiting, null);
        if (!TextUtils.isEmpty(tip)) ((TextView) view.findViewById(R.id.tvTip)).setText(tip);
        mDialogWaiting = new CustomDialog(getActivity(), view, R.style.MyDialog);
        mDialogWaiting.show();
        // With setCancelable(false) the dialog stays up until hideWaitingDialog dismisses it from
        // a request callback.
        mDialogWaiting.setCancelable(false);
        return mDialogWaiting;
    }

    /**
     * 关闭dialog
     */
    @Override
    public void hideWaitingDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            // Clearing the field makes a repeated call a no-op.
            mDialogWaiting = null;
        }
    }

}
