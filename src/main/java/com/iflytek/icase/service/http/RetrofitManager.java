/*
 * Holds one lazily created Retrofit instance for the upload API. It is built on an OkHttp client
 * with 20-second timeouts, a logging interceptor, an access-token interceptor, and TLS that trusts
 * the system's default roots. The token can be set at any time after creation, because the
 * interceptor reads it on every request. Callers get ApiService proxies from getApiService.
 */
package com.iflytek.icase.service.http;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private RetrofitManager() {
        OkHttpClient.Builder httpBuilder = okHttpBuilder
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        //添加log拦截器
        httpBuilder.addInterceptor(new LoggingInterceptor.Builder()
                .setLevel(Level.NONE)
                .log(Log.INFO)
                .request("request")
                .response("response")
                .build());

        //token 拦截器
        httpBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // The token is read on each request, so a later addToken applies to every call
                // that follows. A null or empty token leaves the request untouched.
                if (!TextUtils.isEmpty(mToken)) {
                    HttpUrl httpUrl = original.url()
                            .newBuilder()
                            .addQueryParameter("access_token", mToken)
                            .build();
                    original = original.newBuilder().url(httpUrl).build();
                }

                return chain.proceed(original);
            }
        });
        //创建证书(用于Https)
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        // Trusts the system default roots, since no certificates or key store are passed.
        httpBuilder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);

        OkHttpClient okHttpClient = httpBuilder.build();

        // The Gson converter turns JSON bodies into CommonResp. The RxJava2 adapter applies only
        // to methods returning RxJava types, while ApiService's Call methods use Retrofit's
        // built-in handling.
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(URL_HOST)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 设置 token
     */
    public void addToken(String token) {
        mToken = token;
    }


    public ApiService getApiService() {
        // Each call builds a new proxy, and every proxy shares the one client and its token.
        return mRetrofit.create(ApiService.class);
    }

    private static final String URL_HOST_PROD = "https://api.example/";
    private static final String URL_HOST_TEST = "https://test.api.example/";

    /**
     * Retrofit requires the base URL to end with "/" so that relative paths like "icase/voice/..."
     * resolve under it. The system property icase.server points it at another server.
     */
    private static final String URL_HOST = System.getProperty("icase.server", URL_HOST_PROD);


    private OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

    private Retrofit mRetrofit;

    private String mToken;

    /**
     * 20,000 milliseconds, used for the connect, read and write timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 20 * 1000;

    public static volatile RetrofitManager retrofitManager;

    public static Context mContext;


    public static RetrofitManager getInstance() {

        // Double-checked locking: the volatile field makes the fully constructed instance visible
        // to threads that skip the lock.
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManager == null) retrofitManager = new RetrofitManager();
            }
        }
        return retrofitManager;
    }

    public static void init(Application context) {
        mContext = context;
    }
}
