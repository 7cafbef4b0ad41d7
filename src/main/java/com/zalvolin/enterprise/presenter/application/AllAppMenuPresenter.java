/*
 * Loads app menu lists for a HttpConnectView. Both public loaders pass an observable from
 * HttpLoginManager into one shared pipeline. The pipeline works on an IO thread and delivers on
 * the main thread. init must run before any load or destroy, and attachView before results arrive.
 * The last list emitted is kept and handed to the view only when the stream completes.
 */
package com.zalvolin.enterprise.presenter.application;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.model.application.AllAppBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpConnectView;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取全部应用菜单
 */
public class AllAppMenuPresenter implements Presenter {

    private Context context;
    private HttpLoginManager loginManager;
    private HttpConnectView<List<AllAppBean>> view;
    private CompositeSubscription subscriptions;

    /**
     * Holds the latest list between onNext and onCompleted. It keeps its value across loads, so a
     * stream that completes without emitting passes the previous list, or null on the first load.
     */
    private List<AllAppBean> apps;

    public AllAppMenuPresenter(Context context) {
        this.context = context;
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void destroy() {
        // Uses the subscriptions created in init, so init must have run before destroy.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // Accepts any BaseView, but it must really be a HttpConnectView, or this cast throws.
        this.view = (HttpConnectView<List<AllAppBean>>) view;
    }

    /**
     * 全部应用
     */
    public void loadAllApps() {
        load(loginManager.getAllApps());
    }

    /**
     * 全部报表
     */
    public void loadAllAppsByType() {
        load(loginManager.getAppMenus());
    }

    private void load(Observable<List<AllAppBean>> observable) {
        // Every load adds its own subscription, so loads can overlap and destroy cancels all of
        // them together.
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AllAppBean>>() {
                    @Override
                    public void onCompleted() {
                        view.onSuccess(apps);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Uses the connect-error overload, so the view learns whether the server
                        // or the network failed.
                        new ErrorUtils<List<AllAppBean>>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(List<AllAppBean> list) {
                        apps = list;
                    }
                }));
    }
}
