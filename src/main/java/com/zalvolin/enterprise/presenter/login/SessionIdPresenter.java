package com.zalvolin.enterprise.presenter.login;

import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.subscriptions.CompositeSubscription;

/**
 * view and response are package-private so the observer in SessionIdPresenter$1 can read and write
 * them.
 */
public class SessionIdPresenter implements  Presenter{

    HttpResponseView<ResponseBody> view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    ResponseBody response;

    @Override
    public void destroy() {
        if( subscriptions.hasSubscriptions() ){
            subscriptions.unsubscribe();
        }
    }
}
