/*
 * Connects a LoginActivity to its inflated views. The constructor looks up fifteen views under the
 * given root and stores each in the activity field of the matching widget class. It routes clicks
 * on ten of them to the activity's single onViewClicked handler. A reference to each clickable
 * view is kept in this object so unbind can later detach its listener. The constructor must run on
 * the UI thread after the layout exists. unbind may be called only once; it nulls the activity's
 * view fields and removes every listener the constructor set.
 */
package com.zalvolin.enterprise.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Clickable views are held here rather than read back from the activity, because unbind clears
   * the activity's fields before it removes these listeners.
   */
  private View viewImgLogoLogin;

  private View viewIbLoginNameClear;

  private View viewIbPwdEyesLogin;

  private View viewBtnLogin;

  private View viewTxtRegisterLogin;

  private View viewTxtForgetPwdLogin;

  private View viewIvLoginPvcode;

  private View viewCheckAgreement;

  private View viewTxtLoginBottom;

  private View viewTxtLoginProtocol;

  /**
   * Runs on the UI thread once the layout holding source has been inflated. A missing id, or a
   * view that is not the declared widget class, makes a lookup throw. The layout must therefore
   * contain all fifteen ids with compatible widget types.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view before it is cast, stored and given a
    // listener.
    View view;
    // The description string only matters if the id is not found, where it names the field and
    // method in the exception message.
    view = Utils.findRequiredView(source, R.id.img_logo_login, "field 'imgLogoLogin' and method 'onViewClicked'");
    // castView checks the found view against ImageView, so one lookup serves both the field and
    // the click binding.
    target.imgLogoLogin = Utils.castView(view, R.id.img_logo_login, "field 'imgLogoLogin'", ImageView.class);
    viewImgLogoLogin = view;
    // All ten listeners forward to target.onViewClicked, which has to tell the views apart by id.
    // The debouncing base class ignores a repeated click that arrives before its re-enable step
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Edit fields get no listener; findRequiredViewAsType looks up and casts in one call.
    target.etPhoneLogin = Utils.findRequiredViewAsType(source, R.id.et_phone_login, "field 'etPhoneLogin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_login_name_clear, "field 'ibLoginNameClear' and method 'onViewClicked'");
    target.ibLoginNameClear = Utils.castView(view, R.id.ib_login_name_clear, "field 'ibLoginNameClear'", ImageButton.class);
    viewIbLoginNameClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPwdLogin = Utils.findRequiredViewAsType(source, R.id.et_pwd_login, "field 'etPwdLogin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_pwd_eyes_login, "field 'ibPwdEyesLogin' and method 'onViewClicked'");
    target.ibPwdEyesLogin = Utils.castView(view, R.id.ib_pwd_eyes_login, "field 'ibPwdEyesLogin'", ImageButton.class);
    viewIbPwdEyesLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register_login, "field 'txtRegisterLogin' and method 'onViewClicked'");
    target.txtRegisterLogin = Utils.castView(view, R.id.txt_register_login, "field 'txtRegisterLogin'", TextView.class);
    viewTxtRegisterLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_pwd_login, "field 'txtForgetPwdLogin' and method 'onViewClicked'");
    target.txtForgetPwdLogin = Utils.castView(view, R.id.txt_forget_pwd_login, "field 'txtForgetPwdLogin'", TextView.class);
    viewTxtForgetPwdLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Layout containers and the code field are bound as fields only, with no click handling.
    target.llLoginForm = Utils.findRequiredViewAsType(source, R.id.ll_login_form, "field 'llLoginForm'", LinearLayout.class);
    target.etLoginPvcode = Utils.findRequiredViewAsType(source, R.id.et_login_pvcode, "field 'etLoginPvcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_pvcode, "field 'ivLoginPvcode' and method 'onViewClicked'");
    target.ivLoginPvcode = Utils.castView(view, R.id.iv_login_pvcode, "field 'ivLoginPvcode'", ImageView.class);
    viewIvLoginPvcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLoginPvcode = Utils.findRequiredViewAsType(source, R.id.rl_login_pvcode, "field 'rlLoginPvcode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.check_agreement, "field 'checkAgreement' and method 'onViewClicked'");
    target.checkAgreement = Utils.castView(view, R.id.check_agreement, "field 'checkAgreement'", ImageView.class);
    viewCheckAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login_bottom, "field 'txtLoginBottom' and method 'onViewClicked'");
    target.txtLoginBottom = Utils.castView(view, R.id.txt_login_bottom, "field 'txtLoginBottom'", TextView.class);
    viewTxtLoginBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login_protocol, "field 'txtLoginProtocol' and method 'onViewClicked'");
    target.txtLoginProtocol = Utils.castView(view, R.id.txt_login_protocol, "field 'txtLoginProtocol'", TextView.class);
    viewTxtLoginProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the field clearing below after this.target
    // has been nulled.
    LoginActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of a layout it no longer uses.
    target.imgLogoLogin = null;
    target.etPhoneLogin = null;
    target.ibLoginNameClear = null;
    target.etPwdLogin = null;
    target.ibPwdEyesLogin = null;
    target.btnLogin = null;
    target.txtRegisterLogin = null;
    target.txtForgetPwdLogin = null;
    target.llLoginForm = null;
    target.etLoginPvcode = null;
    target.ivLoginPvcode = null;
    target.rlLoginPvcode = null;
    target.checkAgreement = null;
    target.txtLoginBottom = null;
    target.txtLoginProtocol = null;

    // Each anonymous listener captures the activity, so it is removed before the view reference is
    // dropped.
    viewImgLogoLogin.setOnClickListener(null);
    viewImgLogoLogin = null;
    viewIbLoginNameClear.setOnClickListener(null);
    viewIbLoginNameClear = null;
    viewIbPwdEyesLogin.setOnClickListener(null);
    viewIbPwdEyesLogin = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTxtRegisterLogin.setOnClickListener(null);
    viewTxtRegisterLogin = null;
    viewTxtForgetPwdLogin.setOnClickListener(null);
    viewTxtForgetPwdLogin = null;
    viewIvLoginPvcode.setOnClickListener(null);
    viewIvLoginPvcode = null;
    viewCheckAgreement.setOnClickListener(null);
    viewCheckAgreement = null;
    viewTxtLoginBottom.setOnClickListener(null);
    viewTxtLoginBottom = null;
    viewTxtLoginProtocol.setOnClickListener(null);
    viewTxtLoginProtocol = null;
  }
}
