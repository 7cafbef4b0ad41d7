/*
 * Sends user feedback to the server and reports the reply to an attached view. init builds the
 * HttpUpdateApkManager and the CompositeSubscription, so it must run before submitFeedback or
 * destroy. submitFeedback runs the request on the io scheduler and receives callbacks on the main
 * thread. There, onNext keeps the body in a field, onCompleted hands it to the view, and onError
 * passes the failure to ErrorUtils.handleResponseError.
 */
package com.zalvolin.enterprise.presenter.update;

import android.content.Context;

import com.zalvolin.enterprise.model.update.FeedbackBean;
import com.zalvolin.enterprise.presenter.ErrorUtils;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.view.BaseView;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeedbackPresenter implements Presenter {

    private HttpUpdateApkManager apiManager;
    /**
     * Holds every in-flight request so destroy can cancel them together. Once it is unsubscribed,
     * RxJava cancels anything added later, so init must run again before the presenter is reused.
     */
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    private Context context;
    private ResponseBody response;

    public FeedbackPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void submitFeedback(FeedbackBean feedbackBean) {
        subscriptions.add(apiManager.sendFeedback(feedbackBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The view is told only after the stream completes, and only if onNext
                        // delivered a body.
                        if (response != null){
                            view.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<ResponseBody> errorUtils = new ErrorUtils<>();
                        errorUtils.handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody feedback) {
                        storeResponse(feedback);
                    }
                }));
    }

    private void storeResponse(ResponseBody feedback) {
        response = feedback;
    }

    public void attachView(BaseView view) {
        // The view must implement HttpResponseView or this cast throws ClassCastException; its
        // type argument is not checked at runtime.
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void init() {
        apiManager = new HttpUpdateApkManager(context);
        this.subscriptions = new CompositeSubscription();
    }
}
