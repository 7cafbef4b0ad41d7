/*
 * Sends a logout request through HttpLoginManager.logout and reports the ResponseBody to an
 * attached view. init builds the manager and the CompositeSubscription, so it must precede logout
 * and destroy. The call runs on the IO scheduler and reports on the Android main thread. onNext
 * keeps the body in a field, onCompleted passes that field to the view, and onError routes the
 * failure through ErrorUtils.
 */
package com.zalvolin.enterprise.presenter.login;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginOutPresenter implements Presenter {

    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace the
     * view and the last response directly.
     */
    HttpResponseView<ResponseBody> view;
    ResponseBody response;
    private HttpLoginManager loginManager;
    private Context context;
    private CompositeSubscription subscriptions;

    public LoginOutPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        // Unsubscribing stops delivery of any callback still pending, so the view is not called
        // after this.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>)view;
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void logout(){
        subscriptions.add(loginManager.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setResponse(ResponseBody response){
                        LoginOutPresenter.this.response = response;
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
}
