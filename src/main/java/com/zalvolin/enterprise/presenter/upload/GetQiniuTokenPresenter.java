/*
 * Fetches a Qiniu upload token for a business type and hands it to an attached view. Call
 * initialize before requestToken or destroy, and attachView before a result can arrive, because
 * the manager, subscription set and view all start out null. The request runs on an IO thread and
 * its callbacks on the main thread. onNext only stores the token, and onCompleted passes the
 * stored one to the view. Errors go to ErrorUtils, and destroy cancels whatever request is still
 * running.
 */
package com.zalvolin.enterprise.presenter.upload;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.model.login.QiniuTokenBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取七牛Token
 */

public class GetQiniuTokenPresenter implements Presenter {

    private Context context;
    private HttpLoginManager loginManager;
    private HttpResponseView<QiniuTokenBean> view;
    private CompositeSubscription subscriptions;

    private QiniuTokenBean token;

    public GetQiniuTokenPresenter(Context context) {
        this.context = context;
    }

    public void initialize() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void destroy() {
        // Once unsubscribed, the RxJava 1 CompositeSubscription also unsubscribes anything added
        // later, so requestToken after destroy gets no results.
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    /**
     * 获取七牛Token
     */
    public void requestToken(int businessType) {
        Observable<QiniuTokenBean> observable = loginManager.getQiniuToken(businessType);

        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QiniuTokenBean>() {
                    @Override
                    public void onCompleted() {
                        // The token field is kept between requests, so a request that finishes
                        // without emitting sends whatever token was stored last.
                        if (token != null) {
                            view.onSuccess(token);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        ErrorUtils errorUtils = new ErrorUtils<QiniuTokenBean>();
                        errorUtils.handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(QiniuTokenBean token) {
                        GetQiniuTokenPresenter.this.token = token;
                    }
                }));
    }

    public void attachView(BaseView view) {
        // A view that is not an HttpResponseView throws ClassCastException here. The generic type
        // itself is not checked.
        this.view = (HttpResponseView<QiniuTokenBean>) view;
    }
}
