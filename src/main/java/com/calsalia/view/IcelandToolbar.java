/*
 * Custom title bar that inflates its own layout into this LinearLayout and configures it from XML
 * attributes. The constructor only reads the title, right-hand text and right-hand icon attributes
 * into fields. onFinishInflate later inflates the layout, binds the child views and applies those
 * values, so the setters only work after inflation. The back button finishes the hosting Activity
 * unless a BackClickListener is set, and the right-hand area sends throttled clicks to a
 * RightClickListener. onLayout sets the bar's height from a dimension resource and, for an
 * Activity context, sets its width to the screen width.
 */
package com.calsalia.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.Utils.DeviceUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * Description:自定义的toolbar
 */
public class IcelandToolbar extends LinearLayout {
    private Context mContext;

    /**
     * 标题文字
     **/
    private String mTitleText;
    private String mRightText;
    /**
     * -1 means no icon: the constructor stores it when the attribute is absent, and
     * onFinishInflate tests for it.
     */
    private int mRightDrawableResId;

    private ImageView mBackImg;
    private TextView mTitleTv;
    private RelativeLayout mRightRl;
    private ImageView mRightImg;
    private TextView mRightTv;
    private RelativeLayout mToolbar;

    private RightClickListener rightClickListener;
    private BackClickListener backClickListener;

    public IcelandToolbar(Context context) {
        this(context, null);
    }

    public IcelandToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IcelandToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.IcelandToolbar);
        // Values are read by position within the IcelandToolbar styleable, so reordering its
        // declared attributes changes which field each value lands in; a missing string attribute
        // gives null.
        mTitleText = a.getString(0);
        mRightText = a.getString(1);
        mRightDrawableResId = a.getResourceId(2, -1);
        a.recycle();
    }

    /**
     * 设置toolbar 标题字样
     *
     * @param titleText 标题字样
     */
    public void setTitleText(String titleText) {
        mTitleText = titleText;
        // Throws if called before onFinishInflate, because mTitleTv is only assigned there.
        mTitleTv.setText(mTitleText);
    }

    /**
     * 设置toolbar 右边文字
     *
     * @param rightText 右边文字
     */
    public void setRightText(String rightText) {
        mRightText = rightText;
        mRightTv.setText(mRightText);
        // Right text and right icon exclude each other: setting text hides the icon, and
        // setRightDrawableResId does the reverse. Neither setter shows the right area again if it
        // was hidden at inflation.
        mRightImg.setVisibility(GONE);
    }

    /**
     * 设置toolbar 右边标志
     *
     * @param rightDrawableResId 右边图标
     */
    public void setRightDrawableResId(@DrawableRes int rightDrawableResId) {
        mRightDrawableResId = rightDrawableResId;
        mRightImg.setImageResource(mRightDrawableResId);
        mRightTv.setVisibility(GONE);
    }

    /**
     * 设置toolbar 右边点击事件
     *
     * @param rightClickListener 点击事件监听
     */
    public void setRightClickListener(RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * 设置toolbar 返回点击事件
     *
     * @param backClickListener 点击事件监听
     */
    public void setBackClickListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Runs on every layout pass, so it replaces whatever height the XML gave before the params
        // are applied again.
        layoutParams.height = (int) this.getResources().getDimension(R.dimen.toolbarHeight);
        if (mContext instanceof Activity) {
            layoutParams.width = DeviceUtils.getScreenWidth((Activity) mContext);
        }
        this.setLayoutParams(layoutParams);
    }

    @Override
    protected void onFinishInflate() throws ClassCastException {
        super.onFinishInflate();
        // Inflating with this as root adds the layout's views as children, so the lookups below
        // search inside this toolbar.
        View view = LayoutInflater.from(mContext).inflate(R.layout.toolbar, this);
        mBackImg = (ImageView) view.findViewById(R.id.back_imageView);
        mTitleTv = (TextView) view.findViewById(R.id.title_textView);
        mRightRl = (RelativeLayout) view.findViewById(R.id.right_relativeLayout);
        mRightImg = (ImageView) view.findViewById(R.id.rightImg_imageView);
        mRightTv = (TextView) view.findViewById(R.id.rightText_textView);
        mToolbar = (RelativeLayout) view.findViewById(R.id.title_relative);

        // With a non-Activity context, the back image gets no click handler at all.
        if (mContext instanceof Activity){
            mBackImg.setOnClickListener(v -> {
                // The listener is read at click time, so it can be set after inflation.
                if (backClickListener == null) {
                    ((Activity) mContext).finish();
                } else {
                    backClickListener.onBackClick();
                }
            });
        }

        mTitleTv.setText(mTitleText);
        mToolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        // The right area is hidden only when neither right text nor an icon came from XML, and in
        // that case no click subscription is made.
        if (mRightText == null && mRightDrawableResId == -1) {
            mRightRl.setVisibility(GONE);
        } else {
            mRightTv.setText(mRightText);
            if (mRightDrawableResId != -1) {
                mRightImg.setImageResource(mRightDrawableResId);
            }

            RxView.clicks(mRightRl)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        if (rightClickListener != null) {
                            rightClickListener.onRightClick();
                        }
                    });
        }
    }

    /**
     * 导航  后退事件监听
     */
    public interface BackClickListener {
        void onBackClick();

    }

    /**
     * 导航右边添加事件监听
     */
    public interface RightClickListener {
        void onRightClick();

    }

}
