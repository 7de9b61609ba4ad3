/*
 * Small working replacement for AlphaTabs' AlphaTabsIndicator: a LinearLayout whose AlphaTabView
 * descendants (in layout order) are the tabs. Tapping tab i, or setTabCurrenItem(i), selects that
 * tab, deselects the others and calls onTabSelected(i).
 */
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AlphaTabsIndicator extends LinearLayout {
    private final List<AlphaTabView> mTabs = new ArrayList<>();
    private OnTabChangedListner mListener;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTabs.clear();
        collectTabs(this);
    }

    private void collectTabs(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AlphaTabView) {
                final int index = mTabs.size();
                mTabs.add((AlphaTabView) child);
                child.setOnClickListener(v -> setTabCurrenItem(index));
            } else if (child instanceof ViewGroup) {
                collectTabs((ViewGroup) child);
            }
        }
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        mListener = listener;
    }

    public void setTabCurrenItem(int tabIndex) {
        if (mTabs.isEmpty()) {
            collectTabs(this);
        }
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelected(i == tabIndex);
        }
        if (mListener != null) {
            mListener.onTabSelected(tabIndex);
        }
    }
}
