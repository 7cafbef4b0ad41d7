/*
 * Binds MyWebActivity's action-bar, loading-layout, progress-bar and web-view fields from the
 * layout, and sends clicks on the back, close and add-more icons to its onViewClicked. The three
 * clickable views are also kept here, so that unbind can remove their listeners after it nulls the
 * activity's seven fields. unbind may run only once.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

public class MyWebActivity_ViewBinding implements Unbinder {
  private MyWebActivity target;

  private View ivBackActionBarView;

  private View ivCloseActionBarView;

  private View ivAddMoreView;

  @UiThread
  public MyWebActivity_ViewBinding(final MyWebActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing and uses the description as the message; castView
    // then checks the widget type.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // Debounced: a second bound click that comes too soon after the first is dropped, so a fast
    // double tap on add-more starts one new activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_action_bar, "field 'ivCloseActionBar' and method 'onViewClicked'");
    target.ivCloseActionBar = Utils.castView(view, R.id.iv_close_action_bar, "field 'ivCloseActionBar'", ImageView.class);
    ivCloseActionBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_more, "field 'ivAddMore' and method 'onViewClicked'");
    target.ivAddMore = Utils.castView(view, R.id.iv_add_more, "field 'ivAddMore'", ImageView.class);
    ivAddMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
    target.webProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress_bar, "field 'webProgressBar'", ProgressBar.class);
    // msgWebView is typed as BridgeWebView, so binding fails if the layout's view is not of that
    // class.
    target.msgWebView = Utils.findRequiredViewAsType(source, R.id.msg_web_view, "field 'msgWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWebActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.ivCloseActionBar = null;
    target.ivAddMore = null;
    target.txtActionBar = null;
    target.networkloadinglayout = null;
    target.webProgressBar = null;
    target.msgWebView = null;

    // Removing the listeners releases their captured reference to the activity.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    ivCloseActionBarView.setOnClickListener(null);
    ivCloseActionBarView = null;
    ivAddMoreView.setOnClickListener(null);
    ivAddMoreView = null;
  }
}
