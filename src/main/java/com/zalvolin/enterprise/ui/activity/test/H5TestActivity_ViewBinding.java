/*
 * Binds H5TestActivity's annotated fields to views in a source view and routes clicks on five
 * labels and one button to onViewClicked. The constructor finds each required view, casts it to
 * the field's type, and keeps each clickable view in a private field so that unbind can later
 * remove its listener. unbind may run only once: it nulls the activity's fields and detaches every
 * click listener it set.
 */
package com.zalvolin.enterprise.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class H5TestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call sees the null and throws.
   */
  private H5TestActivity target;

  /**
   * These six view fields exist only so unbind can reach the views whose listeners it installed.
   * etTest gets no click listener, so it has no matching field.
   */
  private View tvTest0View;

  private View tvTest1View;

  private View tvTest2View;

  private View tvTest3View;

  private View tvTest4View;

  private View btnTestView;

  @UiThread
  public H5TestActivity_ViewBinding(final H5TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view. The message names both
    // the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_test0, "field 'tvTest0' and method 'onViewClicked'");
    target.tvTest0 = Utils.castView(view, R.id.tv_test0, "field 'tvTest0'", TextView.class);
    tvTest0View = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding them. The
    // clicked view v is passed on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test1, "field 'tvTest1' and method 'onViewClicked'");
    target.tvTest1 = Utils.castView(view, R.id.tv_test1, "field 'tvTest1'", TextView.class);
    tvTest1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test2, "field 'tvTest2' and method 'onViewClicked'");
    target.tvTest2 = Utils.castView(view, R.id.tv_test2, "field 'tvTest2'", TextView.class);
    tvTest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test3, "field 'tvTest3' and method 'onViewClicked'");
    target.tvTest3 = Utils.castView(view, R.id.tv_test3, "field 'tvTest3'", TextView.class);
    tvTest3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test4, "field 'tvTest4' and method 'onViewClicked'");
    target.tvTest4 = Utils.castView(view, R.id.tv_test4, "field 'tvTest4'", TextView.class);
    tvTest4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etTest only needs the field assignment, so it is found and cast in one step with no listener
    // attached.
    target.etTest = Utils.findRequiredViewAsType(source, R.id.et_test, "field 'etTest'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", Button.class);
    btnTestView = view;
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
    H5TestActivity target = this.target;
    // A second unbind fails fast, because the view fields it would touch are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTest0 = null;
    target.tvTest1 = null;
    target.tvTest2 = null;
    target.tvTest3 = null;
    target.tvTest4 = null;
    target.etTest = null;
    target.btnTest = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    tvTest0View.setOnClickListener(null);
    tvTest0View = null;
    tvTest1View.setOnClickListener(null);
    tvTest1View = null;
    tvTest2View.setOnClickListener(null);
    tvTest2View = null;
    tvTest3View.setOnClickListener(null);
    tvTest3View = null;
    tvTest4View.setOnClickListener(null);
    tvTest4View = null;
    btnTestView.setOnClickListener(null);
    btnTestView = null;
  }
}
