/*
 * Binds the scan screen's toolbar from the inflated view into the activity's qrcToobar field and
 * clears it in unbind, which may be called only once.
 */
package com.calsalia.housekeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class QRCodeAcitvity_ViewBinding<T extends QRCodeAcitvity> implements Unbinder {
  protected T target;

  @UiThread
  public QRCodeAcitvity_ViewBinding(T target, View source) {
    this.target = target;

    target.qrcToobar = Utils.findRequiredViewAsType(source, R.id.qrc_toobar, "field 'qrcToobar'", IcelandToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrcToobar = null;

    this.target = null;
  }
}
