/*
 * Connects MyMsgActivity's annotated fields and handlers to the inflated layout. The constructor
 * looks up each required view by id, casts it into the matching activity field and, for the two
 * buttons and three checkboxes, installs listeners that forward to onViewClicked or
 * onCheckedChanged; those five views are also kept here so unbind can detach them. unbind clears
 * every activity field and listener and may run only once.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class MyMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private MyMsgActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View backActionView;
  private View newMsgReceiveView;
  private View newOrderReceiveView;
  private View newOrderStatusView;
  private View settingBtnView;

  /**
   * Looks every view up in the given root, so it must run after the activity's layout is set.
   */
  @UiThread
  public MyMsgActivity_ViewBinding(MyMsgActivity target, View view) {
    this.target = target;

    // The description string goes into the error raised when the id is missing or the view has the
    // wrong type, naming both the field and the handler that depend on it.
    View ivBackActionBar = Utils.findRequiredView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(ivBackActionBar, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    backActionView = ivBackActionBar;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to
    // onViewClicked.
    ivBackActionBar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(view, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.newMsgReceive = Utils.findRequiredViewAsType(view, R.id.new_msg_receive, "field 'newMsgReceive'", TextView.class);

    // Checkboxes get plain checked-change listeners, not debounced ones, so every state change,
    // including setChecked calls made in code, reaches onCheckedChanged.
    View newMsgReceiveCb = Utils.findRequiredView(view, R.id.new_msg_receive_cb, "field 'newMsgReceiveCb' and method 'onCheckedChanged'");
    target.newMsgReceiveCb = Utils.castView(newMsgReceiveCb, R.id.new_msg_receive_cb, "field 'newMsgReceiveCb'", CheckBox.class);
    newMsgReceiveView = newMsgReceiveCb;
    ((CompoundButton) newMsgReceiveCb).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });

    target.newTaskNotice = Utils.findRequiredViewAsType(view, R.id.new_task_notice, "field 'newTaskNotice'", TextView.class);
    target.newOrderReceive = Utils.findRequiredViewAsType(view, R.id.new_order_receive, "field 'newOrderReceive'", TextView.class);

    View newOrderReceiveCb = Utils.findRequiredView(view, R.id.new_order_receive_cb, "field 'newOrderReceiveCb' and method 'onCheckedChanged'");
    target.newOrderReceiveCb = Utils.castView(newOrderReceiveCb, R.id.new_order_receive_cb, "field 'newOrderReceiveCb'", CheckBox.class);
    newOrderReceiveView = newOrderReceiveCb;
    ((CompoundButton) newOrderReceiveCb).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });

    target.newOrderStatus = Utils.findRequiredViewAsType(view, R.id.new_order_status, "field 'newOrderStatus'", TextView.class);

    View newOrderStatusCb = Utils.findRequiredView(view, R.id.new_order_status_cb, "field 'newOrderStatusCb' and method 'onCheckedChanged'");
    target.newOrderStatusCb = Utils.castView(newOrderStatusCb, R.id.new_order_status_cb, "field 'newOrderStatusCb'", CheckBox.class);
    newOrderStatusView = newOrderStatusCb;
    ((CompoundButton) newOrderStatusCb).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });

    View myMsgSettingBtn = Utils.findRequiredView(view, R.id.my_msg_setting_btn, "field 'myMsgSettingBtn' and method 'onViewClicked'");
    target.myMsgSettingBtn = Utils.castView(myMsgSettingBtn, R.id.my_msg_setting_btn, "field 'myMsgSettingBtn'", Button.class);
    settingBtnView = myMsgSettingBtn;
    myMsgSettingBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.newMsgSettingLayout = Utils.findRequiredViewAsType(view, R.id.new_msg_setting_layout, "field 'newMsgSettingLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before nulling the field, so the field clears below still have an
    // object to write to.
    MyMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds its views after unbinding.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.newMsgReceive = null;
    target.newMsgReceiveCb = null;
    target.newTaskNotice = null;
    target.newOrderReceive = null;
    target.newOrderReceiveCb = null;
    target.newOrderStatus = null;
    target.newOrderStatusCb = null;
    target.myMsgSettingBtn = null;
    target.newMsgSettingLayout = null;

    // After these removals the views no longer call back into the activity.
    backActionView.setOnClickListener(null);
    backActionView = null;
    ((CompoundButton) newMsgReceiveView).setOnCheckedChangeListener(null);
    newMsgReceiveView = null;
    ((CompoundButton) newOrderReceiveView).setOnCheckedChangeListener(null);
    newOrderReceiveView = null;
    ((CompoundButton) newOrderStatusView).setOnCheckedChangeListener(null);
    newOrderStatusView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
  }
}
