/*
 * A search bar built from the search_view layout, which is inflated into this LinearLayout once
 * inflation finishes. The constructor reads the hint from XML attributes, and onFinishInflate
 * applies it to the edit field. Releasing Enter, or calling setTextAndSearch, passes the current
 * text to the OnSearchListener and hides the soft keyboard. The cancel label finishes the hosting
 * Activity. The setters that touch the edit field must run after onFinishInflate.
 */
package com.calsalia.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.Utils.CommonUtils;

public class MasonSearchView extends LinearLayout {

    private Context mContext;

    private EditText searchEditText;
    private TextView cancelTextView;
    private String mSearchHint;

    private TextWatcher textWatcher;
    private OnSearchListener mOnSearchListener;

    public MasonSearchView(Context context) {
        this(context, null);
    }

    public MasonSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MasonSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MasonSearchView);
        // Reads index 0 of the MasonSearchView styleable array; this is null when the attribute is
        // absent from the XML.
        mSearchHint = typedArray.getString(0);
        typedArray.recycle();
    }

    public void setSearchHint(String hint) {
        mSearchHint = hint;
        // searchEditText is assigned only in onFinishInflate, so calling this earlier throws a
        // NullPointerException.
        searchEditText.setHint(mSearchHint);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener){
        this.mOnSearchListener = onSearchListener;
    }

    public void setTextWatcher(TextWatcher watcher) {
        searchEditText.addTextChangedListener(watcher);
    }

    @Override
    protected void onFinishInflate() throws ClassCastException {
        super.onFinishInflate();
        // Passing this as the root attaches the inflated children directly to this layout, so
        // findViewById on rootView searches this view's own subtree.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.search_view, this);
        searchEditText = (EditText) rootView.findViewById(R.id.search_editText);
        searchEditText.setHint(mSearchHint);
        cancelTextView = (TextView) rootView.findViewById(R.id.cancel_textView);
        // Casts the context to Activity, so the view must be created with an Activity context or
        // the click throws ClassCastException.
        cancelTextView.setOnClickListener((View v) -> {
            ((Activity) mContext).finish();
        });
        searchEditText.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            // Both key down and key up arrive here; checking only ACTION_UP fires one search per
            // Enter press.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                if (mOnSearchListener != null) {
                    mOnSearchListener.onSearch(getSearchText());
                    // The keyboard is hidden only when a listener is set.
                    CommonUtils.forceHideSoftInput(mContext, searchEditText);
                }
            }
            // Returning false leaves the key unconsumed, so the EditText still handles Enter
            // itself.
            return false;
        });
    }

    public String getSearchText() {
        return searchEditText.getText().toString();
    }

    public void setSearchText(String text) {
        searchEditText.setText(text);
        // Puts the cursor after the new text; a null text throws here.
        searchEditText.setSelection(text.length());
    }

    public void setTextAndSearch(String text) {
        searchEditText.setText(text);
        searchEditText.setSelection(text.length());
        if (mOnSearchListener != null) {
            mOnSearchListener.onSearch(getSearchText());
            CommonUtils.forceHideSoftInput(mContext, searchEditText);
        }
    }

    public interface OnSearchListener{
        void onSearch(String text);
    }
}
