package com.zalvolin.enterprise.presenter.msg;

import com.zalvolin.enterprise.presenter.ErrorUtils;

import okhttp3.ResponseBody;

import rx.Observer;

/**
 * Shares the presenter's response field, so it can report a body stored by another request.
 */
class MsgHandlePresenter$4 implements Observer {

    MsgHandlePresenter presenter;

    @Override
    public void onCompleted() {
        // Completion without any body leaves the view untouched.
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
