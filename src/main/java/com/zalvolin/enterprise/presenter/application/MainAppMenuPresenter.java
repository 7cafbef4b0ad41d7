/*
 * Fetches a home-screen menu list, either the app menu or the report menu, through
 * HttpLoginManager. The last list emitted goes to a HttpResponseView on completion. Both loaders
 * share one private pipeline: work runs on an IO thread, callbacks run on the main thread, and
 * subscriptions are collected so destroy can cancel them. init must come before any load, and a
 * view must be attached first.
 */
package com.zalvolin.enterprise.presenter.application;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.model.application.MainAppBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取首页应用菜单
 */
public class MainAppMenuPresenter implements Presenter {

    private Context context;
    private HttpLoginManager loginManager;
    private HttpResponseView<List<MainAppBean>> view;
    private CompositeSubscription subscriptions;

    /**
     * The list from the latest load. A screen that shows both menus needs two instances, so each
     * menu keeps its own list and view.
     */
    private List<MainAppBean> apps;

    public MainAppMenuPresenter(Context context) {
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
        // The view must really be a HttpResponseView, or this cast throws.
        this.view = (HttpResponseView<List<MainAppBean>>) view;
    }

    /**
     * 首页应用
     */
    public void loadMainApps() {
        load(loginManager.getMainApps());
    }

    /**
     * 首页报表
     */
    public void loadMainAppsByType() {
        load(loginManager.getMainMenus());
    }

    private void load(Observable<List<MainAppBean>> observable) {
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MainAppBean>>() {
                    @Override
                    public void onCompleted() {
                        // Hands over whatever onNext stored last. If nothing was emitted, the
                        // previous list or null is passed.
                        view.onSuccess(apps);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Failures reach the view as one string, because this view type has no
                        // separate network callback.
                        new ErrorUtils<List<MainAppBean>>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(List<MainAppBean> list) {
                        apps = list;
                    }
                }));
    }
}
