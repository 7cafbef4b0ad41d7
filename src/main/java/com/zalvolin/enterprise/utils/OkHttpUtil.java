/*
 * Builds OkHttp clients with fixed timeouts and an interceptor that adds the session cookie to
 * every request and logs each response. The holder is a lazy singleton, but createClient returns a
 * new client on every call.
 */
package com.zalvolin.enterprise.utils;

import com.zalvolin.enterprise.common.Constants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 客户端，每个请求带上会话 cookie
 */
public class OkHttpUtil {

    private static OkHttpUtil instance;

    /**
     * synchronized keeps two threads from each creating an instance.
     */
    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    /**
     * Every call builds an independent client with its own connection pool, so callers that want
     * to share connections must keep the returned client.
     */
    public OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    // The session id and app type are read for every request, so a changed session
                    // applies without rebuilding the client; header() also replaces any Cookie the
                    // caller set.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // 与 NetUtil.setSessionCookies 给 WebView 的 cookie 相同
                        Request request = chain.request().newBuilder()
                                .header("Cookie", "session_id=" + Constants.getSessionId()
                                        + "; T-App-Type=" + Constants.getUserAgent())
                                .build();
                        // The log line records method, URL and status only after the call returns;
                        // a request that throws is not logged here.
                        Response response = chain.proceed(request);
                        // 日志只在调试时输出（LogUtil 控制）
                        LogUtil.debug("OkHttp", request.method() + " " + request.url() + " " + response.code());
                        return response;
                    }
                })
                .build();
    }
}
