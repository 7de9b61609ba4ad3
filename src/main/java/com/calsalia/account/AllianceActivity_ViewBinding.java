/*
 * Binds AllianceActivity's three Button fields to the possessor, tenant and operator ids in the
 * source view. unbind nulls those fields and the target. Each lookup throws if its id is missing
 * or the view is not a Button.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class AllianceActivity_ViewBinding<T extends AllianceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllianceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.possessor = Utils.findRequiredViewAsType(source, R.id.possessor, "field 'possessor'", Button.class);
    target.tenant = Utils.findRequiredViewAsType(source, R.id.tenant, "field 'tenant'", Button.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.possessor = null;
    target.tenant = null;
    target.operator = null;

    this.target = null;
  }
}
