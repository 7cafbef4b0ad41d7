package com.zalvolin.enterprise.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

public class MyAppFragment_ViewBinding implements Unbinder {
  private MyAppFragment target;

  @UiThread
  public MyAppFragment_ViewBinding(MyAppFragment target, View source) {
    this.target = target;

    target.myAppList = Utils.findRequiredViewAsType(source, R.id.my_app_list, "field 'myAppList'", ListView.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAppList = null;
    target.networkloadinglayout = null;
  }
}
