/*
 * Loads the list of banners for a version string and hands it to an attached view. A caller
 * constructs it with a Context, calls init to build the HttpUpdateApkManager and the
 * CompositeSubscription, attaches an HttpResponseView, then calls loadBannerInfo. The request runs
 * on the RxJava IO scheduler and the callbacks arrive on the Android main thread. There onNext
 * stores the emitted list in a field and onCompleted passes that field to the view.
 */
package com.zalvolin.enterprise.presenter.login;

import android.content.Context;

import com.zalvolin.enterprise.model.login.BannerInfoBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.presenter.update.HttpUpdateApkManager;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BannerInfoPresenter implements Presenter {

    private HttpResponseView<List<BannerInfoBean>> view;

    private CompositeSubscription subscriptions;

    private Context context;

    private HttpUpdateApkManager apkManager;

    /**
     * Last list emitted by a request, kept across calls; onCompleted reports it, so the view gets
     * null if the stream ends without emitting.
     */
    private List<BannerInfoBean> banners;

    public BannerInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        // With nothing added, the container is left alone; once unsubscribed, RxJava unsubscribes
        // anything added later at once, so a request after destroy never delivers.
        if(subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<List<BannerInfoBean>>)view;
    }

    public void loadBannerInfo(String ver){
        // Needs init first, because apkManager and subscriptions stay null until then.
        subscriptions.add(apkManager.getBanners(ver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setBanners(List<BannerInfoBean> banners){
                        BannerInfoPresenter.this.banners = banners;
                    }
                    @Override
                    public void onCompleted() {
                        view.onSuccess(banners);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils errorUtils = new ErrorUtils();
                        errorUtils.handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object banners) {
                        setBanners((List<BannerInfoBean>)banners);
                    }
                }));
    }

    public void init() {
        apkManager = new HttpUpdateApkManager(context);
        subscriptions = new CompositeSubscription();
    }

}
