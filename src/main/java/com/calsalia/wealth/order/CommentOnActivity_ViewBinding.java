/*
 * Binds the fifteen CommentOnActivity view fields from the layout in the constructor, and sets the
 * same fifteen back to null in unbind. Each lookup requires the id to exist and the view to match
 * the field's declared class. Otherwise construction fails with a message naming that field.
 * Calling unbind a second time throws, because target is already cleared.
 */
package com.calsalia.wealth.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.RatingBar;

public class CommentOnActivity_ViewBinding<T extends CommentOnActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is the only record that the bindings
   * have been cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread because it reads views from the inflated layout.
   */
  @UiThread
  public CommentOnActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the target field, so a failure message shows which binding
    // broke.
    target.personalToolbar = Utils.findRequiredViewAsType(source, R.id.evaluate_toolbar, "field 'personalToolbar'", IcelandToolbar.class);
    target.evaluate_context = Utils.findRequiredViewAsType(source, R.id.evaluate_edt_context, "field 'evaluate_context'", EditText.class);
    target.evaluate_tv_number = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_number, "field 'evaluate_tv_number'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.evaluate_recycler, "field 'recyclerView'", RecyclerView.class);
    target.evaluate_btn = Utils.findRequiredViewAsType(source, R.id.evaluate_btn, "field 'evaluate_btn'", TextView.class);
    target.commentonLinear = Utils.findRequiredViewAsType(source, R.id.commenton_linear, "field 'commentonLinear'", LinearLayout.class);
    // These RatingBar fields use the app's own com.calsalia.view.RatingBar class, so the layout
    // must use that class and not the framework widget.
    target.rbServe = Utils.findRequiredViewAsType(source, R.id.rb_serve, "field 'rbServe'", RatingBar.class);
    target.tvServe = Utils.findRequiredViewAsType(source, R.id.tv_serve, "field 'tvServe'", TextView.class);
    target.rbEnvironment = Utils.findRequiredViewAsType(source, R.id.rb_environment, "field 'rbEnvironment'", RatingBar.class);
    target.tvEnvironment = Utils.findRequiredViewAsType(source, R.id.tv_environment, "field 'tvEnvironment'", TextView.class);
    target.rbSanitation = Utils.findRequiredViewAsType(source, R.id.rb_sanitation, "field 'rbSanitation'", RatingBar.class);
    target.tvSanitation = Utils.findRequiredViewAsType(source, R.id.tv_sanitation, "field 'tvSanitation'", TextView.class);
    target.rbTraffic = Utils.findRequiredViewAsType(source, R.id.rb_traffic, "field 'rbTraffic'", RatingBar.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'tvTraffic'", TextView.class);
    target.linout = Utils.findRequiredViewAsType(source, R.id.linout, "field 'linout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor, so the activity holds none of these views after
    // unbind.
    target.personalToolbar = null;
    target.evaluate_context = null;
    target.evaluate_tv_number = null;
    target.recyclerView = null;
    target.evaluate_btn = null;
    target.commentonLinear = null;
    target.rbServe = null;
    target.tvServe = null;
    target.rbEnvironment = null;
    target.tvEnvironment = null;
    target.rbSanitation = null;
    target.tvSanitation = null;
    target.rbTraffic = null;
    target.tvTraffic = null;
    target.linout = null;

    // Cleared after the fields so that the null check above rejects any later unbind call.
    this.target = null;
  }
}
