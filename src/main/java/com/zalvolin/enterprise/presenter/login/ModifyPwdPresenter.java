/*
 * Sends a password modification request body through HttpLoginManager.modifyPassword and reports
 * the ResponseBody to an attached view. init creates the manager and the subscription container
 * and has to run before modifyPassword or destroy. Each request is subscribed on the IO scheduler
 * and observed on the Android main thread. Its subscription joins the container, so destroy can
 * cancel it.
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

public class ModifyPwdPresenter implements Presenter{
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    private HttpLoginManager loginManager;
    /**
     * onNext writes this and onCompleted reads it, both on the main thread; it is not cleared
     * between requests.
     */
    private ResponseBody response;
    private Context context;

    public ModifyPwdPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // Only the raw HttpResponseView type is checked at runtime; the ResponseBody argument is
        // erased.
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void modifyPassword(RequestBody modifyPwdRequest) {
        subscriptions.add(loginManager.modifyPassword(modifyPwdRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setResponse(ResponseBody response){
                        ModifyPwdPresenter.this.response = response;
                    }
                    @Override
                    public void onCompleted() {
                        // There is no null check here, so a stream that completes without a value
                        // passes the previous body, or null, to the view.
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
