/*
 * Binds the views of MyRebindMobileActivity's layout into the activity's fields and sends clicks
 * on four of them to the activity's onViewClicked. The constructor looks up each view by resource
 * id under the source view and casts it to the field's widget type. For each clickable view it
 * also keeps the View in a private field, so that unbind can later remove its listener. unbind may
 * run only once: it nulls every injected field on the activity and clears the listeners, and a
 * second call throws.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class MyRebindMobileActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private MyRebindMobileActivity target;

  /**
   * Kept only so unbind can remove the click listener, since unbind nulls the activity's own field
   * for this view first.
   */
  private View ivBackActionBarView;

  private View ibUserInfoInputPwdView;

  private View btnChangePwdVeryView;

  private View btnRebindMobileView;

  @UiThread
  public MyRebindMobileActivity_ViewBinding(final MyRebindMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description names both the
    // field and the handler for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // DebouncingOnClickListener drops a bound click that follows another too closely, so a double
    // tap calls onViewClicked once; all four clickable views share this handler and pass the
    // clicked view through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and type-checked in one step, and no View is kept for
    // unbind.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.forgetPwdProgress = Utils.findRequiredViewAsType(source, R.id.forget_pwd_progress, "field 'forgetPwdProgress'", ProgressBar.class);
    target.userInfoInputPwd = Utils.findRequiredViewAsType(source, R.id.user_info_input_pwd, "field 'userInfoInputPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_user_info_input_pwd, "field 'ibUserInfoInputPwd' and method 'onViewClicked'");
    target.ibUserInfoInputPwd = Utils.castView(view, R.id.ib_user_info_input_pwd, "field 'ibUserInfoInputPwd'", ImageButton.class);
    ibUserInfoInputPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userInfoNewMobile = Utils.findRequiredViewAsType(source, R.id.user_info_new_mobile, "field 'userInfoNewMobile'", EditText.class);
    target.userChangePwdVerify = Utils.findRequiredViewAsType(source, R.id.user_change_pwd_verify, "field 'userChangePwdVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_pwd_very, "field 'btnChangePwdVery' and method 'onViewClicked'");
    target.btnChangePwdVery = Utils.castView(view, R.id.btn_change_pwd_very, "field 'btnChangePwdVery'", Button.class);
    btnChangePwdVeryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rebind_mobile, "field 'btnRebindMobile' and method 'onViewClicked'");
    target.btnRebindMobile = Utils.castView(view, R.id.btn_rebind_mobile, "field 'btnRebindMobile'", Button.class);
    btnRebindMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llForgetPwdForm = Utils.findRequiredViewAsType(source, R.id.ll_forget_pwd_form, "field 'llForgetPwdForm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRebindMobileActivity target = this.target;
    // A second call fails here because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.forgetPwdProgress = null;
    target.userInfoInputPwd = null;
    target.ibUserInfoInputPwd = null;
    target.userInfoNewMobile = null;
    target.userChangePwdVerify = null;
    target.btnChangePwdVery = null;
    target.btnRebindMobile = null;
    target.llForgetPwdForm = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the activity, so
    // views that outlive it do not keep it reachable.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    ibUserInfoInputPwdView.setOnClickListener(null);
    ibUserInfoInputPwdView = null;
    btnChangePwdVeryView.setOnClickListener(null);
    btnChangePwdVeryView = null;
    btnRebindMobileView.setOnClickListener(null);
    btnRebindMobileView = null;
  }
}
