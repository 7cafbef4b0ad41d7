/*
 * Holds a response body and a view for a session request and reports them through
 * ResponseObserver. That observer stores each emitted body on its presenter, passes a non-null
 * body to the view on completion and sends errors to ErrorUtils, while destroy cancels what is in
 * the subscription set created with the presenter.
 */
package com.zalvolin.enterprise.presenter.login;

import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * view and response are package-private so the ResponseObserver below can read and write them.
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

    /**
     * Static, so it reaches the presenter only through its presenter field, which must be set
     * before any callback runs.
     */
    static class ResponseObserver implements Observer {

        SessionIdPresenter presenter;

        @Override
        public void onCompleted() {
            if( presenter.response != null ){
                presenter.view.onSuccess(presenter.response);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            new ErrorUtils<ResponseBody>().handleResponseError(e, presenter.view);
        }

        @Override
        public void onNext(Object o) {
            storeResponse((ResponseBody)o);
        }

        public void storeResponse(ResponseBody body) {
            presenter.response = body;
        }
    }
}
