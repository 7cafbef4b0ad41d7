/*
 * Requests invite data from HttpLoginManager.getInvite, which takes no arguments, and delivers the
 * resulting InviteBean to an attached view. Callers construct it, call init, attach a view and
 * then call getInviteLink; destroy stops pending work. The fetch runs on the IO scheduler. onNext,
 * onCompleted and onError all run on the Android main thread, where onNext stores the bean and
 * onCompleted hands it on.
 */
package com.zalvolin.enterprise.presenter.login;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.model.login.InviteBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetInviteLinkPresenter implements Presenter {
    private CompositeSubscription subscriptions;
    private HttpResponseView<InviteBean> view;
    private HttpLoginManager loginManager;
    /**
     * Written only from the main thread, because observeOn moves every callback there; null until
     * the first emission.
     */
    private InviteBean inviteBean;
    private Context context;

    public GetInviteLinkPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        // hasSubscriptions is false before any request, so a presenter that never sent one keeps a
        // live container.
        if(subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<InviteBean>) view;
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void getInviteLink() {

        subscriptions.add(loginManager.getInvite()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void setInviteBean(InviteBean resultBean){
                        inviteBean = resultBean;
                    }

                    @Override
                    public void onCompleted() {
                        view.onSuccess(inviteBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils errorUtils = new ErrorUtils();
                        errorUtils.handleResponseError(e,view);
                    }

                    @Override
                    public void onNext(Object resultdata) {
                        // The cast assumes getInvite emits an InviteBean; any other type fails
                        // here with ClassCastException.
                        setInviteBean((InviteBean)resultdata);
                    }
                }));
    }
}
