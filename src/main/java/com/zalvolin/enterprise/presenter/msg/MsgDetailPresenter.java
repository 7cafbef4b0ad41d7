package com.zalvolin.enterprise.presenter.msg;

import com.zalvolin.enterprise.model.msg.MsgDetailBean;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.HttpConnectView;

import rx.subscriptions.CompositeSubscription;

/**
 * view and detail are package-private so MsgDetailPresenter$1 can fill and read them.
 */
public class MsgDetailPresenter implements Presenter{

    HttpConnectView<MsgDetailBean> view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    MsgDetailBean detail;

    @Override
    public void destroy(){
        if( subscriptions.hasSubscriptions() ){
            subscriptions.unsubscribe();
        }
    }
}
