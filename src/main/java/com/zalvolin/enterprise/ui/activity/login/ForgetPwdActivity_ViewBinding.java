/*
 * Connects ForgetPwdActivity's annotated fields to views found under a source view, and sends
 * clicks from four of them to onViewClicked. The constructor looks up each id, checks the view's
 * type and stores it in the activity. For clickable views it also keeps the view locally and
 * installs a debouncing click listener. unbind undoes this once: it clears the activity's fields,
 * removes the listeners, and throws on a second call.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null value is what marks the bindings as
     * cleared.
     */
    private ForgetPwdActivity target;

    /**
     * The four clickable views are kept here so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View viewIvBackActionBar;

    private View viewBtnPwdEyesForgetPwdVery;

    private View viewIbPwdEyesForgetPwd;

    private View viewBtnForgetPwd;

    /**
     * Each lookup uses the description string for its error message. findRequiredView fails when
     * the id is absent under source, and castView fails when the view is not of the expected
     * class.
     */
    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
        target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
        viewIvBackActionBar = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, then passes the
        // clicked view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handling are found and type-checked in one step and are not kept
        // locally.
        target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
        target.etPhoneForgetPwd = Utils.findRequiredViewAsType(source, R.id.et_phone_forget_pwd, "field 'etPhoneForgetPwd'", EditText.class);
        target.etPwdForgetPwdVerify = Utils.findRequiredViewAsType(source, R.id.et_pwd_forget_pwd_verify, "field 'etPwdForgetPwdVerify'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_pwd_eyes_forget_pwd_very, "field 'btnPwdEyesForgetPwdVery' and method 'onViewClicked'");
        target.btnPwdEyesForgetPwdVery = Utils.castView(view, R.id.btn_pwd_eyes_forget_pwd_very, "field 'btnPwdEyesForgetPwdVery'", Button.class);
        viewBtnPwdEyesForgetPwdVery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etPwdForgetPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_forget_pwd, "field 'etPwdForgetPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ib_pwd_eyes_forget_pwd, "field 'ibPwdEyesForgetPwd' and method 'onViewClicked'");
        target.ibPwdEyesForgetPwd = Utils.castView(view, R.id.ib_pwd_eyes_forget_pwd, "field 'ibPwdEyesForgetPwd'", ImageButton.class);
        viewIbPwdEyesForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.errorTxtPrompt = Utils.findRequiredViewAsType(source, R.id.error_txt_prompt, "field 'errorTxtPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'btnForgetPwd' and method 'onViewClicked'");
        target.btnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'btnForgetPwd'", Button.class);
        viewBtnForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llForgetPwdForm = Utils.findRequiredViewAsType(source, R.id.ll_forget_pwd_form, "field 'llForgetPwdForm'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field nulled before clearing, so any later call hits the
        // IllegalStateException.
        ForgetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set on the activity is reset to null so the activity no
        // longer references its views after unbinding.
        target.ivBackActionBar = null;
        target.txtActionBar = null;
        target.etPhoneForgetPwd = null;
        target.etPwdForgetPwdVerify = null;
        target.btnPwdEyesForgetPwdVery = null;
        target.etPwdForgetPwd = null;
        target.ibPwdEyesForgetPwd = null;
        target.errorTxtPrompt = null;
        target.btnForgetPwd = null;
        target.llForgetPwdForm = null;

        // Listeners are removed through the locally kept views because the activity's fields are
        // already null at this point.
        viewIvBackActionBar.setOnClickListener(null);
        viewIvBackActionBar = null;
        viewBtnPwdEyesForgetPwdVery.setOnClickListener(null);
        viewBtnPwdEyesForgetPwdVery = null;
        viewIbPwdEyesForgetPwd.setOnClickListener(null);
        viewIbPwdEyesForgetPwd = null;
        viewBtnForgetPwd.setOnClickListener(null);
        viewBtnForgetPwd = null;
    }
}
