/*
 * Sends three message operations through HttpMsgManager (the unread count, marking all read and
 * marking one message read) and reports each reply body to an HttpConnectView. init creates the
 * manager and subscription set and must run before any request or destroy. Every request runs on
 * the io scheduler with its callbacks on the main thread and stores its emitted body in the shared
 * response field. On completion a non-null body goes to the view and is cleared, and failures go
 * to ErrorUtils.handleConnectError. The two static observers repeat this flow through a presenter
 * field, but without the clearing.
 */
package com.zalvolin.enterprise.presenter.msg;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpMsgManager;
import com.zalvolin.enterprise.model.msg.MsgReadBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpConnectView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Class function: 处理用户对消息的各种操作
 */

public class MsgHandlePresenter implements Presenter {

    private Context context;

    private HttpMsgManager msgManager;
    HttpConnectView<ResponseBody> view;
    private CompositeSubscription subscriptions;
    /**
     * Shared by all three requests, so a newer result replaces an older one before its completion
     * runs. Cleared once sent to the view.
     */
    ResponseBody response;

    public MsgHandlePresenter(Context context){
        this.context = context;

    }

    @Override
    public void destroy(){
        // Checks for members first; unsubscribing closes the set, so requests started afterwards
        // are cancelled as soon as they are added.
        if( subscriptions.hasSubscriptions() ){
            subscriptions.unsubscribe();
        }
    }

    public void setView(BaseView v){
        // Unchecked cast: only the raw type HttpConnectView is checked at runtime.
        this.view = (HttpConnectView< ResponseBody >)v;
    }

    public void init(){
        msgManager = new HttpMsgManager(context);
        // A fresh set is made on each call, so calling init again replaces the old set without
        // cancelling what it holds.
        subscriptions = new CompositeSubscription();
    }

    public void loadUnreadCount(){
        // Asks the unread count, then reports the body only once the stream completes.
        subscriptions.add( msgManager.getUnreadCount()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer() {
                    @Override
                    public void onCompleted() {
                        // Skips the view when no body arrived; a body sent is cleared, so no later
                        // request reports it again.
                        if( response != null ) {
                        view.onSuccess(response);
                        response = null;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils< ResponseBody >().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                    storeResponse((ResponseBody)o);
                    }

                   public void storeResponse(ResponseBody body){
                       response = body;
                   }
                } ) );
    }

    public void markAllRead(){
        // Issues markAllRead, with the same threading and reporting as the other requests.
        subscriptions.add( msgManager.markAllRead()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer() {
                    @Override
                    public void onCompleted() {
                        // Two requests in flight share response: if both emit before either
                        // completes, the first completion sends the later body and clears it, so
                        // the second finds null and reports nothing.
                        if( response != null ) {
                            view.onSuccess(response);
                            response = null;
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils< ResponseBody >().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                    storeResponse((ResponseBody)o);
                    }

                   public void storeResponse(ResponseBody body){
                       response = body;
                   }
                } ));

    }

    /**
     * Marks one message read from bean; completion and errors take the same path as the other two
     * requests.
     */
    public void handleMsg(MsgReadBean bean){

        subscriptions.add( msgManager.markRead(bean)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer() {
                    @Override
                    public void onCompleted() {
                        if( response != null ){
                            view.onSuccess(response);
                            response = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils< ResponseBody >().handleConnectError(e, view);

                    }

                    @Override
                    public void onNext(Object o) {
                        storeResponse((ResponseBody)o);
                    }

                    public void storeResponse(ResponseBody body){
                        response = body;
                    }
                } ) );
    }

    /**
     * Unlike the inline observers, it leaves response set after reporting, so a later completion
     * with no body reports the same one again; presenter must be set before any callback runs.
     */
    static class SharedResponseReporter implements Observer {

        MsgHandlePresenter presenter;

        @Override
        public void onCompleted() {
            if( presenter.response != null ){
                presenter.view.onSuccess(presenter.response);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            new ErrorUtils<ResponseBody>().handleConnectError(e, presenter.view);
        }

        @Override
        public void onNext(Object o) {
            storeResponse((ResponseBody)o);
        }

        public void storeResponse(ResponseBody body){
            presenter.response = body;
        }
    }

    /**
     * Behaves exactly as SharedResponseReporter does: it stores the body, reports a non-null one
     * without clearing it and sends errors to handleConnectError.
     */
    static class SharedResponseWriter implements Observer {

        MsgHandlePresenter presenter;

        @Override
        public void onCompleted() {
            if( presenter.response != null ){
                presenter.view.onSuccess(presenter.response);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            new ErrorUtils<ResponseBody>().handleConnectError(e, presenter.view);
        }

        @Override
        public void onNext(Object o) {
            storeResponse((ResponseBody)o);

        }

        public void storeResponse(ResponseBody body){
            presenter.response = body;
        }
    }
}
