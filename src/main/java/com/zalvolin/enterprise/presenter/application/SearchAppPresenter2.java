/*
 * Loads the app center list from HttpUpdateApkManager, either the full tree or the results of a
 * name search, for a HttpConnectView. Both entry points run through one pipeline: fetch on an IO
 * thread, deliver on the main thread, keep the subscription for destroy. init must precede any
 * call, and the view must be attached before results arrive.
 */
package com.zalvolin.enterprise.presenter.application;

import android.content.Context;

import com.zalvolin.enterprise.model.application.MyAppBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.presenter.update.HttpUpdateApkManager;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpConnectView;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 应用中心：全部应用及按名称搜索
 */
public class SearchAppPresenter2 implements Presenter {

    private Context context;
    private HttpUpdateApkManager apkManager;
    private HttpConnectView<List<MyAppBean>> view;
    private CompositeSubscription subscriptions;

    /**
     * The last list emitted, passed to the view on completion. A later search overwrites the
     * previous result.
     */
    private List<MyAppBean> apps;

    public SearchAppPresenter2(Context context) {
        this.context = context;
    }

    public void init() {
        apkManager = new HttpUpdateApkManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void destroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // The view must really be a HttpConnectView, or this cast throws.
        this.view = (HttpConnectView<List<MyAppBean>>) view;
    }

    /**
     * 全部应用
     */
    public void loadApps() {
        load(apkManager.getAppTree());
    }

    /**
     * 按名称搜索
     */
    public void searchApps(String name) {
        // The name is passed as given, with no trimming or empty check here.
        load(apkManager.searchApps(name));
    }

    private void load(Observable<List<MyAppBean>> observable) {
        // Each load adds its own subscription, so a quick second search does not cancel the first.
        // Both report to the same view.
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyAppBean>>() {
                    @Override
                    public void onCompleted() {
                        view.onSuccess(apps);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Connect-style errors let the view tell a server failure from a network
                        // one.
                        new ErrorUtils<List<MyAppBean>>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(List<MyAppBean> list) {
                        apps = list;
                    }
                }));
    }
}
