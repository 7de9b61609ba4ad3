/*
 * Withdrawal screen. It reads a wallet passed as the serializable extra "data", shows its
 * withdrawable balance and default card, and lets the user enter an amount, pick another card or
 * fill in the whole balance before posting a cash request. initView wires every control and needs
 * ButterKnife.bind to have run first. The card id is shared state: it is set from the wallet card
 * or from the card picker's result, and the confirm handler reads it and passes it with the amount
 * to doCashApply. A successful request shows the reply message and closes the activity.
 */
package com.calsalia.wealth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.account.entity.WalletEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.CallPopup;
import com.calsalia.view.CashierInputFilter;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.wealth.back.BackCardListActivity;
import com.calsalia.wealth.back.entity.Bankcard;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoneyActivity extends BaseActivity {
    /**
     * Request code for the card picker; onActivityResult matches it to read the chosen card.
     */
    private static final int SELECT_CARD = 0x01;
    @BindView(R.id.money_edit)
    ClearAbleEditText moneyEdit;
    @BindView(R.id.money_root)
    LinearLayout moneyRoot;
    @BindView(R.id.money_leftamount)
    TextView moneyLeftamount;
    @BindView(R.id.money_card)
    TextView moneyCard;
    @BindView(R.id.money_total)
    TextView moneyTotal;
    @BindView(R.id.money_confirm)
    Button moneyConfirm;
    @BindView(R.id.money_card_layout)
    LinearLayout moneyCardLayout;
    @BindView(R.id.money_tel)
    TextView moneyTel;
    @BindView(R.id.toolbar)
    IcelandToolbar toolbar;
    /**
     * Set from the intent in initView. Its cancash fills the balance label and the fill-all
     * action, while the confirm check compares against its leftamount.
     */
    private WalletEntity mWealth;
    /**
     * Id of the chosen bank card. It stays null until the wallet card has a name or a card is
     * picked, and no request is sent while it is empty.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moeny);
        ButterKnife.bind(this);
        moneyRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initView();
    }

    private void initView() {
        // Every later step reads this object, so callers must put the wallet under the "data"
        // extra.
        mWealth = (WalletEntity) getIntent().getSerializableExtra("data");
        toolbar.setRightText("提现记录");
        toolbar.setRightClickListener(()->{
            Intent intent = new Intent(mContext, WealthRecordActivity.class);
            startActivity(intent);
        });
        // An empty cancash shows 0.00; otherwise it is parsed and formatted to two decimals, so
        // "12.5" shows as 12.50.
        if (!TextUtils.isEmpty(mWealth.getCancash())) {
            moneyLeftamount.setText(String.format("%.2f", Double.parseDouble(mWealth.getCancash())));

        } else {
            moneyLeftamount.setText("0.00");
        }

        // A wallet card with a name becomes the default: its name is shown and its id kept, so the
        // user can confirm without opening the picker.
        if (!TextUtils.isEmpty(mWealth.getBankcard().getFullname())) {
            moneyCard.setText(mWealth.getBankcard().getFullname());
            id = mWealth.getBankcard().getId();
        } else {
            moneyCard.setText("请选择银行卡");
        }
        // Typed input passes through CashierInputFilter; the confirm handler then parses whatever
        // text it lets through with Float.parseFloat.
        InputFilter[] inputFilters = {new CashierInputFilter()};
        moneyEdit.setFilters(inputFilters);
        // throttleFirst(2, SECONDS) passes the first click and drops further clicks for two
        // seconds, so a quick double tap sends one request. Checks run in order: a card is chosen,
        // an amount is entered, and the amount is not above leftamount.
        RxView.clicks(moneyConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            String money = moneyEdit.getText().toString();
            if (TextUtils.isEmpty(id)) {
                Toast.makeText(this, "请选择银行卡", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TextUtils.isEmpty(money)) {
                float v = Float.parseFloat(money);
                // Only a strictly larger amount is refused. For example, 50.5 against a leftamount
                // of 50 shows a toast and sends nothing, while 50 against 50 passes.
                float v1 = Float.parseFloat(mWealth.getLeftamount());
                if (v > v1) {
                    Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                doCashApply(money, id);
            } else {
                Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            }


        });
        RxView.clicks(moneyTel).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Both branches show the same contact popup. Without CALL_PHONE, the runtime
            // permission request with request code 1 is issued first.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {Manifest.permission.CALL_PHONE};
                ActivityCompat.requestPermissions(this, perms, 1);
                PopupWindow popupWindow = new CallPopup(this, "联系客服", "000-0000-0000");
                popupWindow.showAtLocation(moneyTel, Gravity.CENTER, 0, 0);
            } else {
                PopupWindow popupWindow = new CallPopup(this, "联系客服", "000-0000-0000");
                popupWindow.showAtLocation(moneyTel, Gravity.CENTER, 0, 0);
            }

        });
        // Opens the card list in select mode; the chosen card comes back through onActivityResult
        // under SELECT_CARD.
        RxView.clicks(moneyCardLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(this, BackCardListActivity.class);
            intent.putExtra("type", BackCardListActivity.BANK.SELECT);
            startActivityForResult(intent, SELECT_CARD);

        });
        RxView.clicks(moneyTotal).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // An empty or zero cancash counts as zero and does not fill the field.
            if (TextUtils.isEmpty(mWealth.getCancash()) || Double.parseDouble(mWealth.getCancash()) == 0) {
                ToastUtils.showToast("可提现金额为零,不能提现");
            } else {
                // Puts the raw cancash string, not the two-decimal label text, into the field.
                moneyEdit.setText(mWealth.getCancash());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is read; a cancelled picker leaves the previous id and label
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CARD:
                    // The picker returns the Bankcard as the "data" extra, and its id replaces the
                    // stored id for the next confirm.
                    Bankcard bandCard = (Bankcard) data.getSerializableExtra("data");
                    id = bandCard.getId();
                    String cardNo = bandCard.getCardno();
                    // Keeps the last four characters: a card number "1234567890" gives "7890", and
                    // the label reads name(7890).
                    cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
                    moneyCard.setText(bandCard.getFullname() + "(" + cardNo + ")");
                    break;
            }
        }
    }

    /**
     * Posts the amount and card id on the io scheduler and handles the reply on the main thread.
     * onNext shows the reply message and finishes the screen; onError only toasts the error
     * message, so the user stays on the screen and can try again.
     */
    private void doCashApply(String money, String id) {
        ServiceFactory.getMainIns().doCashApply(money, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult httpResult) {
                ToastUtils.showToast(httpResult.getMsg());
                finish();
            }
        });
    }
}
