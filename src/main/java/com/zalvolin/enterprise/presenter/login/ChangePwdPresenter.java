/*
 * Sends a request body to HttpLoginManager.forgetPassword and reports the ResponseBody that comes
 * back to an attached view. The order of use is construct with a Context, init, attachView, then
 * changePassword; destroy cancels requests still in flight. Work is subscribed on the IO scheduler
 * and observed on the Android main thread, so the view's callbacks can touch the UI.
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

public class ChangePwdPresenter implements Presenter{
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    private HttpLoginManager loginManager;
    /**
     * Set by onNext and read by onCompleted; it keeps the previous request's body until a new one
     * is emitted.
     */
    private ResponseBody response;
    private Context context;

    public ChangePwdPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        // Calling this before init throws NullPointerException, since subscriptions is created
        // only in init.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void changePassword(RequestBody backForgetPwdBeanRequest) {
        subscriptions.add(loginManager.forgetPassword(backForgetPwdBeanRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setResponse(ResponseBody response){
                        ChangePwdPresenter.this.response = response;
                    }
                    @Override
                    public void onCompleted() {
                        // Completion follows onNext, so the body emitted by this request reaches
                        // the view; with no emission, the view receives whatever the field already
                        // held, which is null before any body arrived.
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
