/*
 * Binds MyFragment's views from an inflated layout and routes ten of them to its single
 * onViewClicked handler, as a ButterKnife Unbinder. The constructor looks up sixteen views by
 * resource id, casts them where a type is needed, and stores them on the fragment's fields. Each
 * clickable view is also kept in a field here, so that unbind can detach its listener later.
 * unbind may run only once: it clears the fragment's fields, then removes and drops every listener
 * this class attached.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.enterprise.R;

/**
 * The fragment is shared with the listeners: each anonymous listener captures the constructor's
 * target parameter, not this.target, so clearing this.target in unbind does not by itself stop
 * clicks reaching the fragment.
 */
public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    /**
     * Only views that got a click listener have a field here, because unbind needs them to call
     * setOnClickListener(null); myPhoto, userName, myNumber, myDivider, userInfoLayout and
     * tvCurrentCompany have none.
     */
    private View mySettingView;
    private View llMyContactView;
    private View llMyInviteView;
    private View llMyMsgNoticeView;
    private View llMyFeedbackView;
    private View llMyMarkView;
    private View llMyAboutView;
    private View tvLoginOutView;
    private View llMyInfosView;
    private View llMyCompanyView;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // One local is reused for each clickable view, because the view must be kept both as a
        // cast field on target and as a raw View here.
        View view;
        // If the id is absent from source, findRequiredView throws, and the quoted description
        // names the field and method in the exception message.
        view = Utils.findRequiredView(source, R.id.my_setting, "field 'mySetting' and method 'onViewClicked'");
        // castView adds a type check; a view with this id that is not an ImageView fails here
        // rather than at a later field access.
        target.mySetting = Utils.castView(view, R.id.my_setting, "field 'mySetting'", ImageView.class);
        mySettingView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // debounced click has been re-enabled, which guards against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners forward to the same method, so onViewClicked has to tell the
                // views apart by v, for example by its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_contact, "field 'llMyContact' and method 'onViewClicked'");
        target.llMyContact = Utils.castView(view, R.id.ll_my_contact, "field 'llMyContact'", LinearLayout.class);
        llMyContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_invite, "field 'llMyInvite' and method 'onViewClicked'");
        target.llMyInvite = Utils.castView(view, R.id.ll_my_invite, "field 'llMyInvite'", LinearLayout.class);
        llMyInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_msg_notice, "field 'llMyMsgNotice' and method 'onViewClicked'");
        target.llMyMsgNotice = Utils.castView(view, R.id.ll_my_msg_notice, "field 'llMyMsgNotice'", LinearLayout.class);
        llMyMsgNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_feedback, "field 'llMyFeedback' and method 'onViewClicked'");
        target.llMyFeedback = Utils.castView(view, R.id.ll_my_feedback, "field 'llMyFeedback'", LinearLayout.class);
        llMyFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_mark, "field 'llMyMark' and method 'onViewClicked'");
        target.llMyMark = Utils.castView(view, R.id.ll_my_mark, "field 'llMyMark'", LinearLayout.class);
        llMyMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_about, "field 'llMyAbout' and method 'onViewClicked'");
        target.llMyAbout = Utils.castView(view, R.id.ll_my_about, "field 'llMyAbout'", LinearLayout.class);
        llMyAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
        target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
        tvLoginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views only get a field assignment with a built-in type check, and no click
        // handler.
        target.myPhoto = Utils.findRequiredViewAsType(source, R.id.my_photo, "field 'myPhoto'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.myNumber = Utils.findRequiredViewAsType(source, R.id.my_number, "field 'myNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_infos, "field 'llMyInfos' and method 'onViewClicked'");
        target.llMyInfos = Utils.castView(view, R.id.ll_my_infos, "field 'llMyInfos'", RelativeLayout.class);
        llMyInfosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // myDivider is stored as a plain View, so no cast or type check is done.
        target.myDivider = Utils.findRequiredView(source, R.id.my_divider, "field 'myDivider'");
        view = Utils.findRequiredView(source, R.id.ll_my_company, "field 'llMyCompany' and method 'onViewClicked'");
        target.llMyCompany = Utils.castView(view, R.id.ll_my_company, "field 'llMyCompany'", LinearLayout.class);
        llMyCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", RelativeLayout.class);
        target.tvCurrentCompany = Utils.findRequiredViewAsType(source, R.id.tv_current_company, "field 'tvCurrentCompany'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is read into a local and this.target is nulled before any clearing, so a
        // second unbind call throws IllegalStateException instead of clearing twice.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mySetting = null;
        target.llMyContact = null;
        target.llMyInvite = null;
        target.llMyMsgNotice = null;
        target.llMyFeedback = null;
        target.llMyMark = null;
        target.llMyAbout = null;
        target.tvLoginOut = null;
        target.myPhoto = null;
        target.userName = null;
        target.myNumber = null;
        target.llMyInfos = null;
        target.myDivider = null;
        target.llMyCompany = null;
        target.userInfoLayout = null;
        target.tvCurrentCompany = null;

        // These fields are all non-null here: the constructor sets each one before it returns, and
        // only this method nulls them. Removing the listener matters because it holds a reference
        // to the fragment.
        mySettingView.setOnClickListener(null);
        mySettingView = null;
        llMyContactView.setOnClickListener(null);
        llMyContactView = null;
        llMyInviteView.setOnClickListener(null);
        llMyInviteView = null;
        llMyMsgNoticeView.setOnClickListener(null);
        llMyMsgNoticeView = null;
        llMyFeedbackView.setOnClickListener(null);
        llMyFeedbackView = null;
        llMyMarkView.setOnClickListener(null);
        llMyMarkView = null;
        llMyAboutView.setOnClickListener(null);
        llMyAboutView = null;
        tvLoginOutView.setOnClickListener(null);
        tvLoginOutView = null;
        llMyInfosView.setOnClickListener(null);
        llMyInfosView = null;
        llMyCompanyView.setOnClickListener(null);
        llMyCompanyView = null;
    }
}
