/*
 * Base fragment that inflates its layout, binds views and calls initInjector in onCreateView, then
 * holds back initEventAndData until three lifecycle signals agree. onActivityCreated,
 * setUserVisibleHint and onHiddenChanged each re-check through lazyLoad, so whichever arrives last
 * triggers loading. isLoaded limits that to once per view. onDestroyView resets both flags,
 * cancels pending answers and unbinds, so a recreated view loads again.
 */
package com.calsalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.widget.CustomDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import rx.subscriptions.CompositeSubscription;

/**
 * 懒加载 Fragment：onCreateView 加载布局并绑定视图后调用 initInjector，
 * 视图已创建且第一次对用户可见时调用一次 initEventAndData
 */
public abstract class LazyLoadFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    private Unbinder mUnbinder;
    private Dialog mDialogWaiting;
    /**
     * Set in onActivityCreated, after onCreateView has bound the views, and cleared in
     * onDestroyView. A visibility hint that arrives before the view exists does nothing until
     * onActivityCreated re-checks.
     */
    private boolean isViewCreated;
    private boolean isLoaded;
    /**
     * Requests whose answers touch the views; onDestroyView drops the answers still on their way.
     */
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected abstract int getLayoutId();

    protected abstract void initInjector();

    protected abstract void initEventAndData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initInjector();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    private void lazyLoad() {
        // All four conditions must hold. A fragment added hidden by a show/hide switch loads only
        // on onHiddenChanged(false); one inside a pager loads only when its hint turns true.
        if (isViewCreated && !isLoaded && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            initEventAndData();
        }
    }

    public Dialog showWaitingDialog(String tip) {
        hideWaitingDialog();
        View view = View.inflate(getActivity(), R.layout.dialog_waiting, null);
        if (!TextUtils.isEmpty(tip)) ((TextView) view.findViewById(R.id.tvTip)).setText(tip);
        mDialogWaiting = new CustomDialog(getActivity(), view, R.style.MyDialog);
        mDialogWaiting.show();
        mDialogWaiting.setCancelable(false);
        return mDialogWaiting;
    }

    public void hideWaitingDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            mDialogWaiting = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
        // clear unsubscribes the pending requests but, unlike unsubscribe, leaves the composite
        // usable for the next view of this fragment.
        mSubscriptions.clear();
        hideWaitingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
