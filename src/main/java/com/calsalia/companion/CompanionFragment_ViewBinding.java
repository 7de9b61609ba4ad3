/*
 * Binds the fragment's seven view fields by looking up each id in the given root view, and sets
 * them back to null on unbind. The binder keeps the fragment as target between the two calls.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class CompanionFragment_ViewBinding<T extends CompanionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CompanionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field description is used in that error message.
    target.companionName = Utils.findRequiredViewAsType(source, R.id.companion_name, "field 'companionName'", TextView.class);
    target.companionPhone = Utils.findRequiredViewAsType(source, R.id.companion_phone, "field 'companionPhone'", TextView.class);
    target.companionCardNumber = Utils.findRequiredViewAsType(source, R.id.companion_card_number, "field 'companionCardNumber'", TextView.class);
    target.companionBtn = Utils.findRequiredViewAsType(source, R.id.companion_btn, "field 'companionBtn'", Button.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.companion_recycler, "field 'mRecycler'", RecyclerView.class);
    target.pattern_tv = Utils.findRequiredViewAsType(source, R.id.pattern_tv, "field 'pattern_tv'", TextView.class);
    target.recordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'recordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.companionName = null;
    target.companionPhone = null;
    target.companionCardNumber = null;
    target.companionBtn = null;
    target.mRecycler = null;
    target.pattern_tv = null;
    target.recordTv = null;

    this.target = null;
  }
}
