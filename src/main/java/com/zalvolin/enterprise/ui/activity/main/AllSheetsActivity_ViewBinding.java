/*
 * Connects AllSheetsActivity to its layout. The constructor looks up each bound view by id in
 * source and assigns it to the matching activity field. The confirm button, back image and edit
 * toggle each get a DebouncingOnClickListener that calls onViewClicked with the clicked view, and
 * onViewClicked branches on its id. unbind nulls every field, removes the three click listeners
 * and clears target, so a second call throws IllegalStateException.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huxq17.handygridview.HandyGridView;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

public class AllSheetsActivity_ViewBinding implements Unbinder {
  private AllSheetsActivity target;

  /**
   * Each clickable view keeps its own reference so unbind can detach its listener after the
   * activity's fields are cleared.
   */
  private View confirmView;

  private View backView;

  private View clickEditView;

  @UiThread
  public AllSheetsActivity_ViewBinding(final AllSheetsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view and casts it to the given class in one step. The
    // string names the field in the error raised when the view is missing or has another type.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    // Views with click handlers use findRequiredView and then castView, so the untyped view is
    // kept for the listener as well as the typed field.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'txtConfirm' and method 'onViewClicked'");
    target.txtConfirm = Utils.castView(view, R.id.tv_confirm, "field 'txtConfirm'", TextView.class);
    confirmView = view;
    // All three listeners call the same onViewClicked. Telling the buttons apart relies on the
    // clicked view's id matching one of the switch cases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
    target.imgActionBarBack = Utils.castView(view, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvQuickNavi = Utils.findRequiredViewAsType(source, R.id.tv_quick_navi, "field 'tvQuickNavi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_click_edit, "field 'tvClickEdit' and method 'onViewClicked'");
    target.tvClickEdit = Utils.castView(view, R.id.tv_click_edit, "field 'tvClickEdit'", TextView.class);
    clickEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.quickNavLayout = Utils.findRequiredViewAsType(source, R.id.quick_nav_layout, "field 'quickNavLayout'", LinearLayout.class);
    target.quickNaviGridview = Utils.findRequiredViewAsType(source, R.id.quick_navi_gridview, "field 'quickNaviGridview'", HandyGridView.class);
    target.tvAllNavi = Utils.findRequiredViewAsType(source, R.id.tv_all_navi, "field 'tvAllNavi'", TextView.class);
    target.allSheetLayout = Utils.findRequiredViewAsType(source, R.id.all_sheet_layout, "field 'allSheetLayout'", LinearLayout.class);
    target.allSheetGridview = Utils.findRequiredViewAsType(source, R.id.all_sheet_gridview, "field 'allSheetGridview'", GridView.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSheetsActivity target = this.target;
    // target was cleared by the first call, so unbinding twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtActionBar = null;
    target.txtConfirm = null;
    target.imgActionBarBack = null;
    target.tvQuickNavi = null;
    target.tvClickEdit = null;
    target.quickNavLayout = null;
    target.quickNaviGridview = null;
    target.tvAllNavi = null;
    target.allSheetLayout = null;
    target.allSheetGridview = null;
    target.networkloadinglayout = null;

    // The saved view references are used here because the activity's fields were already nulled
    // above.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    clickEditView.setOnClickListener(null);
    clickEditView = null;
  }
}
