/*
 * Submits a request body to HttpLoginManager.resetPhone and reports the returned ResponseBody to
 * an attached view. Use runs construct, init, attachView, rebindMobile, and finally destroy to
 * cancel requests still running. The network call is subscribed on the IO scheduler, while onNext,
 * onCompleted and onError run on the Android main thread. onNext parks the body in a field that
 * onCompleted then passes to the view.
 */
package com.zalvolin.enterprise.presenter.login;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RebindMobilePresenter implements Presenter{
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    private HttpLoginManager loginManager;
    /**
     * Shared by every call to rebindMobile, so two overlapping requests write the same field and
     * each completion reports whichever body arrived last.
     */
    private ResponseBody response;
    private Context context;

    public RebindMobilePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        if (subscriptions.hasSubscriptions()) {
            // With no subscriptions added, the container is left as is; otherwise all requests are
            // cancelled and the container cannot take new ones.
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void rebindMobile(RequestBody rebindMobileBeanRequest) {
        subscriptions.add(loginManager.resetPhone(rebindMobileBeanRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setResponse(ResponseBody response){
                        RebindMobilePresenter.this.response = response;
                    }
                    @Override
                    public void onCompleted() {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils errorUtils = new ErrorUtils();
                        errorUtils.handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object response) {
                        setResponse((ResponseBody) response);
                    }
                }));
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }
}
