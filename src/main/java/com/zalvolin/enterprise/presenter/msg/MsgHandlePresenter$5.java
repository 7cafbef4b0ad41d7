package com.zalvolin.enterprise.presenter.msg;

import com.zalvolin.enterprise.presenter.ErrorUtils;

import okhttp3.ResponseBody;

import rx.Observer;

/**
 * Stores into the same response field that the other observers of this presenter use.
 */
class MsgHandlePresenter$5 implements Observer {

    MsgHandlePresenter presenter;

    @Override
    public void onCompleted() {
        // Nothing reaches the view if the stream completed empty.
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
