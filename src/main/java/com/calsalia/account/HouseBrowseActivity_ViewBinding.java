/*
 * Finds this activity's four views by id under the given root, stores them in its fields, and
 * clears those fields again on unbind.
 */
package com.calsalia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class HouseBrowseActivity_ViewBinding<T extends HouseBrowseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HouseBrowseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups throw if no view with the id exists or, for the typed ones, if it is
    // not of the given class; the quoted string names the field in that error.
    target.houseBrowseRv = Utils.findRequiredViewAsType(source, R.id.house_browse_rv, "field 'houseBrowseRv'", RecyclerView.class);
    target.houseBrowseTimeView = Utils.findRequiredView(source, R.id.house_browse_time_view, "field 'houseBrowseTimeView'");
    target.houseBrowseTimeTv = Utils.findRequiredViewAsType(source, R.id.house_browse_time_tv, "field 'houseBrowseTimeTv'", TextView.class);
    target.llayout = Utils.findRequiredViewAsType(source, R.id.llayout, "field 'llayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.houseBrowseRv = null;
    target.houseBrowseTimeView = null;
    target.houseBrowseTimeTv = null;
    target.llayout = null;

    // Dropping the target marks the binding as cleared so the activity is no longer referenced
    // from here.
    this.target = null;
  }
}
