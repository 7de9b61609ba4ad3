/*
 * Small working replacement for AlphaTabs' AlphaTabView: one tab of an AlphaTabsIndicator, a
 * centred label (android:text) drawn fully opaque when selected and faded when not.
 */
package com.yinglan.alphatabs;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

public class AlphaTabView extends AppCompatTextView {

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setAlpha(0.5f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : 0.5f);
    }
}
