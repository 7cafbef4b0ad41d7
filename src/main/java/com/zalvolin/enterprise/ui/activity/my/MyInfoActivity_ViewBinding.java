/*
 * Wires MyInfoActivity's fields to views in the inflated layout and routes clicks on four views to
 * the activity's single onViewClicked. Each clickable view is found, cast, stored in a private
 * field and given a debounced listener; the other views are only found and cast. unbind may be
 * called only once: it nulls every field on the activity, then detaches the four listeners.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * Each of these four fields keeps a clickable view only so unbind can remove its listener.
   */
  private View backActionBarView;

  private View photoLayoutView;

  private View pwdLayoutView;

  private View numberLayoutView;

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout lacks the id, naming both the field and the click
    // method that need it.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    backActionBarView = view;
    // Passes the clicked view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    // Views without click handling use the combined find-and-cast call and are not stored here.
    target.myInfoPhoto = Utils.findRequiredViewAsType(source, R.id.my_info_photo, "field 'myInfoPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_info_photo_layout, "field 'myInfoPhotoLayout' and method 'onViewClicked'");
    target.myInfoPhotoLayout = Utils.castView(view, R.id.my_info_photo_layout, "field 'myInfoPhotoLayout'", LinearLayout.class);
    photoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myInfoNumber = Utils.findRequiredViewAsType(source, R.id.my_info_number, "field 'myInfoNumber'", TextView.class);
    target.myInfoNumberChange = Utils.findRequiredViewAsType(source, R.id.my_info_number_change, "field 'myInfoNumberChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_info_number_layout, "field 'myInfoNumberLayout' and method 'onViewClicked'");
    target.myInfoNumberLayout = Utils.castView(view, R.id.my_info_number_layout, "field 'myInfoNumberLayout'", LinearLayout.class);
    numberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myInfoDepartName = Utils.findRequiredViewAsType(source, R.id.my_info_depart_name, "field 'myInfoDepartName'", TextView.class);
    target.myInfoDepartLayout = Utils.findRequiredViewAsType(source, R.id.my_info_depart_layout, "field 'myInfoDepartLayout'", LinearLayout.class);
    target.myInfoPwdChange = Utils.findRequiredViewAsType(source, R.id.my_info_pwd_change, "field 'myInfoPwdChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_info_pwd_layout, "field 'myInfoPwdLayout' and method 'onViewClicked'");
    target.myInfoPwdLayout = Utils.castView(view, R.id.my_info_pwd_layout, "field 'myInfoPwdLayout'", LinearLayout.class);
    pwdLayoutView = view;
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
    MyInfoActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields so the guard holds even if a later step throws.
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.myInfoPhoto = null;
    target.myInfoPhotoLayout = null;
    target.myInfoNumber = null;
    target.myInfoNumberChange = null;
    target.myInfoNumberLayout = null;
    target.myInfoDepartName = null;
    target.myInfoDepartLayout = null;
    target.myInfoPwdChange = null;
    target.myInfoPwdLayout = null;

    // Removing the listeners drops their captured reference to the activity.
    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;
    numberLayoutView.setOnClickListener(null);
    numberLayoutView = null;
    pwdLayoutView.setOnClickListener(null);
    pwdLayoutView = null;
  }
}
