/*
 * Sends a login request body through HttpLoginManager.login and delivers the resulting LoginBean
 * to an attached view. After construction with a Context, init creates the manager and
 * CompositeSubscription, and attachView sets the receiver. login then starts a request whose
 * subscription is held for destroy to cancel. The call is made on the IO scheduler. On the Android
 * main thread, onNext stores the bean, onCompleted reports it only when it is non-null, and
 * onError logs the failure and hands it to ErrorUtils.
 */
package com.zalvolin.enterprise.presenter.login;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.model.login.LoginBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements Presenter{

    private CompositeSubscription subscriptions;

    private HttpResponseView<LoginBean> view;

    private HttpLoginManager loginManager;

    private Context context;

    /**
     * Last bean from onNext; it stays set across calls, so a later login that emits nothing still
     * reports the earlier bean.
     */
    private LoginBean loginBean;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        if(subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<LoginBean>)view;
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

     public void login(RequestBody requestBody){

        subscriptions.add(loginManager.login(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setLoginBean(LoginBean resultBean){
                        loginBean = resultBean;
                    }

                    @Override
                    public void onCompleted() {
                        // Logged on every completion, including one where no bean arrived and the
                        // view is not called.
                        LogUtil.info("LoginPresneter", "login success");
                        // When the stream completes without any bean ever stored, neither
                        // onSuccess nor onError reaches the view.
                        if (loginBean != null){
                            view.onSuccess(loginBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtil.error("LoginPresneter", e.toString());
                        ErrorUtils errorUtils = new ErrorUtils();
                        errorUtils.handleResponseError(e,view);
                    }

                    @Override
                    public void onNext(Object resultdata) {
                        setLoginBean((LoginBean)resultdata);
                    }
                }));
    }
}
