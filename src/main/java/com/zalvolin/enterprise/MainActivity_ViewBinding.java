/*
 * Binds MainActivity's five view fields to views found by id in the given source view, and clears
 * them again on unbind. Each lookup goes through findRequiredViewAsType, which fails when the id
 * is missing or the view has another type, so the layout must contain all five.
 */
package com.zalvolin.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", FrameLayout.class);
    target.rbGetOrderMain = Utils.findRequiredViewAsType(source, R.id.rb_get_order_main, "field 'rbGetOrderMain'", RadioButton.class);
    target.rbMyOrderMain = Utils.findRequiredViewAsType(source, R.id.rb_my_order_main, "field 'rbMyOrderMain'", RadioButton.class);
    target.rbMyMain = Utils.findRequiredViewAsType(source, R.id.rb_my_main, "field 'rbMyMain'", RadioButton.class);
    target.radioGroupMain = Utils.findRequiredViewAsType(source, R.id.radio_group_main, "field 'radioGroupMain'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentMain = null;
    target.rbGetOrderMain = null;
    target.rbMyOrderMain = null;
    target.rbMyMain = null;
    target.radioGroupMain = null;
  }
}
