/*
 * Gives web-view fragments the same teardown as web activities by delegating to BaseWebActivity's
 * static cleanup.
 */
package com.zalvolin.enterprise.ui.fragment.base;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.zalvolin.enterprise.ui.activity.base.BaseWebActivity;

/**
 * 含WebView的fragment的基类
 */
public class BaseWebFragment extends Fragment {

    /**
     * 摧毁掉WebView中的资源
     */
    protected void destroyWebView(WebView webView) {
        BaseWebActivity.destroyWebView(webView);
    }
}
