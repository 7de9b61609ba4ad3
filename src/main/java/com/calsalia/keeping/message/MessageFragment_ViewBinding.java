/*
 * Attaches a debounced click listener to the conversation entry that forwards to
 * MessageFragment.onViewClicked. No field receives the view, so only this class holds it. unbind
 * removes the listener, which releases the captured fragment, and then clears the target.
 */
package com.calsalia.keeping.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View viewKeepMessageConversationLl;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The error for a missing id names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.keep_message_conversation_ll, "method 'onViewClicked'");
    viewKeepMessageConversationLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewKeepMessageConversationLl.setOnClickListener(null);
    viewKeepMessageConversationLl = null;

    this.target = null;
  }
}
