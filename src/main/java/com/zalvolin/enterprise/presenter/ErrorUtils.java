/*
 * Turns request failures into text for two kinds of view. A HttpResponseView receives a single
 * message. A HttpConnectView is told whether the server or the network failed. For HTTP errors,
 * getMessage parses the server's JSON error body, saves any returned s_id, and appends the error
 * code to the message.
 */
package com.zalvolin.enterprise.presenter;

import com.google.gson.Gson;
import com.zalvolin.enterprise.model.login.LoginErrorBean;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 统一处理请求错误
 */
public class ErrorUtils<T> {

    /**
     * 服务器错误体为LoginErrorBean，错误信息带上错误码
     */
    public void handleResponseError(Throwable e, HttpResponseView<T> view) {
        view.onError(getMessage(e));
    }

    /**
     * 区分服务器错误和网络错误
     */
    public void handleConnectError(Throwable e, HttpConnectView<T> view) {
        // Server responses are checked first. Connection, timeout and unknown-host failures then
        // count as network errors. Anything else is reported as an HTTP error with the exception
        // text.
        if (e instanceof HttpException) {
            view.onHttpError("连接服务器出错");
        } else if (isNetworkError(e)) {
            view.onConnectError("网络连接异常");
        } else {
            view.onHttpError(e.toString());
        }
        // The failure is logged in every branch, after the view has been told.
        LogUtil.warn(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause());
    }

    /**
     * Overload for views that have only one error callback. It delegates to the message path, so
     * both view types can call the same method name.
     */
    public void handleConnectError(Throwable e, HttpResponseView<T> view) {
        handleResponseError(e, view);
    }

    private boolean isNetworkError(Throwable e) {
        return e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException;
    }

    private String getMessage(Throwable e) {
        if (e instanceof HttpException) {
            try {
                // If the body is missing or the JSON does not parse, the catch below reports just
                // the HTTP status, for example "连接服务器出错(500)".
                String body = ((HttpException) e).response().errorBody().string();
                LoginErrorBean error = new Gson().fromJson(body, LoginErrorBean.class);
                // 需要图形验证码时，先保存s_id
                if (error.getS_id() != null) {
                    // The s_id is saved before the message is returned, so the screen that shows
                    // the error can find it in SPUtil.
                    SPUtil.putValue("error_sid", error.getS_id());
                }
                return error.getErr_msg() + "(" + error.getErr_code() + ")";
            } catch (Exception ex) {
                LogUtil.warn("parse error body: " + ex);
                return "连接服务器出错(" + ((HttpException) e).code() + ")";
            }
        }
        if (isNetworkError(e)) {
            return "网络连接异常";
        }
        LogUtil.warn(e.toString());
        // Falls back to toString when the exception has no message, so the view never receives
        // null.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
