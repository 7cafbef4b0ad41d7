/*
 * Connects MyFeedbackActivity's fields to views in the source tree and sends clicks on the back
 * icon and the commit button to the activity's onViewClicked. The constructor must run after the
 * layout is inflated, because each required lookup fails with the given description when its id is
 * missing. unbind reverses the wiring once, clearing the fields and detaching both listeners.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class MyFeedbackActivity_ViewBinding implements Unbinder {
  private MyFeedbackActivity target;

  /**
   * Kept only so unbind can detach the listener that was set on the back icon.
   */
  private View backActionBarView;

  /**
   * Kept only so unbind can detach the listener that was set on the commit button.
   */
  private View commitButtonView;

  @UiThread
  public MyFeedbackActivity_ViewBinding(final MyFeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    backActionBarView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.etRejectOrderOther = Utils.findRequiredViewAsType(source, R.id.et_reject_order_other, "field 'etRejectOrderOther'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reject_order_commit, "field 'btnRejectOrderCommit' and method 'onViewClicked'");
    target.btnRejectOrderCommit = Utils.castView(view, R.id.btn_reject_order_commit, "field 'btnRejectOrderCommit'", Button.class);
    commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReturnOtherCount = Utils.findRequiredViewAsType(source, R.id.tv_return_other_count, "field 'tvReturnOtherCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFeedbackActivity target = this.target;
    // A second unbind call finds target already null and throws, so bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.etRejectOrderOther = null;
    target.btnRejectOrderCommit = null;
    target.tvReturnOtherCount = null;

    // The listeners capture the activity, so they are removed to stop the views from holding it
    // after unbind.
    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
  }
}
