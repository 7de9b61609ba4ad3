/*
 * Binding class for MoneyActivity: the constructor looks up each annotated view by id in the
 * source view and assigns it to the matching field, and unbind sets those fields back to null.
 * findRequiredViewAsType takes the field name for its error text, so a missing or wrongly typed
 * view is reported by field. ButterKnife.bind in onCreate runs this constructor, which is why
 * views can be used in initView right after it.
 */
package com.calsalia.wealth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.view.IcelandToolbar;

public class MoneyActivity_ViewBinding<T extends MoneyActivity> implements Unbinder {
  /**
   * Held until unbind so that the same activity's fields are the ones cleared.
   */
  protected T target;

  @UiThread
  public MoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.moneyEdit = Utils.findRequiredViewAsType(source, R.id.money_edit, "field 'moneyEdit'", ClearAbleEditText.class);
    target.moneyRoot = Utils.findRequiredViewAsType(source, R.id.money_root, "field 'moneyRoot'", LinearLayout.class);
    target.moneyLeftamount = Utils.findRequiredViewAsType(source, R.id.money_leftamount, "field 'moneyLeftamount'", TextView.class);
    target.moneyCard = Utils.findRequiredViewAsType(source, R.id.money_card, "field 'moneyCard'", TextView.class);
    target.moneyTotal = Utils.findRequiredViewAsType(source, R.id.money_total, "field 'moneyTotal'", TextView.class);
    target.moneyConfirm = Utils.findRequiredViewAsType(source, R.id.money_confirm, "field 'moneyConfirm'", Button.class);
    target.moneyCardLayout = Utils.findRequiredViewAsType(source, R.id.money_card_layout, "field 'moneyCardLayout'", LinearLayout.class);
    target.moneyTel = Utils.findRequiredViewAsType(source, R.id.money_tel, "field 'moneyTel'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", IcelandToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so a second call finds null here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyEdit = null;
    target.moneyRoot = null;
    target.moneyLeftamount = null;
    target.moneyCard = null;
    target.moneyTotal = null;
    target.moneyConfirm = null;
    target.moneyCardLayout = null;
    target.moneyTel = null;
    target.toolbar = null;

    this.target = null;
  }
}
