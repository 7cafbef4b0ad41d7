/*
 * Callback contract for an HTTP request with three outcomes: an HTTP error, a connection error, or
 * success with a typed response.
 */
package com.zalvolin.enterprise.view;

public interface HttpConnectView<T> extends BaseView{
    void onHttpError(String error);

    void onConnectError(String message);

    void onSuccess(T response);
}
