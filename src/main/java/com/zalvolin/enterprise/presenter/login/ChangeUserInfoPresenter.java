/*
 * Posts user-info changes through HttpLoginManager.updateStaffs and reports the resulting
 * ResponseBody to an attached view. init must come before changeUserInfo or destroy because it
 * creates the manager and the CompositeSubscription they use. Each request adds its subscription
 * to that container, so destroy cancels every request started since init.
 */
package com.zalvolin.enterprise.presenter.login;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChangeUserInfoPresenter implements Presenter{
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    private HttpLoginManager loginManager;
    /**
     * Buffer between onNext and onCompleted; one field serves all requests, so overlapping calls
     * share it.
     */
    private ResponseBody response;
    private Context context;

    public ChangeUserInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // The cast checks only that the view is an HttpResponseView; its type argument is erased,
        // so a view expecting another payload type is not caught here.
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void changeUserInfo(RequestBody userInfoRequest) {
        subscriptions.add(loginManager.updateStaffs(userInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setResponse(ResponseBody response){
                        ChangeUserInfoPresenter.this.response = response;
                    }
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError are exclusive for one stream, so the view gets a
                        // single outcome per request.
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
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
