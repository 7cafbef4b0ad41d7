/*
 * Retrofit description of the update server's endpoints. Each path is relative and is resolved
 * against the base URL set in UpdateApkRetrofitHelper, and each call returns an Observable that
 * sends its request on subscription.
 */
package com.zalvolin.enterprise.presenter.update;

import com.zalvolin.enterprise.model.application.MyAppBean;
import com.zalvolin.enterprise.model.login.BannerInfoBean;
import com.zalvolin.enterprise.model.update.FeedbackBean;
import com.zalvolin.enterprise.model.update.UpdateApk;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

public interface UpdateApkApi {
    @GET("v1.0/application/tree/app")
    Observable<List<MyAppBean>> getAppTree();


    /**
     * The Gson converter serializes the FeedbackBean to JSON, and the reply comes back as a raw,
     * unparsed body.
     */
    @POST("v1.0/suggest")
    Observable<ResponseBody> postFeedback(@Body FeedbackBean feedbackBean);

    /**
     * 将服务器上的 APK 文件下载到本地.
     * 参数为下载地址
     */
    @GET("v1.0/app_versions/download")
    @Streaming
    Observable<ResponseBody> downloadApk(@Query("path") String url);


    /**
     * Retrofit leaves out any query parameter whose value is null.
     */
    @GET("v1.0/app_versions/check")
    Observable<UpdateApk> checkVersion(@Query("version_code") String versionCode, @Query("app_type") String appType, @Query("term_type") String termType);


    @GET("v1.0/banners/list")
    Observable<List<BannerInfoBean>> getBanners(@Query("apply_product") String type);


    @GET("v1.0/application/tree/app")
    Observable<List<MyAppBean>> searchAppTree(@Query("name") String name);
}
