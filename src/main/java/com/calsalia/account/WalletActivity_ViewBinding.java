/*
 * Connects WalletActivity's bound fields to views in the inflated layout and routes clicks back to
 * it. The constructor looks up fourteen ids under source, checks each view's type and writes it
 * into the target's field. For the eight clickable views it also keeps the view in a private field
 * and installs a listener that calls target.onViewClicked. unbind reverses this: it nulls every
 * target field, detaches each stored listener and drops the target, and a second call throws.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.GradationScrollView;

/**
 * Generic over T so subclasses of WalletActivity can be bound by the same code.
 */
public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so unbind can clear their listeners after the target's own
   * fields are nulled.
   */
  private View rechargeView;
  private View withdrawView;
  private View bankView;
  private View recordView;
  private View wView;
  private View tView;
  private View backView;
  private View detailView;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing from
    // source or the view has another type, so the layout and the field declarations must stay in
    // step.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", GradationScrollView.class);
    target.walletRlayout = Utils.findRequiredViewAsType(source, R.id.wallet_rlayout, "field 'walletRlayout'", RelativeLayout.class);
    target.walletTopRlayout = Utils.findRequiredViewAsType(source, R.id.wallet_top_rlayout, "field 'walletTopRlayout'", RelativeLayout.class);
    target.walletsBalanceIv = Utils.findRequiredViewAsType(source, R.id.wallets_balance_iv, "field 'walletsBalanceIv'", TextView.class);
    target.walletsFreezeIv = Utils.findRequiredViewAsType(source, R.id.wallets_freeze_iv, "field 'walletsFreezeIv'", TextView.class);
    target.walletsIntegralIv = Utils.findRequiredViewAsType(source, R.id.wallets_integral_iv, "field 'walletsIntegralIv'", TextView.class);
    // Reused for each clickable view: the raw view is found first and then cast for the field, so
    // the same instance gets both the field assignment and the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.wallets_recharge_llayout, "field 'walletsRechargeLlayout' and method 'onViewClicked'");
    target.walletsRechargeLlayout = Utils.castView(view, R.id.wallets_recharge_llayout, "field 'walletsRechargeLlayout'", LinearLayout.class);
    rechargeView = view;
    // DebouncingOnClickListener drops clicks that arrive before a re-enable task it posts to the
    // main thread has run, which filters out rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id onViewClicked switches on to pick the action.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallets_withdraw_llayout, "field 'walletsWithdrawLlayout' and method 'onViewClicked'");
    target.walletsWithdrawLlayout = Utils.castView(view, R.id.wallets_withdraw_llayout, "field 'walletsWithdrawLlayout'", LinearLayout.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallets_bank_llayout, "field 'walletsBankLlayout' and method 'onViewClicked'");
    target.walletsBankLlayout = Utils.castView(view, R.id.wallets_bank_llayout, "field 'walletsBankLlayout'", LinearLayout.class);
    bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallets_record_llayout, "field 'walletsRecordLlayout' and method 'onViewClicked'");
    target.walletsRecordLlayout = Utils.castView(view, R.id.wallets_record_llayout, "field 'walletsRecordLlayout'", LinearLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallets_w_llayout, "field 'walletsWLlayout' and method 'onViewClicked'");
    target.walletsWLlayout = Utils.castView(view, R.id.wallets_w_llayout, "field 'walletsWLlayout'", LinearLayout.class);
    wView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallets_t_llayout, "field 'walletsTLlayout' and method 'onViewClicked'");
    target.walletsTLlayout = Utils.castView(view, R.id.wallets_t_llayout, "field 'walletsTLlayout'", LinearLayout.class);
    tView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and detail views are bound last, after the six layouts, but get the same forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.wallets_back_iv, "field 'walletsBackIv' and method 'onViewClicked'");
    target.walletsBackIv = Utils.castView(view, R.id.wallets_back_iv, "field 'walletsBackIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallets_detail_tv, "field 'walletsDetailTv' and method 'onViewClicked'");
    target.walletsDetailTv = Utils.castView(view, R.id.wallets_detail_tv, "field 'walletsDetailTv'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Meant to run once per binding; afterwards the activity's view fields are null, so any later
   * code that touches them would throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollview = null;
    target.walletRlayout = null;
    target.walletTopRlayout = null;
    target.walletsBalanceIv = null;
    target.walletsFreezeIv = null;
    target.walletsIntegralIv = null;
    target.walletsRechargeLlayout = null;
    target.walletsWithdrawLlayout = null;
    target.walletsBankLlayout = null;
    target.walletsRecordLlayout = null;
    target.walletsWLlayout = null;
    target.walletsTLlayout = null;
    target.walletsBackIv = null;
    target.walletsDetailTv = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // callback into the activity.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    bankView.setOnClickListener(null);
    bankView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    wView.setOnClickListener(null);
    wView = null;
    tView.setOnClickListener(null);
    tView = null;
    backView.setOnClickListener(null);
    backView = null;
    detailView.setOnClickListener(null);
    detailView = null;

    // Cleared last, which is what makes a repeat call hit the check above.
    this.target = null;
  }
}
