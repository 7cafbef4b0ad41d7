/*
 * Receives a MsgDetailBean through DetailObserver, which stores each emitted detail on its
 * presenter and on completion passes a non-null detail to an HttpConnectView. Failures are sorted
 * by type into a server message or a connection message, and destroy cancels the pending
 * subscriptions.
 */
package com.zalvolin.enterprise.presenter.msg;

import com.zalvolin.enterprise.model.msg.MsgDetailBean;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.view.HttpConnectView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * view and detail are package-private so DetailObserver can fill and read them.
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

    static class DetailObserver implements Observer {

        MsgDetailPresenter presenter;

        @Override
        public void onCompleted() {
            if( presenter.detail != null ){
                presenter.view.onSuccess(presenter.detail);
            }
        }

        @Override
        public void onError(Throwable e) {

            e.printStackTrace();

            // Retrofit raises HttpException for a non-2xx response, which gets a fixed message;
            // the network failures below go to onConnectError instead.
            if( e instanceof HttpException ) {
                presenter.view.onHttpError( "连接服务器出错");
            }
            else if( e instanceof ConnectException
                    || e instanceof SocketTimeoutException
                    || e instanceof UnknownHostException ){
                presenter.view.onConnectError( "网络连接异常");
            }
            else{
                // Any other throwable is passed as its toString text, which includes the class
                // name.
                presenter.view.onHttpError( e.toString() );
            }
            // Logged after the view is told, whatever the error type.
            LogUtil.warn(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause() );
        }

        @Override
        public void onNext(Object o) {
            storeDetail((MsgDetailBean)o);
        }

        public void storeDetail(MsgDetailBean d){
            presenter.detail = d;
        }
    }
}
