/*
 * Connects a RegisterActivity to its layout. The constructor looks up twelve views under source
 * and assigns each to the activity field of the matching widget class. Clicks on four of those
 * views are forwarded to the activity's onViewClicked. The clickable views are kept here so unbind
 * can remove their listeners after it has cleared the activity's fields. unbind can run only once;
 * a second call throws.
 */
package com.zalvolin.enterprise.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is the marker that makes a repeated unbind throw.
   */
  private RegisterActivity target;

  /**
   * Kept separately because unbind nulls the matching activity fields before these listeners are
   * removed.
   */
  private View viewIvBackActionBar;

  private View viewTxtVeryRegister;

  private View viewBtnNextRegister;

  private View viewRegisterService;

  /**
   * Must run on the UI thread after the layout exists. An absent id, or a view that is not the
   * declared widget class, throws with the field named in the message.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // All four listeners call the same onViewClicked, which dispatches on the view id, and they
    // debounce repeated clicks.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewIvBackActionBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display and input views are bound as fields only; the activity adds its own text watchers to
    // the edit fields.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.txtNoticeRegister = Utils.findRequiredViewAsType(source, R.id.txt_notice_register, "field 'txtNoticeRegister'", TextView.class);
    target.etPhoneRegister = Utils.findRequiredViewAsType(source, R.id.et_phone_register, "field 'etPhoneRegister'", EditText.class);
    target.etPwdVerifyRegister = Utils.findRequiredViewAsType(source, R.id.et_pwd_verify_register, "field 'etPwdVerifyRegister'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_very_register, "field 'txtVeryRegister' and method 'onViewClicked'");
    target.txtVeryRegister = Utils.castView(view, R.id.txt_very_register, "field 'txtVeryRegister'", TextView.class);
    viewTxtVeryRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_register, "field 'btnNextRegister' and method 'onViewClicked'");
    target.btnNextRegister = Utils.castView(view, R.id.btn_next_register, "field 'btnNextRegister'", Button.class);
    viewBtnNextRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.registerServiceNotice = Utils.findRequiredViewAsType(source, R.id.register_service_notice, "field 'registerServiceNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_service, "field 'registerService' and method 'onViewClicked'");
    target.registerService = Utils.castView(view, R.id.register_service, "field 'registerService'", TextView.class);
    viewRegisterService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutRegister = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layoutRegister'", LinearLayout.class);
    target.registerContent = Utils.findRequiredViewAsType(source, R.id.register_content, "field 'registerContent'", LinearLayout.class);
    // Bound last; the activity reads this field's text as the invite code.
    target.etCodeNextRegister = Utils.findRequiredViewAsType(source, R.id.et_code_next_register, "field 'etCodeNextRegister'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of a layout it no longer uses.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.txtNoticeRegister = null;
    target.etPhoneRegister = null;
    target.etPwdVerifyRegister = null;
    target.txtVeryRegister = null;
    target.btnNextRegister = null;
    target.registerServiceNotice = null;
    target.registerService = null;
    target.layoutRegister = null;
    target.registerContent = null;
    target.etCodeNextRegister = null;

    // Each listener captures the activity, so it is removed before its view reference is dropped.
    viewIvBackActionBar.setOnClickListener(null);
    viewIvBackActionBar = null;
    viewTxtVeryRegister.setOnClickListener(null);
    viewTxtVeryRegister = null;
    viewBtnNextRegister.setOnClickListener(null);
    viewBtnNextRegister = null;
    viewRegisterService.setOnClickListener(null);
    viewRegisterService = null;
  }
}
