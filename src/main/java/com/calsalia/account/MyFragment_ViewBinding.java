/*
 * Wires a MyFragment to its layout. Ten views are stored in the fragment's fields, and eighteen
 * views get a debouncing click listener that calls the fragment's one onViewClicked handler with
 * the clicked view. Two of these, headCiv and signTv, are both stored and clickable. The other
 * sixteen clickable views are held only in this object's private fields. unbind reverses both
 * halves in the same shape, clearing the fragment's fields, removing every listener and dropping
 * the target, and it can succeed once per binding.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * Each private view field below mirrors one clickable view and exists so unbind can remove its
   * listener; no other code in this class reads them.
   */
  private View viewHeadCiv;

  private View viewSignTv;

  private View viewCollectLlayout;

  private View viewCouponLlayout;

  private View viewWalletLlayout;

  private View viewFootprintLlayout;

  private View viewIntegralLlayout;

  private View viewInvoiceLlayout;

  private View viewCleaningLlayout;

  private View viewAttestationLlayout;

  private View viewServiceLlayout;

  private View viewJoinIv;

  private View viewStoryLlayout;

  private View viewAboutUsLlayout;

  private View viewGeneralizeLlayout;

  private View viewZmLlayout;

  private View viewSetIv;

  private View viewMessageIv;

  /**
   * Must run on the UI thread with source already holding the inflated layout. Lookups run in
   * order, so a missing id throws at that point, leaving earlier fields and listeners set and no
   * binding object returned that could unbind them.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs a saved reference as well as a field or a listener.
    View view;
    // An untyped lookup is used because the same view is needed twice: it is cast into the
    // fragment's field and saved for unbind.
    view = Utils.findRequiredView(source, R.id.head_civ, "field 'headCiv' and method 'onViewClicked'");
    // Throws if the view with this id is not a CircleImageView, and the message names the field.
    target.headCiv = Utils.castView(view, R.id.head_civ, "field 'headCiv'", CircleImageView.class);
    viewHeadCiv = view;
    // The debouncing listener drops a tap on any debounced view that arrives before the previous
    // accepted tap has been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nameTv is only displayed, so it gets a typed lookup and no listener.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'signTv' and method 'onViewClicked'");
    target.signTv = Utils.castView(view, R.id.sign_tv, "field 'signTv'", TextView.class);
    viewSignTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These seven views get no listener from this binding. Clicks for the collect, coupon, wallet
    // and footprint sections come from the separate *_llayout views bound below.
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.walletTv = Utils.findRequiredViewAsType(source, R.id.wallet_tv, "field 'walletTv'", TextView.class);
    target.footprintTv = Utils.findRequiredViewAsType(source, R.id.footprint_tv, "field 'footprintTv'", TextView.class);
    target.signSuccessTv = Utils.findRequiredViewAsType(source, R.id.sign_success_tv, "field 'signSuccessTv'", TextView.class);
    target.myDefaultIv = Utils.findRequiredViewAsType(source, R.id.my_default_iv, "field 'myDefaultIv'", ImageView.class);
    target.verstatusTv = Utils.findRequiredViewAsType(source, R.id.verstatus_tv, "field 'verstatusTv'", TextView.class);
    // From here on, each view is looked up only to attach a listener; the fragment has no field
    // for it, so the saved reference is unbind's only handle on it.
    view = Utils.findRequiredView(source, R.id.collect_llayout, "method 'onViewClicked'");
    viewCollectLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All of these listeners call the same handler, so the clicked view passed as p0 is the only
    // thing that tells the sections apart.
    view = Utils.findRequiredView(source, R.id.coupon_llayout, "method 'onViewClicked'");
    viewCouponLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_llayout, "method 'onViewClicked'");
    viewWalletLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.footprint_llayout, "method 'onViewClicked'");
    viewFootprintLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_llayout, "method 'onViewClicked'");
    viewIntegralLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_llayout, "method 'onViewClicked'");
    viewInvoiceLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cleaning_llayout, "method 'onViewClicked'");
    viewCleaningLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attestation_llayout, "method 'onViewClicked'");
    viewAttestationLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_llayout, "method 'onViewClicked'");
    viewServiceLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up as a plain View with no cast, so the widget class behind join_iv does not matter
    // here.
    view = Utils.findRequiredView(source, R.id.join_iv, "method 'onViewClicked'");
    viewJoinIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_llayout, "method 'onViewClicked'");
    viewStoryLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_llayout, "method 'onViewClicked'");
    viewAboutUsLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generalize_llayout, "method 'onViewClicked'");
    viewGeneralizeLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Adding a clickable row means adding a private field, a block like this one and a matching
    // pair of lines in unbind; without those lines its listener is never removed.
    view = Utils.findRequiredView(source, R.id.zm_llayout, "method 'onViewClicked'");
    viewZmLlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_iv, "method 'onViewClicked'");
    viewSetIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_iv, "method 'onViewClicked'");
    viewMessageIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides this to call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of failing on the already-nulled view references further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields stops the fragment from holding these views after unbind.
    target.headCiv = null;
    target.nameTv = null;
    target.signTv = null;
    target.collectTv = null;
    target.couponTv = null;
    target.walletTv = null;
    target.footprintTv = null;
    target.signSuccessTv = null;
    target.myDefaultIv = null;
    target.verstatusTv = null;

    // Each listener holds the fragment through target, so removing it breaks the link from the
    // view back to the fragment. The reference is nulled right after.
    viewHeadCiv.setOnClickListener(null);
    viewHeadCiv = null;
    viewSignTv.setOnClickListener(null);
    viewSignTv = null;
    viewCollectLlayout.setOnClickListener(null);
    viewCollectLlayout = null;
    viewCouponLlayout.setOnClickListener(null);
    viewCouponLlayout = null;
    viewWalletLlayout.setOnClickListener(null);
    viewWalletLlayout = null;
    viewFootprintLlayout.setOnClickListener(null);
    viewFootprintLlayout = null;
    viewIntegralLlayout.setOnClickListener(null);
    viewIntegralLlayout = null;
    viewInvoiceLlayout.setOnClickListener(null);
    viewInvoiceLlayout = null;
    viewCleaningLlayout.setOnClickListener(null);
    viewCleaningLlayout = null;
    viewAttestationLlayout.setOnClickListener(null);
    viewAttestationLlayout = null;
    viewServiceLlayout.setOnClickListener(null);
    viewServiceLlayout = null;
    viewJoinIv.setOnClickListener(null);
    viewJoinIv = null;
    viewStoryLlayout.setOnClickListener(null);
    viewStoryLlayout = null;
    viewAboutUsLlayout.setOnClickListener(null);
    viewAboutUsLlayout = null;
    viewGeneralizeLlayout.setOnClickListener(null);
    viewGeneralizeLlayout = null;
    viewZmLlayout.setOnClickListener(null);
    viewZmLlayout = null;
    viewSetIv.setOnClickListener(null);
    viewSetIv = null;
    viewMessageIv.setOnClickListener(null);
    viewMessageIv = null;

    // Nulled last, so any later call hits the guard at the top.
    this.target = null;
  }
}
