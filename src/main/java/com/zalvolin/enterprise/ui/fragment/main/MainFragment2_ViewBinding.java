/*
 * Connects MainFragment2's view fields to the views in an inflated layout and sends clicks on
 * three of them to the fragment. The constructor looks up each required view in the layout root
 * passed to it. It stores the view on the fragment and, for the clickable ones, attaches a
 * debouncing listener that calls target.onViewClicked. unbind() reverses all of this exactly once.
 * It clears the fragment's fields and detaches the three listeners. Every view id must be present
 * in the layout, or construction fails before the fragment can use any field.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lightsky.infiniteindicator.InfiniteIndicator;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.widget.ScrollGridView;

public class MainFragment2_ViewBinding implements Unbinder {
  private MainFragment2 target;

  /**
   * The three clickable views are kept here only so unbind() can remove their listeners after the
   * fragment's own fields have been cleared.
   */
  private View imgMsgMainView;

  private View mainSearchLayoutView;

  private View ivMainMoreView;

  @UiThread
  public MainFragment2_ViewBinding(final MainFragment2 target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails at once if the id is absent or the view has another
    // type, and the quoted field name appears in that error message.
    target.mainInfiniteindicator = Utils.findRequiredViewAsType(source, R.id.main_infiniteindicator, "field 'mainInfiniteindicator'", InfiniteIndicator.class);
    target.etSearchMain = Utils.findRequiredViewAsType(source, R.id.et_search_main, "field 'etSearchMain'", EditText.class);
    // The search bar, the message icon and the more icon all call the same target.onViewClicked,
    // so that method has to tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.main_search_layout, "field 'mainSearchLayout' and method 'onViewClicked'");
    target.mainSearchLayout = Utils.castView(view, R.id.main_search_layout, "field 'mainSearchLayout'", LinearLayout.class);
    mainSearchLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg_main, "field 'imgMsgMain' and method 'onViewClicked'");
    target.imgMsgMain = Utils.castView(view, R.id.img_msg_main, "field 'imgMsgMain'", ImageView.class);
    imgMsgMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mainGridView = Utils.findRequiredViewAsType(source, R.id.main_grid_view, "field 'mainGridView'", ScrollGridView.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_main_more, "field 'ivMainMore' and method 'onViewClicked'");
    target.ivMainMore = Utils.castView(view, R.id.iv_main_more, "field 'ivMainMore'", ImageView.class);
    ivMainMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.myOrderViewPager = Utils.findRequiredViewAsType(source, R.id.my_order_view_pager, "field 'myOrderViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment2 target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainInfiniteindicator = null;
    target.etSearchMain = null;
    target.mainSearchLayout = null;
    target.imgMsgMain = null;
    target.mainGridView = null;
    target.toolbarTab = null;
    target.ivMainMore = null;
    target.myOrderViewPager = null;

    // The listeners capture target, so they are removed to stop the detached views from calling
    // into the fragment after unbinding.
    mainSearchLayoutView.setOnClickListener(null);
    mainSearchLayoutView = null;
    imgMsgMainView.setOnClickListener(null);
    imgMsgMainView = null;
    ivMainMoreView.setOnClickListener(null);
    ivMainMoreView = null;
  }
}
