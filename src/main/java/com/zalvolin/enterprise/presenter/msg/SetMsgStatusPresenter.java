/*
 * Sends a SetMsgStatusBean through HttpLoginManager.setMsgStatus and reports the reply body to an
 * HttpResponseView. init builds the manager and subscription set and must come before setMsgStatus
 * or destroy. The request runs on the io scheduler with its callbacks on the main thread. onNext
 * keeps the last body and onCompleted passes it to the view, while errors go to
 * ErrorUtils.handleResponseError.
 */
package com.zalvolin.enterprise.presenter.msg;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.model.msg.SetMsgStatusBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SetMsgStatusPresenter implements Presenter {

    private Context context;

    private HttpLoginManager loginManager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    /**
     * Never cleared, so each completion reports the most recent body stored by this request or any
     * earlier one.
     */
    private ResponseBody response;

    public SetMsgStatusPresenter(Context context){
        this.context = context;
    }

    @Override
    public void destroy(){
        if( subscriptions.hasSubscriptions() ){
            subscriptions.unsubscribe();
        }
    }

    public void setView(BaseView v){
        this.view = (HttpResponseView<ResponseBody>)v;
    }

    public void init(){
        loginManager = new HttpLoginManager(context);
        subscriptions =new CompositeSubscription();
    }

    public void setMsgStatus(SetMsgStatusBean setMsgStatus){
        subscriptions.add( loginManager.setMsgStatus(setMsgStatus)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer() {
                    @Override
                    public void onCompleted() {
                        // No null check: a completion without any emission reports null on the
                        // first call, or the previous request's body after that.
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils< ResponseBody >().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        storeResponse((ResponseBody)o);
                    }

                    public void storeResponse(ResponseBody token){
                        response = token;
                    }
                } )
        );
    }
}
