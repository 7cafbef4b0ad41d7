/*
 * Mirrors LoginRetrofitHelper for the message-center base URL: one lazily created Retrofit with
 * the shared OkHttp client and RxJava adapter, handing out MsgApi proxies.
 */
package com.zalvolin.enterprise.net;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zalvolin.enterprise.utils.OkHttpUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MsgRetrofitHelper {

    private static MsgRetrofitHelper instance;
    /**
     * Uses lenient Gson, unlike the login helper, so slightly malformed JSON in message responses,
     * such as unquoted keys or single-quoted strings, is still parsed instead of failing.
     */
    GsonConverterFactory gsonConverterFactory = GsonConverterFactory
            .create(new GsonBuilder().setLenient().create());
    private Retrofit retrofit = null;

    private MsgRetrofitHelper(Context context) {
        init();
    }

    public static MsgRetrofitHelper getInstance(Context context) {
        if (instance == null)
            instance = new MsgRetrofitHelper(context);
        return instance;
    }

    private OkHttpClient buildClient() {
        return OkHttpUtil.getInstance().createClient();
    }

    private void init() {
        createRetrofit();
    }

    /**
     * Reads NetApi.getMcBaseUrl only here, so this must be called again after the debug host
     * changes.
     */
    public void createRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(NetApi.getMcBaseUrl())
                .client(buildClient())
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public MsgApi getMsgApi() {
        return retrofit.create(MsgApi.class);
    }
}
