/*
 * Connects a RegisterBackActivity to its layout. Four views are looked up under source and stored
 * in the activity's fields. Clicks on the two clickable views go to onViewClicked. Those two views
 * are also kept here so unbind can take their listeners off after nulling the activity's fields. A
 * second unbind throws.
 */
package com.zalvolin.enterprise.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class RegisterBackActivity_ViewBinding implements Unbinder {
  private RegisterBackActivity target;

  /**
   * Kept apart from the activity's fields, which unbind clears before it reaches these listeners.
   */
  private View viewIvBackActionBar;

  private View viewBtnRegisterSuccessBack;

  @UiThread
  public RegisterBackActivity_ViewBinding(final RegisterBackActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong widget class throws, with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewIvBackActionBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title view gets no listener; the activity passes it to setActionBarTitle in onCreate.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register_success_back, "field 'btnRegisterSuccessBack' and method 'onViewClicked'");
    target.btnRegisterSuccessBack = Utils.castView(view, R.id.btn_register_success_back, "field 'btnRegisterSuccessBack'", Button.class);
    viewBtnRegisterSuccessBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutRegisterSuccess = Utils.findRequiredViewAsType(source, R.id.layout_register_success, "field 'layoutRegisterSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, and that null makes a
    // second unbind throw.
    RegisterBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.btnRegisterSuccessBack = null;
    target.layoutRegisterSuccess = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    viewIvBackActionBar.setOnClickListener(null);
    viewIvBackActionBar = null;
    viewBtnRegisterSuccessBack.setOnClickListener(null);
    viewBtnRegisterSuccessBack = null;
  }
}
