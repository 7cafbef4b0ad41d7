/*
 * Binds ApplicationFragment's pager and tab views from its root view and clears them again on
 * unbind. The constructor fails if either view id is missing or has the wrong type. unbind may run
 * only once.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class ApplicationFragment_ViewBinding implements Unbinder {
  private ApplicationFragment target;

  @UiThread
  public ApplicationFragment_ViewBinding(ApplicationFragment target, View source) {
    this.target = target;

    // The description strings name the target field, so a failed lookup says which field could not
    // be bound.
    target.appViewPager = Utils.findRequiredViewAsType(source, R.id.app_view_pager, "field 'appViewPager'", ViewPager.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw. Nulling the fields releases the
    // fragment's references to the views.
    this.target = null;

    target.appViewPager = null;
    target.toolbarTab = null;
  }
}
