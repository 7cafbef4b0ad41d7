/*
 * Callback contract that reports a request as either an error message or a typed successful
 * response.
 */
package com.zalvolin.enterprise.view;

public interface HttpResponseView<T> extends BaseView {
    void onError(String error);
    void onSuccess(T response);
}
