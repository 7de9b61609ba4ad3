/*
 * Builds and caches one Retrofit instance per base URL string, wiring an OkHttp client with fixed
 * timeouts and a token header, RxJava call adapters, and a converter that routes each response
 * body through ResponseConverter. Callers get a client from getIns and then create service
 * interfaces from it, and those services share its connection settings.
 */
package com.calsalia.http;

import com.calsalia.MyApplication;
import com.calsalia.Utils.SharedHelper;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 客户端：每个请求带上登录时保存的 token，每个应答交给 ResponseConverter。
 * 系统属性 calsalia.server 可把服务器地址指向别处（如本机的测试服务器），未设置时用调用方给的地址。
 */
public class ServiceClient {

    /**
     * Keyed by the URL passed in, not the one actually used, so with calsalia.server set every key
     * still leads to that one server.
     */
    private static final Map<String, ServiceClient> sClients = new HashMap<>();
    private final Retrofit mRetrofit;

    private ServiceClient(String baseUrl) {
        // Allows 15 s to connect and 30 s between reads; a slower server fails the call with a
        // timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // Adds the token only once MyApplication.sContext is set; requests made
                    // earlier go out without it.
                    if (MyApplication.sContext != null) {
                        // header replaces any token header already on the request rather than
                        // adding a second one.
                        builder.header("token", new SharedHelper().getSharedToken());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // System.getProperty returns baseUrl when the property is absent, and Retrofit rejects a
        // base URL that does not end in a slash.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("calsalia.server", baseUrl))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new ResponseConverterFactory(new Gson()))
                .build();
    }

    /**
     * Synchronized so two threads asking for the same URL share one instance instead of building
     * two.
     */
    public static synchronized ServiceClient getIns(String baseUrl) {
        ServiceClient client = sClients.get(baseUrl);
        if (client == null) {
            client = new ServiceClient(baseUrl);
            sClients.put(baseUrl, client);
        }
        return client;
    }

    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * 应答体交给 ResponseConverter 检查 report
     */
    static class ResponseConverterFactory extends Converter.Factory {
        private final Gson gson;

        ResponseConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new ResponseConverter<>(gson, type);
        }
    }
}
