/*
 * Reads the whole body as a string and parses it into HttpResult to check its report field. When
 * report is "fail", it throws ApiException; a "loginout" message also opens the login screen
 * first. Otherwise the same string is parsed again into the requested type.
 */
package com.calsalia.http;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.calsalia.MyApplication;
import com.calsalia.account.LoginActivity;
import com.calsalia.entity.HttpResult;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 中间层，用于拦截服务器返回结果，并创建需要返回的结果
 */
class ResponseConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final Type type;

  ResponseConverter(Gson gson, Type type) {
    this.gson = gson;
    this.type = type;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // The body can be read only once, so the string is kept for both parses.
    String response = value.string();
    Log.e("请求数据：",response);
    HttpResult httpResult = gson.fromJson(response, HttpResult.class);

    if (httpResult.getReport().equals("fail")) {

      if ("loginout".equals(httpResult.getMsg())) {   //登录已过期
        Intent mIntent = new Intent(MyApplication.getAppContext(),LoginActivity.class);
        // NEW_TASK is required because the launch uses the application context, not an activity.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        MyApplication.getAppContext().startActivity(mIntent);
        throw new ApiException("账号已过期，请重新登录");
      } else {

        throw new ApiException(httpResult.getMsg());
      }
    }
    return gson.fromJson(response,type);
  }
}
