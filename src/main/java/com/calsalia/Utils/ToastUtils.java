/*
 * Shows short toasts through one Toast kept in a static field, so each call changes the text of
 * that same toast instead of queuing a new one. Text comes from any object, from an ApiException's
 * message, or from a string resource.
 */
package com.calsalia.Utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.calsalia.MyApplication;
import com.calsalia.http.ApiException;

public class ToastUtils {

    private static Context mContext =  MyApplication.getAppContext();
    private static Toast mToast;
    public static void showToast(Object msg){
        String str = msg.toString();
        if (msg instanceof ApiException) {
            str = ((ApiException) msg).getMessage();
        }else if (msg instanceof String){
            str = msg.toString();
        }
        // Empty text ends the call before any toast is created or shown, so an ApiException with
        // an empty message shows nothing.
        if (str.length()==0)
            return;
        if (mToast == null)
            mToast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
        else
            mToast.setText(str);
        mToast.show();
    }

    /**
     * The toast is first created with empty text so that both overloads share it; the resource
     * text is then set on it.
     */
    public static void showToast(final @StringRes int resId){
        if(mToast == null){
            mToast = Toast.makeText(MyApplication.getAppContext(), "", Toast.LENGTH_SHORT);
        }
        mToast.setText(MyApplication.getAppContext().getText(resId));
        mToast.show();
    }
}
