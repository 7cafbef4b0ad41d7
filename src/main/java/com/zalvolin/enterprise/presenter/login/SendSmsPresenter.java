/*
 * Requests an SMS code, either plain or for registration with an invite code, and reports the
 * reply body to a view. init builds the login manager and subscription set and must run before
 * either request or destroy, and setView must run before a reply arrives. Each request runs on the
 * io scheduler with its callbacks on the main thread. onNext keeps the last emitted body in the
 * shared response field, onCompleted sends it to the view, and a failure goes through
 * ErrorUtils.handleResponseError, while destroy cancels requests still pending.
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
 * class function: 请求发送SMS短信
 */

public class SendSmsPresenter implements Presenter{
    private Context context;

    private HttpLoginManager loginManager;
    private HttpResponseView< ResponseBody > view;
    private CompositeSubscription subscriptions;
    /**
     * Shared by both request types and never cleared, so a completion reports whichever body was
     * stored last.
     */
    private ResponseBody response;

    public SendSmsPresenter(Context context){
        this.context = context;
    }

    @Override
    public void destroy(){
        // With nothing added the set is left as is; once unsubscribed, any subscription added to
        // it later is cancelled at once.
        if( subscriptions.hasSubscriptions() ){
            subscriptions.unsubscribe();
        }
    }

    public void setView(BaseView v){
        // Unchecked cast: a view that is not an HttpResponseView fails here with
        // ClassCastException, and the type argument is not checked at runtime.
        this.view = (HttpResponseView< ResponseBody >)v;
    }

    public void init(){
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void sendSms(String phone){
        subscriptions.add( loginManager.sendMsg(phone)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer() {
                    @Override
                    public void onCompleted(){
                        // Runs only when no error occurred; if the stream emitted nothing, the
                        // view gets null or a body left by an earlier request.
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e){
                        e.printStackTrace();
                        new ErrorUtils< ResponseBody >().handleResponseError(e, view);

                    }

                    @Override
                    public void onNext(Object o){
                        storeResponse((ResponseBody)o);
                    }

                    public void storeResponse(ResponseBody body){
                        response = body;
                    }
                } )
        );
    }

    public void sendRegisterSms(String phone, String inviteCode){
        subscriptions.add( loginManager.requestRegisterCode(phone, inviteCode)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer() {
                    @Override
                    public void onCompleted(){
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e){
                        e.printStackTrace();
                        new ErrorUtils< ResponseBody >().handleResponseError(e, view);

                    }

                    @Override
                    public void onNext(Object o){
                        storeResponse((ResponseBody)o);
                    }

                    public void storeResponse(ResponseBody body){
                        response = body;
                    }
                } )
        );
    }

}
