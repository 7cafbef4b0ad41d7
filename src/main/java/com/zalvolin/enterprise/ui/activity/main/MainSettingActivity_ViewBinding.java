/*
 * Binds MainSettingActivity's annotated fields to views inside the given root, and routes clicks
 * on the confirm and back views to onViewClicked. Each lookup is a required lookup whose
 * description names the field it fills. The two clickable views are kept in fields so that unbind
 * can remove their listeners. unbind nulls the activity's view fields and can run only once.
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

import com.huxq17.handygridview.HandyGridView;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

public class MainSettingActivity_ViewBinding implements Unbinder {
  private MainSettingActivity target;

  /**
   * Holds the confirm view for as long as the binding lasts, so unbind can remove its click
   * listener.
   */
  private View viewTvConfirm;

  private View viewImgActionBarBack;

  @UiThread
  public MainSettingActivity_ViewBinding(final MainSettingActivity target, View source) {
    this.target = target;

    View view;
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    // This view both fills txtConfirm and carries the onViewClicked handler, so it is looked up
    // once and then cast to its field type.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'txtConfirm' and method 'onViewClicked'");
    target.txtConfirm = Utils.castView(view, R.id.tv_confirm, "field 'txtConfirm'", TextView.class);
    viewTvConfirm = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a
    // double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
    target.imgActionBarBack = Utils.castView(view, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
    viewImgActionBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The drag grid, list and loading layout have no handlers and are only typed lookups.
    target.normalFunctionGridview = Utils.findRequiredViewAsType(source, R.id.normal_function_gridview, "field 'normalFunctionGridview'", HandyGridView.class);
    target.addDealingListview = Utils.findRequiredViewAsType(source, R.id.add_dealing_listview, "field 'addDealingListview'", ListView.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSettingActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtActionBar = null;
    target.txtConfirm = null;
    target.imgActionBarBack = null;
    target.normalFunctionGridview = null;
    target.addDealingListview = null;
    target.networkloadinglayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewImgActionBarBack.setOnClickListener(null);
    viewImgActionBarBack = null;
  }
}
