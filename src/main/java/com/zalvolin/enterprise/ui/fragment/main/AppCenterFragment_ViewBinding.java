/*
 * Binds AppCenterFragment's annotated views and routes clicks on the search bar, the cancel label
 * and the history-clear view to onViewClicked. The constructor finds each required view, assigns
 * the fields, and keeps each clickable view so unbind can remove its listener. unbind may run only
 * once: it nulls the fragment's fields and detaches all three listeners.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;
import com.zalvolin.enterprise.widget.XListView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AppCenterFragment_ViewBinding implements Unbinder {

   /**
    * Cleared by unbind, and a second unbind call throws because of it.
    */
   private AppCenterFragment target;
   /**
    * The three click-view fields exist only so unbind can detach the listeners this binding
    * installed.
    */
   private View searchClickView;
   private View cancelClickView;
   private View clearHistoryClickView;


   @UiThread
   public AppCenterFragment_ViewBinding(final AppCenterFragment target, View source) {
      this.target = target;
      // findRequiredView throws if the id is missing from the inflated layout. The message names
      // the field and method that need it.
      View view = Utils.findRequiredView(source, R.id.main_search_layout, "field \'mainSearchLayout\' and method \'onViewClicked\'");
      target.mainSearchLayout = Utils.castView(view, R.id.main_search_layout, "field \'mainSearchLayout\'", TextView.class);
      this.searchClickView = view;
      // Each listener filters out rapid repeat clicks and forwards the clicked view, so
      // onViewClicked can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_cancel, "field \'tvCancel\' and method \'onViewClicked\'");
      target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field \'tvCancel\'", TextView.class);
      this.cancelClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // These five views only need field assignment, so each is found and cast in one step with no
      // listener.
      target.mainTitleLayout = Utils.findRequiredViewAsType(source, R.id.main_title_layout, "field \'mainTitleLayout\'", LinearLayout.class);
      target.searchTagFlowlayout = Utils.findRequiredViewAsType(source, R.id.search_tag_flowlayout, "field \'searchTagFlowlayout\'", TagFlowLayout.class);
      target.searchTagsLayout = Utils.findRequiredViewAsType(source, R.id.search_tags_layout, "field \'searchTagsLayout\'", LinearLayout.class);
      target.searchResultList = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field \'searchResultList\'", XListView.class);
      target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field \'networkloadinglayout\'", NetworkLoadingLayout.class);
      // tv_search_history_clear has no field on the fragment. It is looked up only to attach the
      // click handler.
      view = Utils.findRequiredView(source, R.id.tv_search_history_clear, "method \'onViewClicked\'");
      this.clearHistoryClickView = view;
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
      AppCenterFragment target = this.target;
      // A repeated unbind fails fast, because the stored views would already be null.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mainSearchLayout = null;
         target.tvCancel = null;
         target.mainTitleLayout = null;
         target.searchTagFlowlayout = null;
         target.searchTagsLayout = null;
         target.searchResultList = null;
         target.networkloadinglayout = null;
         // Listeners are removed before the references are dropped so the views stop calling the
         // fragment.
         this.searchClickView.setOnClickListener(null);
         this.searchClickView = null;
         this.cancelClickView.setOnClickListener(null);
         this.cancelClickView = null;
         this.clearHistoryClickView.setOnClickListener(null);
         this.clearHistoryClickView = null;
      }
   }
}
