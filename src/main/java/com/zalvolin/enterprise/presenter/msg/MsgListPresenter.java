/*
 * Loads one page of messages through HttpMsgManager and reports it to an HttpConnectView. init
 * must run before loadMsgList or destroy, as it creates the manager and subscription set, and
 * setView must run before a page arrives. The request runs on the io scheduler with its callbacks
 * on the main thread. onNext keeps the last page, onCompleted sends a non-null page and clears it,
 * and failures go to ErrorUtils.handleConnectError.
 */
package com.zalvolin.enterprise.presenter.msg;

import android.content.Context;

import com.zalvolin.enterprise.manager.HttpMsgManager;
import com.zalvolin.enterprise.model.msg.MsgListBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Class function: 分页加载msg list
 */

public class MsgListPresenter implements Presenter {

    private Context context;

    private HttpMsgManager msgManager;
    private HttpConnectView<MsgListBean> view;
    private CompositeSubscription subscriptions;
    /**
     * The page received and not yet sent to the view, replaced whole by each load, with no
     * merging of pages.
     */
    private MsgListBean msgList;

    public MsgListPresenter(Context context){
        this.context = context;
    }

    @Override
    public void destroy(){
        if( subscriptions.hasSubscriptions() ){
            subscriptions.unsubscribe();
        }
    }

    /**
     * page and pageSize go to getMsgList unchanged, with a fixed third argument. Nothing checks
     * their range here, so page 0 or a negative size, for example, reaches the manager as is.
     */
    public void loadMsgList(int page, int pageSize){
        subscriptions.add( msgManager.getMsgList(page, pageSize, "eam")
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer() {
                    @Override
                    public void onCompleted() {
                        // An empty stream sends nothing to the view; a page sent is cleared, so
                        // no later load sends it again.
                        if(msgList != null ) {
                            view.onSuccess(msgList);
                            msgList = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<MsgListBean>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Two loads in flight share msgList: if both emit before either completes,
                        // the first completion sends the later page and the second sends nothing.
                        storeMsgList((MsgListBean)o);
                    }

                    public void storeMsgList(MsgListBean msg){
                        msgList = msg;
                    }
                } )
        );
    }

    public void setView(BaseView v){
        this.view = (HttpConnectView<MsgListBean>)v;
    }

    public void init(){
        // init infrastructure
        msgManager = new HttpMsgManager(context);
        subscriptions =new CompositeSubscription();
    }

}
