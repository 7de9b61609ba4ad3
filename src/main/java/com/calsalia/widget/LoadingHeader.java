/*
 * Header for PtrFrameLayout pull-to-refresh: a small spinner next to a status text, with the
 * spinner visible only during a refresh. When attached to a PtrFrameLayout parent it registers
 * itself for that frame's UI callbacks. Those callbacks then change the text as the user pulls,
 * reaches the release point, refreshes and finishes.
 */
package com.calsalia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新的头部：显示下拉、松开、刷新中、刷新完成四种状态
 */
public class LoadingHeader extends LinearLayout implements PtrUIHandler {
    private ProgressBar mProgressBar;
    private TextView mTitle;

    public LoadingHeader(Context context) {
        this(context, null);
    }

    public LoadingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp in pixels, truncated. Used for the header's top and bottom padding and for the gap
        // between the spinner and the text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Hidden until a refresh begins.
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#666666"));
        mTitle.setPadding(padding, 0, 0, 0);
        mTitle.setText("下拉刷新");
        addView(mTitle);
    }

    /**
     * 作为头部加入 PtrFrameLayout 时，把自己注册为状态回调
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only with a direct PtrFrameLayout parent. Anywhere else the header keeps its
        // initial text.
        if (getParent() instanceof PtrFrameLayout) {
            ((PtrFrameLayout) getParent()).addPtrUIHandler(this);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset and prepare both bring back the initial look, so a new pull never starts from the
        // done text.
        mProgressBar.setVisibility(GONE);
        mTitle.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTitle.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgressBar.setVisibility(VISIBLE);
        mTitle.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        // The done text stays until the frame calls onUIReset.
        mTitle.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The text changes here only while the user is still dragging in the prepare state. During
        // a refresh or an automatic scroll, the callbacks above control the text.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        // 拉过刷新线提示松开，退回则提示下拉
        mTitle.setText(ptrIndicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
    }
}
