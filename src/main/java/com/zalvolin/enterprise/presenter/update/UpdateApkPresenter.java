/*
 * Asks the server whether a newer app version exists and passes the answer to an attached view.
 * init must run first, creating the manager and the CompositeSubscription that destroy later
 * cancels. checkUpdate performs the request on the io scheduler and receives callbacks on the main
 * thread. It keeps the UpdateApk from onNext in a field and hands it to the view in onCompleted,
 * while failures go to ErrorUtils.handleConnectError.
 */
package com.zalvolin.enterprise.presenter.update;

import android.content.Context;

import com.zalvolin.enterprise.model.update.UpdateApk;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UpdateApkPresenter implements Presenter {

    private HttpUpdateApkManager apiManager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<UpdateApk> view;
    private Context context;
    private UpdateApk apk;

    public UpdateApkPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // The view must implement HttpResponseView or this cast throws ClassCastException; its
        // type argument is not checked at runtime.
        this.view = (HttpResponseView<UpdateApk>) view;
    }

    public void init() {
        apiManager = new HttpUpdateApkManager(context);
        this.subscriptions = new CompositeSubscription();
    }

    public void checkUpdate(String versionCode, String appType, String termType) {
        subscriptions.add(apiManager.checkUpdate(versionCode, appType, termType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateApk>() {
                    @Override
                    public void onCompleted() {
                        // Nothing reaches the view if the stream completed without emitting an
                        // UpdateApk.
                        if (apk != null) {
                            view.onSuccess(apk);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<UpdateApk> errorUtils = new ErrorUtils<>();
                        errorUtils.handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(UpdateApk response) {
                        // onNext only stores the result; delivery waits for completion, so the
                        // view gets one call per finished request.
                        storeApk(response);
                    }
                }));
    }

    private void storeApk(UpdateApk response) {
        apk = response;
    }
}
