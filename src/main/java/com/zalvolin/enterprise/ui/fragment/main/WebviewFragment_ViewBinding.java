/*
 * Assigns WebviewFragment's nested-scroll WebView, loading overlay and progress bar from the
 * fragment's root view, throwing if an id is missing or has the wrong type. unbind nulls those
 * fields once; a second call throws IllegalStateException, which WebviewFragment.onDestroyView
 * catches and logs.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.widget.NestedScrollWebview2;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

public class WebviewFragment_ViewBinding implements Unbinder {
    private WebviewFragment target;

    @UiThread
    public WebviewFragment_ViewBinding(WebviewFragment target, View source) {
        this.target = target;

        // The WebView must be a NestedScrollWebview2, since the fragment calls setTopStatus on it.
        target.msgWebView = Utils.findRequiredViewAsType(source, R.id.msg_web_view, "field 'msgWebView'", NestedScrollWebview2.class);
        target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
        target.webProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress_bar, "field 'webProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgWebView = null;
        target.networkloadinglayout = null;
        target.webProgressBar = null;
    }
}
