/*
 * Shows one web page in a nested-scroll WebView, with a loading or error overlay driven by page
 * load callbacks. The URL comes from setPageUrl or, failing that, from the arguments in onCreate.
 * loadData binds the views, registers with CollapseManager and does the first load with full
 * WebView setup. lazyLoad reloads the same URL, and onUnload unregisters the observer. An error
 * flag set by either error callback decides whether onPageFinished shows the network error or
 * clears the overlay. App-bar collapse events reach the WebView through onStateChanged.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.ui.fragment.base.LazyLoadFragment;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.NetUtil;
import com.zalvolin.enterprise.widget.AppBarStateListener;
import com.zalvolin.enterprise.widget.CollapseManager;
import com.zalvolin.enterprise.widget.CollapseObserver;
import com.zalvolin.enterprise.widget.NestedScrollWebview2;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

public class WebviewFragment extends LazyLoadFragment implements CollapseObserver, NetworkLoadingLayout.OnRetryClickListner {

    @BindView(R.id.msg_web_view)
    NestedScrollWebview2 msgWebView;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.web_progress_bar)
    ProgressBar webProgressBar;

    Unbinder unbinder;
    /**
     * Set by either onReceivedError overload and read in onPageFinished. It is reset only in
     * lazyLoad, so once set it stays set for later page finishes until the next lazyLoad.
     */
    private boolean hasError;
    /**
     * Holds the URL to load. Null if neither setPageUrl nor the arguments supplied it.
     */
    private String pageUrl;


    private void loadPage(String url) {
        // Session cookies are set only for a non-empty URL; an empty or null URL skips this step
        // but is still passed to loadUrl below.
        if (!TextUtils.isEmpty(url)) {
            NetUtil.setSessionCookies(msgWebView, getActivity(), url);
        }
        // Each call installs a new client, and callbacks from it update the fragment's shared
        // hasError and networkloadinglayout.
        msgWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // networkloadinglayout is nulled by unbind in onDestroyView, so a page finishing
                // after that would otherwise hit a null field.
                if (networkloadinglayout != null) {
                    if (hasError) {
                        networkloadinglayout.showNetError();
                    } else {
                        networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
                    }
                }
                LogUtil.debug("onPageFinished isError " + hasError);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hasError = true;
                LogUtil.debug("onReceivedError isError " + hasError);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hasError = true;
                LogUtil.debug("onReceivedError isError " + hasError);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
        WebSettings settings = msgWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        msgWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100% progress the session cookies are applied again for pageUrl. The URL
                // given to this load is not used here, only the field.
                if (newProgress == 100) {
                    if (!TextUtils.isEmpty(pageUrl)) {
                        NetUtil.setSessionCookies(msgWebView, getActivity(), pageUrl);
                    }
                    LogUtil.debug("contentheight:" + view.getContentHeight());
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        NetUtil.enableCookies(msgWebView);
        msgWebView.loadUrl(url);
    }

    @Override
    public void lazyLoad() {
        // Clearing the flag first means an earlier failed load does not make this reload finish
        // with the error view.
        hasError = false;
        // msgWebView is assigned only by the binding in loadData, so this requires loadData to
        // have run first. The WebView client and settings from loadPage stay in effect.
        msgWebView.loadUrl(pageUrl);
    }

    @Override
    public void onStateChanged(AppBarStateListener.State state) {
        if (state == AppBarStateListener.State.COLLAPSED) {
            // msgWebView can be null once onDestroyView's unbind has cleared it, if this observer
            // has not yet been removed.
            if (msgWebView != null) {
                msgWebView.setTopStatus(true);
            }
            LogUtil.debug("COLLAPSED");
        } else if (state == AppBarStateListener.State.EXPANDED) {
            if (msgWebView != null) {
                msgWebView.setTopStatus(true);
            }
            LogUtil.debug("EXPANDED");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview2;
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    @Override
    protected void loadData() {
        // Binding must come before the next two lines, which use networkloadinglayout and
        // msgWebView. The binding is kept so onDestroyView can release it.
        CollapseManager.getInstance().addObserver(this);
        unbinder = ButterKnife.bind(this, getRootView());
        networkloadinglayout.setOnRetryClickListner(this);
        loadPage(pageUrl);
        LogUtil.debug("lazyLoad page  mUrl:" + pageUrl);
    }

    @Override
    protected void onUnload() {
        // Undoes the addObserver in loadData, so collapse events stop reaching this fragment.
        CollapseManager.getInstance().removeObserver(this);
        LogUtil.debug("stopLoad page ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unless setPageUrl gave the URL, arguments must be set before onCreate, or this throws.
        // A missing key leaves pageUrl null.
        if (pageUrl == null) {
            pageUrl = getArguments().getString("MERCHANT_DETAILS_PAGE");
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is handed to destroyWebView before super and before unbind nulls the
        // msgWebView field.
        destroyWebView(msgWebView);
        super.onDestroyView();
        // unbinder is null if loadData never ran. A second unbind throws IllegalStateException,
        // which is logged here instead of crashing.
        try {
            if(null != unbinder)
                unbinder.unbind();
        } catch (Exception e) {
            LogUtil.warn(e.toString());
        }
    }

}
