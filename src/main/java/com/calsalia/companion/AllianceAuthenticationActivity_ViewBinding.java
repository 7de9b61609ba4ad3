/*
 * Binds the authentication screen's views onto an AllianceAuthenticationActivity target and sends
 * clicks on its two image views and its button to the target's onViewClicked. The constructor
 * looks up each required view in the source hierarchy and assigns it to the matching field on the
 * target. unbind reverses every assignment and detaches the listeners, and it can succeed only
 * once per binding.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.ClearAbleEditText;

public class AllianceAuthenticationActivity_ViewBinding<T extends AllianceAuthenticationActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps each clickable view so unbind can remove its listener after the target's fields are
     * cleared; the three fields hold the card_positive, card_instead and alianceauthentication_btn
     * views, in that order.
     */
    private View view2131689777;

    private View view2131689778;

    private View view2131689779;

    @UiThread
    public AllianceAuthenticationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", ClearAbleEditText.class);
        target.cardIphone = Utils.findRequiredViewAsType(source, R.id.card_iphone, "field 'cardIphone'", ClearAbleEditText.class);
        target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", ClearAbleEditText.class);
        // findRequiredView fails with the quoted description if the id is missing. The view is
        // kept in an untyped local so it can be cast into the field and also given the listener.
        View view = Utils.findRequiredView(source, R.id.card_positive, "field 'cardPositive' and method 'onViewClicked'");
        target.cardPositive = Utils.castView(view, R.id.card_positive, "field 'cardPositive'", ImageView.class);
        view2131689777 = view;
        // The debounced listener passes the clicked view itself to the shared onViewClicked
        // handler, so one handler receives the clicks from all three views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.relativeUpdate = Utils.findRequiredViewAsType(source, R.id.relative_update, "field 'relativeUpdate'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.card_instead, "field 'cardInstead' and method 'onViewClicked'");
        target.cardInstead = Utils.castView(view, R.id.card_instead, "field 'cardInstead'", ImageView.class);
        view2131689778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alianceauthentication_btn, "field 'alianceauthenticationBtn' and method 'onViewClicked'");
        target.alianceauthenticationBtn = Utils.castView(view, R.id.alianceauthentication_btn, "field 'alianceauthenticationBtn'", Button.class);
        view2131689779 = view;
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
        // A second call finds the target already nulled by the last line of the first call, and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cardName = null;
        target.cardIphone = null;
        target.cardNumber = null;
        target.cardPositive = null;
        target.relativeUpdate = null;
        target.cardInstead = null;
        target.alianceauthenticationBtn = null;

        // Listeners are removed before the view references are dropped, because once nulled
        // nothing could reach them any more.
        view2131689777.setOnClickListener(null);
        view2131689777 = null;
        view2131689778.setOnClickListener(null);
        view2131689778 = null;
        view2131689779.setOnClickListener(null);
        view2131689779 = null;

        this.target = null;
    }
}
