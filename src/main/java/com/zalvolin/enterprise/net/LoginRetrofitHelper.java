/*
 * Keeps one lazily created Retrofit instance for the EAM base URL, with a shared OkHttp client,
 * default Gson and the RxJava call adapter, and hands out LoginApi proxies from it.
 */
package com.zalvolin.enterprise.net;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zalvolin.enterprise.utils.OkHttpUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginRetrofitHelper {

    private static LoginRetrofitHelper instance;
    GsonConverterFactory gsonConverterFactory = GsonConverterFactory
            .create(new GsonBuilder().create());
    private Retrofit retrofit = null;

    private LoginRetrofitHelper(Context context) {
        init();
    }

    /**
     * The first call creates the instance; every later call returns that same instance, whatever
     * context it passes.
     */
    public static LoginRetrofitHelper getInstance(Context context) {
        if (instance == null)
            instance = new LoginRetrofitHelper(context);
        return instance;
    }

    private OkHttpClient buildClient() {
        return OkHttpUtil.getInstance().createClient();
    }

    private void init() {
        createRetrofit();
    }

    /**
     * The base URL is read from NetApi only here. After the debug server address changes, this
     * must be called again before getLoginApi picks up the new address.
     */
    public void createRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(NetApi.getEamBaseUrl())
                .client(buildClient())
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public LoginApi getLoginApi() {
        return retrofit.create(LoginApi.class);
    }
}
