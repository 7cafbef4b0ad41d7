/*
 * Binds NewApplyActivity's three fields to views in the given root and routes clicks on the back
 * icon to the no-argument onViewClicked. unbind clears those fields and the listener and can run
 * only once.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class NewApplyActivity_ViewBinding implements Unbinder {
  private NewApplyActivity target;

  private View viewIvBackActionBar;

  @UiThread
  public NewApplyActivity_ViewBinding(final NewApplyActivity target, View source) {
    this.target = target;

    View view;
    // The back icon both fills a field and carries the click handler, so it is kept in
    // viewIvBackActionBar for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewIvBackActionBar = view;
    // The debouncing listener drops a click that follows too closely on another, so the screen is
    // not finished twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.newApplyGrid = Utils.findRequiredViewAsType(source, R.id.new_apply_grid, "field 'newApplyGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewApplyActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.newApplyGrid = null;

    // Clearing the listener stops the view from holding the activity through the handler.
    viewIvBackActionBar.setOnClickListener(null);
    viewIvBackActionBar = null;
  }
}
