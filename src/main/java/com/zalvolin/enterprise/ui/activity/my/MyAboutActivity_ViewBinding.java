/*
 * Connects MyAboutActivity's annotated fields and click method to its layout. The constructor
 * finds each view by id, casts it into the activity's field, and sends clicks on the five
 * clickable views to onViewClicked. Each clickable view is also kept in a field of this class so
 * unbind can detach its listener after clearing the activity's fields. Views are looked up in the
 * given source view, so binding has to happen after the layout is set.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

public class MyAboutActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which marks this binding as cleared.
   */
  private MyAboutActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the four view
   * fields below.
   */
  private View ivBackActionBarView;

  private View imgLogoView;

  private View myAboutVersionInputView;

  private View myAboutServicePhoneInputView;

  private View myAboutServiceLawView;

  @UiThread
  public MyAboutActivity_ViewBinding(final MyAboutActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout, findRequiredView throws an IllegalStateException naming this
    // field and method. A missing view therefore fails at bind time, not later as a null
    // dereference.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a burst of taps in one cycle reaches onViewClicked once. All five clickable views
    // share onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step and need no field in this
    // class.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_logo, "field 'imgLogo' and method 'onViewClicked'");
    target.imgLogo = Utils.castView(view, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    imgLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myAboutVersion = Utils.findRequiredViewAsType(source, R.id.my_about_version, "field 'myAboutVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_about_version_input, "field 'myAboutVersionInput' and method 'onViewClicked'");
    target.myAboutVersionInput = Utils.castView(view, R.id.my_about_version_input, "field 'myAboutVersionInput'", TextView.class);
    myAboutVersionInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myAboutServicePhone = Utils.findRequiredViewAsType(source, R.id.my_about_service_phone, "field 'myAboutServicePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_about_service_phone_input, "field 'myAboutServicePhoneInput' and method 'onViewClicked'");
    target.myAboutServicePhoneInput = Utils.castView(view, R.id.my_about_service_phone_input, "field 'myAboutServicePhoneInput'", TextView.class);
    myAboutServicePhoneInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myAboutEmail = Utils.findRequiredViewAsType(source, R.id.my_about_email, "field 'myAboutEmail'", TextView.class);
    target.myAboutEmailInput = Utils.findRequiredViewAsType(source, R.id.my_about_email_input, "field 'myAboutEmailInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_about_service_law, "field 'myAboutServiceLaw' and method 'onViewClicked'");
    target.myAboutServiceLaw = Utils.castView(view, R.id.my_about_service_law, "field 'myAboutServiceLaw'", TextView.class);
    myAboutServiceLawView = view;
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
    MyAboutActivity target = this.target;
    // A second unbind call fails here, before it could dereference the already cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released. Any later use of these fields
    // sees null.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.imgLogo = null;
    target.myAboutVersion = null;
    target.myAboutVersionInput = null;
    target.myAboutServicePhone = null;
    target.myAboutServicePhoneInput = null;
    target.myAboutEmail = null;
    target.myAboutEmailInput = null;
    target.myAboutServiceLaw = null;

    // Removing each listener drops the link from the view back to the activity through the
    // anonymous listener.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    imgLogoView.setOnClickListener(null);
    imgLogoView = null;
    myAboutVersionInputView.setOnClickListener(null);
    myAboutVersionInputView = null;
    myAboutServicePhoneInputView.setOnClickListener(null);
    myAboutServicePhoneInputView = null;
    myAboutServiceLawView.setOnClickListener(null);
    myAboutServiceLawView = null;
  }
}
