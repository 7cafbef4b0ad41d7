/*
 * Drives both registration requests through HttpLoginManager. register calls verifyRegisterCode
 * with phone, verification code and invite code, and completeRegister calls the manager's register
 * with the register id, invite code, name and password. Both subscribe on the IO scheduler,
 * deliver on the Android main thread, and add their subscription to one CompositeSubscription that
 * destroy cancels. They also write the same response field, and each completion passes that field
 * to the view only when it is non-null.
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

/**
 * Registers an account in two steps and hands the raw response to the view. init must run before
 * either request or destroy.
 */
public class RegisterPresenter implements Presenter{

    private CompositeSubscription subscriptions;

    private HttpResponseView<ResponseBody> view;

    private HttpLoginManager loginManager;

    private Context context;

    /**
     * One field for both steps: onNext of either request overwrites it, and it is never cleared.
     */
    private ResponseBody response;

    public RegisterPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        // hasSubscriptions guards the call, so destroy with no request made leaves the container
        // open for later requests.
        if(subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>)view;
    }

    /**
     * Nothing here checks the arguments; they go to the manager as given.
     */
    public void register(String phone, String verifyCode, String inviteCode){

        subscriptions.add(loginManager.verifyRegisterCode(phone, verifyCode, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setResponse(ResponseBody response){
                        RegisterPresenter.this.response = response;
                    }
                    @Override
                    public void onCompleted() {
                        // A stream that completes without emitting skips onSuccess, so the view
                        // hears nothing unless a value was stored earlier.
                        if (response != null){
                            view.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils errorUtils = new ErrorUtils();
                        errorUtils.handleResponseError(e,view);
                    }

                    @Override
                    public void onNext(Object resultdata) {
                        setResponse((ResponseBody) resultdata);
                    }
                }));
    }

    /**
     * Same flow as register, for the second step: sends the register id, invite code, name and
     * password.
     */
    public void completeRegister(String registerId, String inviteCode, String name, String password){

        subscriptions.add(loginManager.register(registerId, inviteCode, name, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setResponse(ResponseBody response){
                        RegisterPresenter.this.response = response;
                    }
                    @Override
                    public void onCompleted() {
                        // If this step emits nothing, the body left by register still passes the
                        // check and is reported as this step's result.
                        if (response != null){
                            view.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils errorUtils = new ErrorUtils();
                        errorUtils.handleResponseError(e,view);
                    }

                    @Override
                    public void onNext(Object resultdata) {
                        setResponse((ResponseBody) resultdata);
                    }
                }));
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }
}
