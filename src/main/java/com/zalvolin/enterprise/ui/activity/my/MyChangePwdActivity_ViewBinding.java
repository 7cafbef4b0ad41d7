/*
 * Wires MyChangePwdActivity's fields and click method to its layout. Each view is found by id and
 * cast into the activity, and the back button, both eye buttons and the submit button send their
 * clicks to onViewClicked. These four clickable views are also held here so unbind can remove
 * their listeners after clearing the activity's nine view fields.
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

public class MyChangePwdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private MyChangePwdActivity target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the three view fields
   * below.
   */
  private View ivBackActionBarView;

  private View ibMyInfoOldPwdView;

  private View ibMyInfoNewPwdView;

  private View btnChangePwdView;

  @UiThread
  public MyChangePwdActivity_ViewBinding(final MyChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredView fails at once with an
    // IllegalStateException carrying this description.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    // The progress bar and the form layout are bound without a click handler, so only the
    // activity's fields hold them.
    target.forgetPwdProgress = Utils.findRequiredViewAsType(source, R.id.forget_pwd_progress, "field 'forgetPwdProgress'", ProgressBar.class);
    target.myInfoOldPwd = Utils.findRequiredViewAsType(source, R.id.my_info_old_pwd, "field 'myInfoOldPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_my_info_old_pwd, "field 'ibMyInfoOldPwd' and method 'onViewClicked'");
    target.ibMyInfoOldPwd = Utils.castView(view, R.id.ib_my_info_old_pwd, "field 'ibMyInfoOldPwd'", ImageButton.class);
    ibMyInfoOldPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myInfoNewPwd = Utils.findRequiredViewAsType(source, R.id.my_info_new_pwd, "field 'myInfoNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_my_info_new_pwd, "field 'ibMyInfoNewPwd' and method 'onViewClicked'");
    target.ibMyInfoNewPwd = Utils.castView(view, R.id.ib_my_info_new_pwd, "field 'ibMyInfoNewPwd'", ImageButton.class);
    ibMyInfoNewPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "field 'btnChangePwd' and method 'onViewClicked'");
    target.btnChangePwd = Utils.castView(view, R.id.btn_change_pwd, "field 'btnChangePwd'", Button.class);
    btnChangePwdView = view;
    // Clicks go through DebouncingOnClickListener, so a burst of taps on the submit button within
    // one main-thread cycle starts a single submission.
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
    MyChangePwdActivity target = this.target;
    // Fails fast on a second unbind, before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.forgetPwdProgress = null;
    target.myInfoOldPwd = null;
    target.ibMyInfoOldPwd = null;
    target.myInfoNewPwd = null;
    target.ibMyInfoNewPwd = null;
    target.btnChangePwd = null;
    target.llForgetPwdForm = null;

    // Detaching the listeners drops their references back to the activity.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    ibMyInfoOldPwdView.setOnClickListener(null);
    ibMyInfoOldPwdView = null;
    ibMyInfoNewPwdView.setOnClickListener(null);
    ibMyInfoNewPwdView = null;
    btnChangePwdView.setOnClickListener(null);
    btnChangePwdView = null;
  }
}
