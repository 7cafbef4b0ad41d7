/*
 * Connects AddFunctionActivity to its layout. The constructor finds the back button, title text,
 * list and loading layout in source by id, assigns them to the activity's fields, and routes
 * back-button clicks through a DebouncingOnClickListener to onViewClicked. unbind nulls those
 * fields and removes the click listener; a second call throws because target is already cleared.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

public class AddFunctionActivity_ViewBinding implements Unbinder {
  private AddFunctionActivity target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View backActionBarView;

  @UiThread
  public AddFunctionActivity_ViewBinding(final AddFunctionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so the field is
    // never silently left null.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    backActionBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.addDealingListview = Utils.findRequiredViewAsType(source, R.id.add_dealing_listview, "field 'addDealingListview'", ListView.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFunctionActivity target = this.target;
    // target was cleared by the first call, so unbinding twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.addDealingListview = null;
    target.networkloadinglayout = null;

    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
  }
}
