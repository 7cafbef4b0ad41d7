package com.zalvolin.enterprise.presenter.login;

import com.zalvolin.enterprise.presenter.ErrorUtils;

import okhttp3.ResponseBody;

import rx.Observer;

/**
 * Keeps the last emitted body in the presenter and hands it to the view only when the stream
 * completes.
 */
class SessionIdPresenter$1 implements Observer {

    SessionIdPresenter presenter;

    @Override
    public void onCompleted() {
        // A stream that completes without an item tells the view nothing.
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
