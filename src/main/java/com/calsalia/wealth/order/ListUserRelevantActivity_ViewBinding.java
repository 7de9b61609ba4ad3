/*
 * Binds the four views of ListUserRelevantActivity by resource id, casting each to its field's
 * class, and nulls them again in unbind. Because the target reference is cleared at the end of
 * unbind, a second call throws.
 */
package com.calsalia.wealth.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class ListUserRelevantActivity_ViewBinding<T extends ListUserRelevantActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ListUserRelevantActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.adduserLl = Utils.findRequiredViewAsType(source, R.id.adduser_ll, "field 'adduserLl'", LinearLayout.class);
    target.adduserListRv = Utils.findRequiredViewAsType(source, R.id.adduser_list_rv, "field 'adduserListRv'", RecyclerView.class);
    // The view with the toolbar id must be an IcelandToolbar, or the typed lookup fails while the
    // activity is being bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", IcelandToolbar.class);
    target.insuranceIv = Utils.findRequiredViewAsType(source, R.id.insurance_iv, "field 'insuranceIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check runs before any field is cleared, so a repeated unbind fails without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adduserLl = null;
    target.adduserListRv = null;
    target.toolbar = null;
    target.insuranceIv = null;

    this.target = null;
  }
}
