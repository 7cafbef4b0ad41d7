/*
 * Sends an edited menu list to the server and reports the outcome to a HttpResponseView. init must
 * run before editApps or destroy, and attachView before the reply arrives. The request runs on an
 * IO thread. The view is called on the main thread once the stream completes.
 */
package com.zalvolin.enterprise.presenter.application;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.model.application.EditAppBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 保存编辑后的应用菜单
 */
public class EditAppMenuPresenter implements Presenter {

    private Context context;
    private HttpLoginManager loginManager;
    private HttpResponseView<ResponseBody> view;
    private CompositeSubscription subscriptions;

    /**
     * The last body from onNext, passed to the view on completion. It keeps its value across
     * saves.
     */
    private ResponseBody response;

    public EditAppMenuPresenter(Context context) {
        this.context = context;
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void destroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    /**
     * realm: enterprise 首页菜单，work 首页报表
     */
    public void editApps(List<EditAppBean> apps, String realm) {
        // Each save adds its own subscription, so several saves can be in flight and destroy
        // cancels them all.
        subscriptions.add(loginManager.saveEditApps(apps, realm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Success is reported only on completion, after onNext has stored the
                        // body.
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The view gets one message, which includes the server's error code when
                        // the error body parses.
                        new ErrorUtils<ResponseBody>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        response = body;
                    }
                }));
    }
}
