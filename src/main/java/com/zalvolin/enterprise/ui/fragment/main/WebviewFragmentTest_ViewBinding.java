/*
 * Looks up WebviewFragmentTest's WebView, loading overlay and progress bar by id, with a type
 * check on each, and assigns them to its fields. unbind can run once: it drops the fragment
 * reference, nulls the three fields, and throws on any later call.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

public class WebviewFragmentTest_ViewBinding implements Unbinder {
    private WebviewFragmentTest target;

    @UiThread
    public WebviewFragmentTest_ViewBinding(WebviewFragmentTest target, View source) {
        this.target = target;

        target.msgWebView = Utils.findRequiredViewAsType(source, R.id.msg_web_view, "field 'msgWebView'", WebView.class);
        target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
        target.webProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress_bar, "field 'webProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebviewFragmentTest target = this.target;
        // The reference is nulled before the fields are cleared, which is what makes a repeated
        // call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgWebView = null;
        target.networkloadinglayout = null;
        target.webProgressBar = null;
    }
}
