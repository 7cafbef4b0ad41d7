/*
 * Shows one of four fixed H5 pages in a WebView, picked by an integer page type. newInstance
 * stores the type in the arguments and onCreate reads it back. onCreateView then binds the views,
 * maps the type to a URL and loads it. A chrome client shows the progress bar while loading and
 * hides it, along with the loading overlay, at 100%.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

public class WebviewFragmentTest extends Fragment {

    @BindView(R.id.msg_web_view)
    WebView msgWebView;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.web_progress_bar)
    ProgressBar webProgressBar;

    Unbinder unbinder;
    private int pageType;


    /**
     * Use this to create the fragment: onCreate reads this argument and would throw if there were
     * no arguments at all.
     */
    public static WebviewFragmentTest newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt("MERCHANT_DETAILS_PAGE", pageType);
        WebviewFragmentTest webviewFragmentTest = new WebviewFragmentTest();
        webviewFragmentTest.setArguments(args);
        return webviewFragmentTest;
    }

    private void loadPage(String url) {
        msgWebView.loadUrl(url);
        msgWebView.setWebViewClient(new WebViewClient());
        msgWebView.getSettings().setJavaScriptEnabled(true);
        // At 100 the bar is hidden and the overlay cleared; below 100, for example 45, the bar is
        // made visible and set to 45.
        msgWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    if (networkloadinglayout != null) {
                        networkloadinglayout.showState(NetworkLoadingLayout.NET_LOADING_STATE_NONE);
                    }
                    if (webProgressBar != null) {
                        webProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (webProgressBar != null) {
                        webProgressBar.setVisibility(View.VISIBLE);
                        webProgressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, which selects the first page.
        pageType = getArguments().getInt("MERCHANT_DETAILS_PAGE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_webview_test, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        String url = "";
        // Page types 0 to 3 each pick one fixed URL.
        switch (pageType) {
            case 0:
                url = "http://h5.test.example/#/equCount";
                break;
            case 1:
                url = "http://h5.test.example/#/partCount";
                break;
            case 2:
                url = "http://h5.test.example/#/consumablesCount";
                break;
            case 3:
                url = "http://h5.test.example/#/orderCount";
                break;
            // Any other page type returns the bound view without loading anything, so the WebView
            // stays blank.
            default:
                return mRootView;
        }
        loadPage(url);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is always set in onCreateView, and a second call would throw from the binding's
        // unbind.
        unbinder.unbind();
    }
}
