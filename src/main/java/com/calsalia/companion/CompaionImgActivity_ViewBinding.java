/*
 * Binds the seven views of the image-submission screen onto a CompaionImgActivity target. The
 * constructor fills the target's fields from the source hierarchy, and unbind sets them back to
 * null.
 */
package com.calsalia.companion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;

public class CompaionImgActivity_ViewBinding<T extends CompaionImgActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with the quoted field description if its id is absent or the view is not
     * of the stated class, so a layout missing any of the seven views stops construction.
     */
    @UiThread
    public CompaionImgActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.compaionImgRecycler = Utils.findRequiredViewAsType(source, R.id.compaion_img_recycler, "field 'compaionImgRecycler'", RecyclerView.class);
        target.compaionImgBtn = Utils.findRequiredViewAsType(source, R.id.compaion_img_btn, "field 'compaionImgBtn'", Button.class);
        target.compaionImgResultImg = Utils.findRequiredViewAsType(source, R.id.compaion_img_result_img, "field 'compaionImgResultImg'", ImageView.class);
        target.compaionImgResultTitle = Utils.findRequiredViewAsType(source, R.id.compaion_img_result_title, "field 'compaionImgResultTitle'", TextView.class);
        target.compaionImgResultContext = Utils.findRequiredViewAsType(source, R.id.compaion_img_result_context, "field 'compaionImgResultContext'", TextView.class);
        target.compaionImgLiner = Utils.findRequiredViewAsType(source, R.id.compaion_img_liner, "field 'compaionImgLiner'", LinearLayout.class);
        target.compaionImgResultLayout = Utils.findRequiredViewAsType(source, R.id.compaion_img_result_layout, "field 'compaionImgResultLayout'", CardView.class);
    }

    /**
     * This binding attaches no click listeners, so unbind only clears the target's fields. It
     * throws on a second call because the first call leaves the target null.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.compaionImgRecycler = null;
        target.compaionImgBtn = null;
        target.compaionImgResultImg = null;
        target.compaionImgResultTitle = null;
        target.compaionImgResultContext = null;
        target.compaionImgLiner = null;
        target.compaionImgResultLayout = null;

        this.target = null;
    }
}
