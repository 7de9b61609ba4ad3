/*
 * Binds each of the activity's view fields to the view with its id and type, and clears them
 * again. The constructor looks up every required view under source and assigns it to target.
 * unbind nulls the same fields and drops target, so a second unbind throws IllegalStateException.
 */
package com.calsalia.wealth.back;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

/**
 * The type parameter lets the binding serve WalletBalanceActivity or a subclass. target is held
 * from construction until unbind.
 */
public class WalletBalanceActivity_ViewBinding<T extends WalletBalanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WalletBalanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type.
    // The quoted field name is used in that error message.
    target.moneyCard = Utils.findRequiredViewAsType(source, R.id.moeny_card, "field 'moneyCard'", TextView.class);
    target.bankCodeAdd = Utils.findRequiredViewAsType(source, R.id.bank_code_add, "field 'bankCodeAdd'", ImageView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bankCodeUsername = Utils.findRequiredViewAsType(source, R.id.bank_code_username, "field 'bankCodeUsername'", TextView.class);
    target.bankCodeMobile = Utils.findRequiredViewAsType(source, R.id.bank_code_mobile, "field 'bankCodeMobile'", TextView.class);
    target.codeUserMessage = Utils.findRequiredViewAsType(source, R.id.code_user_message, "field 'codeUserMessage'", LinearLayout.class);
    target.pleaseAddCard = Utils.findRequiredViewAsType(source, R.id.please_add_card, "field 'pleaseAddCard'", TextView.class);
    target.moneyCharges = Utils.findRequiredViewAsType(source, R.id.money_charges, "field 'moneyCharges'", TextView.class);
    target.extractCashMoneyInput = Utils.findRequiredViewAsType(source, R.id.extract_cash_money_input, "field 'extractCashMoneyInput'", EditText.class);
    target.accountLeftamount = Utils.findRequiredViewAsType(source, R.id.account_leftamount, "field 'accountLeftamount'", TextView.class);
    target.bankTotalMoney = Utils.findRequiredViewAsType(source, R.id.bank_total_money, "field 'bankTotalMoney'", TextView.class);
    target.bankWithdraw = Utils.findRequiredViewAsType(source, R.id.bank_withdraw, "field 'bankWithdraw'", Button.class);
    target.selectLinear = Utils.findRequiredViewAsType(source, R.id.select, "field 'selectLinear'", RelativeLayout.class);
    target.pop = Utils.findRequiredViewAsType(source, R.id.pop, "field 'pop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyCard = null;
    target.bankCodeAdd = null;
    target.bankName = null;
    target.bankCodeUsername = null;
    target.bankCodeMobile = null;
    target.codeUserMessage = null;
    target.pleaseAddCard = null;
    target.moneyCharges = null;
    target.extractCashMoneyInput = null;
    target.accountLeftamount = null;
    target.bankTotalMoney = null;
    target.bankWithdraw = null;
    target.selectLinear = null;
    target.pop = null;

    // Dropping target releases the activity and makes any repeated unbind call detectable.
    this.target = null;
  }
}
