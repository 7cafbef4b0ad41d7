/*
 * Fills MyWebTestActivity's tab layout, more icon and view pager fields from the layout, with no
 * click handling. unbind nulls those three fields and throws if it is called again.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class MyWebTestActivity_ViewBinding implements Unbinder {
  private MyWebTestActivity target;

  @UiThread
  public MyWebTestActivity_ViewBinding(MyWebTestActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, and names the
    // field in the message.
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.ivMainMore = Utils.findRequiredViewAsType(source, R.id.iv_main_more, "field 'ivMainMore'", ImageView.class);
    target.myOrderViewPager = Utils.findRequiredViewAsType(source, R.id.my_order_view_pager, "field 'myOrderViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWebTestActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTab = null;
    target.ivMainMore = null;
    target.myOrderViewPager = null;
  }
}
