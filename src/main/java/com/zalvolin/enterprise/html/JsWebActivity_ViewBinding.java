/*
 * Wires the activity's annotated view fields and its back-button click to views found by id, and
 * clears them again on unbind. The one-argument constructor binds against the window's decor view.
 * The two-argument form looks each id up under the given root and fails if a required view is
 * missing or has the wrong type.
 */
package com.zalvolin.enterprise.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zalvolin.enterprise.R;

public class JsWebActivity_ViewBinding implements Unbinder {
  private JsWebActivity target;

  private View backActionBarView;

  @UiThread
  public JsWebActivity_ViewBinding(JsWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JsWebActivity_ViewBinding(final JsWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    backActionBarView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.jsbWebview = Utils.findRequiredViewAsType(source, R.id.jsb_webview, "field 'jsbWebview'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JsWebActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.jsbWebview = null;

    // The click listener is removed before the view reference is dropped, so the view no longer
    // calls into the activity.
    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
  }
}
