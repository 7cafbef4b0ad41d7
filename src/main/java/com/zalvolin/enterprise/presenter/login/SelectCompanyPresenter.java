/*
 * Sends an enterprise id, name and app type through HttpLoginManager.changeEnterprise and delivers
 * the returned UserInfoBean to an attached view. init must run first to create the manager and the
 * CompositeSubscription that selectCompany and destroy use. The request is made on the IO
 * scheduler. On the Android main thread, onNext stores the bean and onCompleted forwards it only
 * if it is non-null.
 */
package com.zalvolin.enterprise.presenter.login;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.model.login.UserInfoBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectCompanyPresenter implements Presenter {

    private CompositeSubscription subscriptions;

    private HttpResponseView<UserInfoBean> view;

    private HttpLoginManager loginManager;

    private Context context;

    /**
     * Kept across calls; a later selection that emits nothing still finds the earlier bean and
     * reports it.
     */
    private UserInfoBean userInfo;

    public SelectCompanyPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        if(subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<UserInfoBean>)view;
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

    /**
     * The arguments go to the manager unchanged; each call adds a subscription that destroy later
     * cancels.
     */
    public void selectCompany(String enterpriseId, String enterpriseName, String appType){
        subscriptions.add(loginManager.changeEnterprise(enterpriseId, enterpriseName, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setUserInfo(UserInfoBean resultBean){
                        userInfo = resultBean;
                    }
                    @Override
                    public void onCompleted() {
                        if (userInfo != null){
                            view.onSuccess(userInfo);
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
                        // An emitted value of any type other than UserInfoBean fails this cast.
                        setUserInfo((UserInfoBean)resultdata);
                    }
                }));
    }
}
