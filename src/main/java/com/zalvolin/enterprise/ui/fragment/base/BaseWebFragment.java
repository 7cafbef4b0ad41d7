package com.zalvolin.enterprise.ui.fragment.base;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * 含WebView的fragment的基类
 */
public class BaseWebFragment extends Fragment {

    /**
     * 摧毁掉WebView中的资源
     */
    protected void destroyWebView(WebView webView) {
        if (webView != null) {
            final ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
