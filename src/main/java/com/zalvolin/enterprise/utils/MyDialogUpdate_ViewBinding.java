/*
 * Binds MyDialogUpdate's annotated fields and click handler: the constructor looks each view up by
 * id in the source view, assigns it to the target and wires clicks to onViewClicked. unbind
 * reverses that, clearing the fields and click listeners; a second unbind throws because the
 * target reference is already null.
 */
package com.zalvolin.enterprise.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class MyDialogUpdate_ViewBinding implements Unbinder {
  private MyDialogUpdate target;

  private View confirmButtonView;

  private View cancelButtonView;

  @UiThread
  public MyDialogUpdate_ViewBinding(MyDialogUpdate target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field from the given text, when the id is missing
    // or the view has the wrong type.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'dialogMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onViewClicked'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", Button.class);
    // Kept so unbind can remove the click listener later.
    confirmButtonView = view;
    // The debouncing listener drops further clicks until the current one has been processed, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onViewClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDialogUpdate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above.
    this.target = null;

    target.dialogTitle = null;
    target.dialogMessage = null;
    target.confirmButton = null;
    target.cancelButton = null;
    target.dialogLayout = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
