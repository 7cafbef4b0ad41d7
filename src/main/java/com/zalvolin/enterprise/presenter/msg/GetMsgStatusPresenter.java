/*
 * Fetches a list of MsgStatusBean through HttpLoginManager and reports it to a view. init creates
 * the manager and subscription set and must come before loadMsgStatus and destroy, and setView
 * must come before the response. The request runs on the io scheduler with its callbacks on the
 * main thread. onNext keeps the last list and onCompleted sends it, while failures go to
 * ErrorUtils.handleResponseError.
 */
package com.zalvolin.enterprise.presenter.msg;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpLoginManager;
import com.zalvolin.enterprise.model.msg.MsgStatusBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetMsgStatusPresenter implements Presenter {


    private Context context;

    private HttpLoginManager loginManager;
    private HttpResponseView<List<MsgStatusBean>> view;
    private CompositeSubscription subscriptions;
    /**
     * Kept after reporting; each onNext replaces the list instead of adding to it.
     */
    private List<MsgStatusBean> statusList;

    public GetMsgStatusPresenter(Context context){
        this.context = context;
    }

    @Override
    public void destroy(){
        if( subscriptions.hasSubscriptions() ){
            subscriptions.unsubscribe();
        }
    }

    public void setView(BaseView v){
        this.view = (HttpResponseView<List<MsgStatusBean>>)v;
    }

    public void init(){
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void loadMsgStatus(){
        subscriptions.add( loginManager.getMsgStatusList()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer() {
                    @Override
                    public void onCompleted() {
                        // No null check here, so a first load that completes before any emission
                        // passes null to the view.
                        view.onSuccess( statusList );
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils< List<MsgStatusBean> >().handleResponseError(e, view);

                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast erases the element type, so a list of other objects passes here
                        // and fails only when an element is read as MsgStatusBean.
                        storeStatus( ( List<MsgStatusBean>)o);
                    }

                    public void storeStatus(List<MsgStatusBean> status){
                        statusList = status;
                    }
                })
        );
    }
}
