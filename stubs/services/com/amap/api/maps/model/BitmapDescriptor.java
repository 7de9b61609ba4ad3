/*
 * Stand-in for the AMap 3D map's BitmapDescriptor: a marker image, given as a bitmap, a drawable
 * resource, or a default marker colour (drawn as a round dot of that hue).
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;
    private final int mResId;
    private final float mHue;

    BitmapDescriptor(Bitmap bitmap, int resId, float hue) {
        mBitmap = bitmap;
        mResId = resId;
        mHue = hue;
    }

    Drawable toDrawable(Context context) {
        if (mBitmap != null) {
            return new BitmapDrawable(context.getResources(), mBitmap);
        }
        if (mResId != 0) {
            return ContextCompat.getDrawable(context, mResId);
        }
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.HSVToColor(new float[]{mHue, 1f, 1f}));
        dot.setStroke((int) (2 * density), Color.WHITE);
        dot.setSize((int) (20 * density), (int) (20 * density));
        return dot;
    }
}
