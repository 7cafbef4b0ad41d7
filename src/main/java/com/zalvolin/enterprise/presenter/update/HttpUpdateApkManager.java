/*
 * Thin facade over UpdateApkApi: each method returns the Retrofit Observable for one endpoint
 * unchanged. Scheduling and subscribing are left to the caller, and nothing is sent until someone
 * subscribes.
 */
package com.zalvolin.enterprise.presenter.update;

import android.content.Context;

import com.zalvolin.enterprise.model.application.MyAppBean;
import com.zalvolin.enterprise.model.login.BannerInfoBean;
import com.zalvolin.enterprise.model.update.FeedbackBean;
import com.zalvolin.enterprise.model.update.UpdateApk;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

public class HttpUpdateApkManager {

    private UpdateApkApi api;
    public HttpUpdateApkManager(Context context) {
        // getInstance hands back one shared helper, so every manager gets an API built on the same
        // Retrofit instance.
        UpdateApkRetrofitHelper updateApkRetrofitHelper = UpdateApkRetrofitHelper.getInstance(context);
        api = updateApkRetrofitHelper.createApi();
    }


    public Observable<List<MyAppBean>> getAppTree() {
        return api.getAppTree();
    }

    public Observable<ResponseBody> sendFeedback(FeedbackBean feedbackBean) {
        return api.postFeedback(feedbackBean);
    }

    public Observable<List<BannerInfoBean>> getBanners(String type) {
        return api.getBanners(type);
    }

    public Observable<UpdateApk> checkUpdate(String versionCode, String appType, String termType)  {
        return api.checkVersion(versionCode, appType, termType);
    }

    /**
     * Hits the same path as getAppTree, adding a name query to filter the tree.
     */
    public Observable<List<MyAppBean>> searchApps(String name) {
        return api.searchAppTree(name);
    }
}
