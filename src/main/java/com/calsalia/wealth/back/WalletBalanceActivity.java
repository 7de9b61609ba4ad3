/*
 * Runs the wallet withdrawal screen. On creation it loads the balance, the per-withdrawal charge
 * and the default bank card from the server, fills the views and wires throttled click streams.
 * Picking a card opens the add-card or card-list screen for a result, and the returned card
 * replaces the one shown. Withdraw first validates locally, then asks the server whether a payment
 * password exists, and only then shows a password popup whose confirm button submits the cash
 * application with the MD5 of the password. bankCardId and money are set by the balance load or a
 * card pick and read later by validation and submission.
 */
package com.calsalia.wealth.back;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.MD5;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.SetPopupWindow;
import com.calsalia.wealth.back.entity.Bankcard;
import com.calsalia.wealth.back.entity.WalletBalance;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletBalanceActivity extends BaseActivity {
    /**
     * Request code sent to both card screens so onActivityResult can recognise the returned card.
     */
    private static final int SELECT_BANK = 101;
    @BindView(R.id.moeny_card)
    TextView moneyCard;
    @BindView(R.id.bank_code_add)
    ImageView bankCodeAdd;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_code_username)
    TextView bankCodeUsername;
    @BindView(R.id.bank_code_mobile)
    TextView bankCodeMobile;
    @BindView(R.id.code_user_message)
    LinearLayout codeUserMessage;
    @BindView(R.id.please_add_card)
    TextView pleaseAddCard;
    @BindView(R.id.money_charges)
    TextView moneyCharges;
    @BindView(R.id.extract_cash_money_input)
    EditText extractCashMoneyInput;
    @BindView(R.id.account_leftamount)
    TextView accountLeftamount;
    @BindView(R.id.bank_total_money)
    TextView bankTotalMoney;
    @BindView(R.id.bank_withdraw)
    Button bankWithdraw;
    @BindView(R.id.select)
    RelativeLayout selectLinear;
    @BindView(R.id.pop)
    LinearLayout pop;
    //     支付密码输入弹窗
    private SetPopupWindow mPopupWindows;
    //     开户银行主键
    private String bankCardId = "";
    //     支付密码
    private String payPwd = "";
    //     提现单笔手续费
    private double money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        // The request is asynchronous, so bankCardId stays empty until its onNext runs, and a
        // Withdraw tap before then stops at the first check in isChecked.
        getDefaultBank();
        setViewOnclick();
    }

    private void setViewOnclick() {
        // throttleFirst passes only the first click in each two-second window, so a double tap
        // cannot open two card screens.
        RxView.clicks(selectLinear)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // An empty id means no card is known yet, so the user is sent to add one;
                    // otherwise to the card list. Both ask for SELECT mode and return through the
                    // same request code.
                    if (TextUtils.isEmpty(bankCardId)) {
                        Intent intent = new Intent(this, AddBackCardActivity.class);
                        intent.putExtra("type", BackCardListActivity.BANK.SELECT);
                        startActivityForResult(intent, SELECT_BANK);
                    } else {
                        Intent intent = new Intent(this, BackCardListActivity.class);
                        intent.putExtra("type", BackCardListActivity.BANK.SELECT);
                        startActivityForResult(intent, SELECT_BANK);
                    }
                });
        // Copies the balance text exactly as displayed into the amount field; getDefaultBank
        // disables this control when the balance is not above zero.
        RxView.clicks(bankTotalMoney)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> extractCashMoneyInput.setText(accountLeftamount.getText().toString()));

        RxView.clicks(bankWithdraw)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // A failed check has already shown its toast; only a passing check goes on to
                    // the password-status request.
                    if (isChecked()) {
                        isSetPayPassword();
                    }
                });
    }

    /**
     * Checks run in order: card chosen, amount not empty, balance not negative, amount not above
     * balance, amount not below the charge. With balance 100 and charge 2, input 150 fails as
     * insufficient, 1.5 fails as below the charge, and 50 passes.
     */
    private boolean isChecked() {
        if (TextUtils.isEmpty(bankCardId)) {
            ToastUtils.showToast("请选择您的银行卡");
            return false;
        }
        try {
            // The balance is parsed from the view text set by getDefaultBank. It is parsed before
            // the empty-input test, so non-numeric balance text gives the invalid-amount toast.
            double countMoney = Double.parseDouble(accountLeftamount.getText().toString());
            if (TextUtils.isEmpty(extractCashMoneyInput.getText().toString())) {
                ToastUtils.showToast("请输入提现金额");
                return false;
            } else if (countMoney < 0) {
                ToastUtils.showToast("账户余额为￥" + countMoney);
                return false;
            } else if (Double.parseDouble(extractCashMoneyInput.getText().toString()) > countMoney) {
                ToastUtils.showToast("账户余额不足");
                return false;
            } else if (Double.parseDouble(extractCashMoneyInput.getText().toString()) < money) {
                ToastUtils.showToast("输入金额不能小于单笔手续费");
                return false;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast("请输入正确的提现金额");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so the current card stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 返回银行卡信息，现实在主页面上
                case SELECT_BANK:
                    Bankcard bankcard;
                    pleaseAddCard.setVisibility(View.GONE);
                    codeUserMessage.setVisibility(View.VISIBLE);
                    // The card screens are expected to put a serializable Bankcard under the
                    // "data" key.
                    bankcard = (Bankcard) data.getSerializableExtra("data");
                    bankCardId = bankcard.getId();
                    String cardNo = bankcard.getCardno();
                    // Shows the bank name followed by the last four digits, for example a card
                    // ending in 1234 gives Name(1234).
                    bankName.setText(bankcard.getFullname() + "(" + cardNo.substring(cardNo.length() - 4) + ")");
                    bankCodeUsername.setText(bankcard.getRealname());
                    bankCodeMobile.setText(bankcard.getPhone());
                    break;
            }
        }
    }

    //    提现申请
    private void doCashApply(String password, String money, String bankCardId) {
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views. The password passed in is already MD5-hashed.
        ServiceFactory.getMainIns()
                .doCashApply(password, money, bankCardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only a toast appears, and the popup stays open so the user can
                        // retry.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // Any response delivered here shows the server message, closes the popup
                        // and finishes the screen.
                        ToastUtils.showToast(httpResult.getMsg().toString());
                        mPopupWindows.dismiss();
                        finish();
                    }
                });

    }

    /**
     * Passed to each SetPopupWindow that isSetPayPassword creates; only the pay_sure button is
     * handled.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pay_sure:
                    // Reads the typed password from the popup. Empty input only shows a toast and
                    // leaves the popup open.
                    payPwd = mPopupWindows.getPopupWindow();
                    if (!payPwd.equals("")) {
                        // The amount is sent as the raw input text, which isChecked has already
                        // parsed and range-checked.
                        doCashApply(MD5.getMD5(payPwd), extractCashMoneyInput.getText().toString(), bankCardId);
                    } else {
                        ToastUtils.showToast("请输入支付密码");
                    }
                    break;
            }
        }
    };


//    判断是否设置过支付密码
    private void isSetPayPassword() {
        // Asks the server for member status with argument "1" and treats data "0" as meaning no
        // payment password is set.
        ServiceFactory.getMainIns()
                .getMemberStatus("1")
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
                        // With no password set, the user gets only a toast and no popup.
                        if (httpResult.getData().equals("0")) {
                            ToastUtils.showToast("未设置支付密码");
                        } else {
                            // A new popup is built on every passing Withdraw tap and shown centred
                            // over the pop view.
                            mPopupWindows = new SetPopupWindow(WalletBalanceActivity.this, onClickListener);
                            mPopupWindows.showAtLocation((View) findViewById(R.id.pop), Gravity.CENTER, 0, 0);
                        }
                    }
                });
    }

    //    获取账户余额
    private void getDefaultBank() {
        // Loads the default card and the balance figures together and fills both parts of the
        // screen.
        ServiceFactory.getMainIns()
                .getDefaultBankcard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<WalletBalance>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<WalletBalance> result) {
                        // An empty card number shows the add-card prompt and leaves bankCardId
                        // empty, so validation will ask for a card.
                        if (TextUtils.isEmpty(result.getData().getBankcard().getCardno())) {
                            codeUserMessage.setVisibility(View.GONE);
                            pleaseAddCard.setVisibility(View.VISIBLE);
                            pleaseAddCard.setText("请选择您的银行卡");
                        } else {
                            pleaseAddCard.setVisibility(View.GONE);
                            codeUserMessage.setVisibility(View.VISIBLE);
                            bankCardId = result.getData().getBankcard().getId();
                            String cardNo = result.getData().getBankcard().getCardno();
                            bankName.setText(result.getData().getBankcard().getFullname() + "(" + cardNo.substring(cardNo.length() - 4) + ")");
                            bankCodeUsername.setText(result.getData().getBankcard().getRealname());
                            bankCodeMobile.setText(result.getData().getBankcard().getPhone());
                        }
                        // A balance above zero enables the fill-all control in the primary colour;
                        // zero or less disables it and greys it out.
                        if (Double.parseDouble(result.getData().getLeftamount()) > 0) {
                            bankTotalMoney.setEnabled(true);
                            bankTotalMoney.setTextColor(ContextCompat.getColor(getApplication(), R.color.textPrimary));
                        } else {
                            bankTotalMoney.setEnabled(false);
                            bankTotalMoney.setTextColor(ContextCompat.getColor(getApplication(), R.color.textTertiary));
                        }
                        // The charge is kept as a double for the minimum-amount check in
                        // isChecked. The balance is kept only as view text.
                        money = Double.parseDouble(result.getData().getCharges());
                        accountLeftamount.setText(result.getData().getLeftamount());
                        moneyCharges.setText("(单笔手续费￥" + result.getData().getCharges() + ")");
                    }
                });
    }
}
