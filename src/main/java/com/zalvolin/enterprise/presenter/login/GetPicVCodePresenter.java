/*
 * Fetches a graphic verification code for a key through
 * HttpLoginManager.getGraphicVerificationCode and passes the raw ResponseBody to an attached view.
 * Use follows the order init, attachView, getPicVerifyCode, destroy. The request runs on the IO
 * scheduler and the callbacks on the Android main thread. On failure the error is printed and
 * logged through LogUtil before ErrorUtils gets it along with the view.
 */
package com.zalvolin.enterprise.presenter.login;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetPicVCodePresenter implements Presenter {
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    private HttpLoginManager loginManager;
    /**
     * Holds the body emitted for the latest key; onCompleted reports it, so a stream ending
     * without a value reports the earlier body or null.
     */
    private ResponseBody response;
    private Context context;

    public GetPicVCodePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        if(subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>)view;
    }

    /**
     * The key is passed to the manager unchanged; init must run first or subscriptions is null.
     */
    public void getPicVerifyCode(final String key){
        subscriptions.add(loginManager.getGraphicVerificationCode(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setResponse(ResponseBody response){
                        GetPicVCodePresenter.this.response = response;
                    }
                    @Override
                    public void onCompleted() {
                        // Runs on the main thread after onNext, so the view can use the body
                        // directly.
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtil.error("GetPicPresneter", e.toString());
                        ErrorUtils errorUtils = new ErrorUtils();
                        errorUtils.handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object response) {
                        setResponse((ResponseBody) response);
                    }
                }));
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

}
