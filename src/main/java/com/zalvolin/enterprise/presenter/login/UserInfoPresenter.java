/*
 * Fetches a LoginBean from HttpLoginManager.getUserInfo and hands it to a view. init must run
 * before loadUserInfo or destroy, since it creates the manager and subscription set. The request
 * runs on the io scheduler with its callbacks on the main thread. The last emitted bean is kept in
 * userInfo and reported only at completion, while errors go to ErrorUtils.
 */
package com.zalvolin.enterprise.presenter.login;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.model.login.LoginBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserInfoPresenter implements Presenter {
    private Context context;

    private HttpLoginManager loginManager;
    private HttpResponseView<LoginBean> view;
    private CompositeSubscription subscriptions;
    /**
     * Not cleared after reporting, so a later load that completes empty reports the previous bean
     * again.
     */
    private LoginBean userInfo;

    public UserInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy(){
        if( subscriptions.hasSubscriptions() ){
            subscriptions.unsubscribe();
        }
    }

    public void setView(BaseView v){
        this.view = (HttpResponseView<LoginBean>)v;
    }

    public void init(){
        loginManager = new HttpLoginManager(context);
        subscriptions =new CompositeSubscription();
    }

    public void loadUserInfo(){
        subscriptions.add( loginManager.getUserInfo()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer() {
                    @Override
                    public void onCompleted() {
                        // A stream that completes before anything is ever stored skips the view
                        // entirely, so the view gets neither success nor error.
                        if( userInfo != null){
                            view.onSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils< LoginBean >().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        storeUserInfo( (LoginBean)o );
                    }

                    public void storeUserInfo(LoginBean u){
                        userInfo = u;
                    }
                } )
        );
    }

}
