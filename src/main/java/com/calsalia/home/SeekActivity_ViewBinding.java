/*
 * Assigns SeekActivity's seven bound view fields from views looked up by id in the given source
 * view, and sets them back to null in unbind.
 */
package com.calsalia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class SeekActivity_ViewBinding<T extends SeekActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public SeekActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given type; the
    // quoted string names the field in that error.
    target.recyclerSeek = Utils.findRequiredViewAsType(source, R.id.recycler_seek, "field 'recyclerSeek'", RecyclerView.class);
    target.seekEdit = Utils.findRequiredViewAsType(source, R.id.seek_edit, "field 'seekEdit'", ClearAbleEditText.class);
    target.rightTextTextView = Utils.findRequiredViewAsType(source, R.id.rightText_textView, "field 'rightTextTextView'", TextView.class);
    target.recyclerSearching = Utils.findRequiredViewAsType(source, R.id.recycler_searching, "field 'recyclerSearching'", RecyclerView.class);
    target.layoutSeek = Utils.findRequiredViewAsType(source, R.id.layout_seek, "field 'layoutSeek'", LinearLayout.class);
    target.layoutSearching = Utils.findRequiredViewAsType(source, R.id.layout_searching, "field 'layoutSearching'", LinearLayout.class);
    target.bournLl = Utils.findRequiredViewAsType(source, R.id.bourn_ll, "field 'bournLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerSeek = null;
    target.seekEdit = null;
    target.rightTextTextView = null;
    target.recyclerSearching = null;
    target.layoutSeek = null;
    target.layoutSearching = null;
    target.bournLl = null;

    // Dropping the reference makes any later unbind call throw.
    this.target = null;
  }
}
