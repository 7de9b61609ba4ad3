/*
 * Connects an OrderUnPayActivity to the views of its layout and releases them again. The
 * constructor resolves 36 views by resource id under source, among them text views, image views,
 * linear layouts, a RecyclerView and an IcelandToolbar. It writes each view into the target's
 * field of the same name. unbind() nulls those same 36 fields and then forgets the target, so
 * construction must come first and unbind() succeeds only once.
 */
package com.calsalia.wealth.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class OrderUnPayActivity_ViewBinding<T extends OrderUnPayActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(). Its being null is the only sign that this
     * binding has been released.
     */
    protected T target;

    /**
     * Must be called on the UI thread with the view tree that contains every id below. Any id that
     * is missing, or that names a view of a different class, makes the lookup throw. Fields
     * assigned before that point stay set, because the lookups run in order.
     */
    @UiThread
    public OrderUnPayActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The field name and the id differ here: orderToolbar is taken from R.id.toolbar, not from
        // an id named after the field, and that element must be an IcelandToolbar.
        target.orderToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'orderToolbar'", IcelandToolbar.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
        target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
        target.orderImageview = Utils.findRequiredViewAsType(source, R.id.order_imageview, "field 'orderImageview'", ImageView.class);
        // orderTitlee is filled from the view with id order_title, so the id in this lookup, not
        // the field name, decides which view it gets.
        target.orderTitlee = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitlee'", TextView.class);
        target.orderRoomnumber = Utils.findRequiredViewAsType(source, R.id.order_roomnumber, "field 'orderRoomnumber'", TextView.class);
        target.orderDetail = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'orderDetail'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
        target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
        target.orderPayBtns = Utils.findRequiredViewAsType(source, R.id.order_pay_btns, "field 'orderPayBtns'", TextView.class);
        target.orderUsername = Utils.findRequiredViewAsType(source, R.id.order_username, "field 'orderUsername'", TextView.class);
        target.orderTel = Utils.findRequiredViewAsType(source, R.id.order_tel, "field 'orderTel'", TextView.class);
        // mWeChat, mAlipay and, further down, selectMember are read from ids ending in _imageView
        // and cast to ImageView.
        target.mWeChat = Utils.findRequiredViewAsType(source, R.id.selectWeChat_imageView, "field 'mWeChat'", ImageView.class);
        target.mAlipay = Utils.findRequiredViewAsType(source, R.id.selectAlipay_imageView, "field 'mAlipay'", ImageView.class);
        target.layoutUnpay = Utils.findRequiredViewAsType(source, R.id.layout_unpay, "field 'layoutUnpay'", LinearLayout.class);
        target.layoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'layoutDetail'", LinearLayout.class);
        target.layoutMobail = Utils.findRequiredViewAsType(source, R.id.layout_mobail, "field 'layoutMobail'", LinearLayout.class);
        target.layoutPayStatus = Utils.findRequiredViewAsType(source, R.id.layout_pay_status, "field 'layoutPayStatus'", LinearLayout.class);
        target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'layoutMoney'", LinearLayout.class);
        target.orderBalance = Utils.findRequiredViewAsType(source, R.id.order_balance, "field 'orderBalance'", TextView.class);
        target.selectMember = Utils.findRequiredViewAsType(source, R.id.selectMember_imageView, "field 'selectMember'", ImageView.class);
        target.imHasbill = Utils.findRequiredViewAsType(source, R.id.im_hasbill, "field 'imHasbill'", ImageView.class);
        target.imHasinsurance = Utils.findRequiredViewAsType(source, R.id.im_hasinsurance, "field 'imHasinsurance'", ImageView.class);
        target.imHaspickup = Utils.findRequiredViewAsType(source, R.id.im_haspickup, "field 'imHaspickup'", ImageView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
        target.layoutHasbill = Utils.findRequiredViewAsType(source, R.id.layout_hasbill, "field 'layoutHasbill'", LinearLayout.class);
        target.layoutHasinsurance = Utils.findRequiredViewAsType(source, R.id.layout_hasinsurance, "field 'layoutHasinsurance'", LinearLayout.class);
        target.layoutHaspickup = Utils.findRequiredViewAsType(source, R.id.layout_haspickup, "field 'layoutHaspickup'", LinearLayout.class);
        target.layoutHasall = Utils.findRequiredViewAsType(source, R.id.layout_hasall, "field 'layoutHasall'", LinearLayout.class);
        target.layoutHouseDetail = Utils.findRequiredViewAsType(source, R.id.layout_house_detail, "field 'layoutHouseDetail'", LinearLayout.class);
        // The layout element must be the support-library v7 RecyclerView imported above, or a
        // subclass of it, for this cast to pass.
        target.personListRv = Utils.findRequiredViewAsType(source, R.id.person_list_rv, "field 'personListRv'", RecyclerView.class);
        target.personListLl = Utils.findRequiredViewAsType(source, R.id.person_list_ll, "field 'personListLl'", LinearLayout.class);
        // spreadTv is requested as an ImageView, so the element with id spread_tv must be one for
        // this lookup to pass.
        target.spreadTv = Utils.findRequiredViewAsType(source, R.id.spread_tv, "field 'spreadTv'", ImageView.class);
        target.personListRvLl = Utils.findRequiredViewAsType(source, R.id.person_list_rv_ll, "field 'personListRvLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read once into a local so the check and the clears use the same reference. A null means
        // unbind() was already called.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The order of these clears does not matter. What matters is that every field set in the
        // constructor is reset, so the activity keeps no bound view after unbinding.
        target.orderToolbar = null;
        target.orderNumber = null;
        target.orderStatus = null;
        target.orderImageview = null;
        target.orderTitlee = null;
        target.orderRoomnumber = null;
        target.orderDetail = null;
        target.orderTime = null;
        target.orderPrice = null;
        target.orderPayBtns = null;
        target.orderUsername = null;
        target.orderTel = null;
        target.mWeChat = null;
        target.mAlipay = null;
        target.layoutUnpay = null;
        target.layoutDetail = null;
        target.layoutMobail = null;
        target.layoutPayStatus = null;
        target.layoutMoney = null;
        target.orderBalance = null;
        target.selectMember = null;
        target.imHasbill = null;
        target.imHasinsurance = null;
        target.imHaspickup = null;
        target.tvTotal = null;
        target.tvPrice = null;
        target.tvDeposit = null;
        target.layoutHasbill = null;
        target.layoutHasinsurance = null;
        target.layoutHaspickup = null;
        target.layoutHasall = null;
        target.layoutHouseDetail = null;
        target.personListRv = null;
        target.personListLl = null;
        target.spreadTv = null;
        target.personListRvLl = null;

        // Done last, after the fields are cleared, so any repeated unbind() call fails at the
        // check above.
        this.target = null;
    }
}
