/*
 * Manages WebView cookies through the shared CookieManager: reading them for a URL, clearing them
 * all, enabling them, and setting the session and app-type cookies the app sends for a URL.
 */
package com.zalvolin.enterprise.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.zalvolin.enterprise.common.Constants;

/**
 * 网络工具类
 */
public class NetUtil {

    /**
     * 获得当前Cookies
     * @param url
     */
    public static String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(url);
        // Logs only whether cookies exist, not their values.
        LogUtil.info("Cookies","Cookies set = " + (cookies != null));
        return cookies;
    }

    /**
     * 清除session
     */
    public static void clearCookies(){
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    public static void enableCookies(WebView webView){
        // setAcceptThirdPartyCookies exists from API 21; below that nothing is changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //判断sdk版本，是否不低于21
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    public static void setSessionCookies(WebView webView, Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();

        //先指定名字为session ，再传值
        String sidSession = "session_id="+ Constants.getSessionId();
        String tAppType= "T-App-Type="+ Constants.getUserAgent();

        LogUtil.info("Tapptype:"+tAppType);

        enableCookies(webView);

        //指定地址中插入cookies
        cookieManager.setCookie(url, sidSession);// 指定要修改的cookies
        cookieManager.setCookie(url, tAppType);

        //获取返回的url cookies
        NetUtil.getCookie(url);

    }

}
