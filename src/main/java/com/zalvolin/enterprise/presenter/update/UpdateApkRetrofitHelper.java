/*
 * Builds, once per process, the Retrofit instance behind UpdateApkApi, using Gson for bodies, the
 * RxJava call adapter for Observable return types, the shared OkHttp client and the base URL from
 * NetApi. getInstance creates the singleton lazily, and createApi turns the interface into a
 * working client.
 */
package com.zalvolin.enterprise.presenter.update;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zalvolin.enterprise.net.NetApi;
import com.zalvolin.enterprise.utils.OkHttpUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateApkRetrofitHelper {

    /**
     * Field initializers run before the constructor body, so this factory is ready when setup
     * builds Retrofit.
     */
    GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder().create());
    private Retrofit retrofit = null;

    private static UpdateApkRetrofitHelper instance;

    private UpdateApkRetrofitHelper(Context context) {
        setup();
    }

    public static UpdateApkRetrofitHelper getInstance(Context context){
        if(instance == null){
            instance = new UpdateApkRetrofitHelper(context);
        }
        return instance;
    }

    /**
     * This method creates an OKHttpClient object.
     *
     * @return OKHttpClient
     */
    private OkHttpClient createClient() {
        return OkHttpUtil.getInstance().createClient();
    }

    private void setup() {
        buildRetrofit();
    }

    public void buildRetrofit() {
        // Retrofit rejects a base URL whose path does not end in a slash; the relative paths in
        // UpdateApkApi are appended to it.
        retrofit = new Retrofit.Builder().baseUrl(NetApi.getOmpBaseUrl())
                .client(createClient())
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public UpdateApkApi createApi() {
        return retrofit.create(UpdateApkApi.class);
    }
}
