/*
 * Base screen that the app's activities share. It locks portrait orientation in onCreate and
 * reports page start and end to TCAgent in onResume and onPause. It gives starting screens a
 * forward slide and finishing screens a backward slide, with variants that slide the other way or
 * not at all. It also offers helpers for one reusable progress dialog, action-bar titles, stopping
 * presenters and short toasts.
 */
package com.zalvolin.enterprise.ui.activity.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.presenter.Presenter;
import com.zalvolin.enterprise.utils.Utils;

/**
 * 基类Activity
 */

public class BaseActivity extends AppCompatActivity {

    /**
     * Null until the first showProgressDialog call creates it. After that the same dialog is
     * reused.
     */
    protected ProgressDialog mProgressDialog;

    protected void dimissProgressDialog() {
        // Does nothing if no dialog was ever created or if it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish gives the backward slide to every finish call, Back presses included.
        // The revealed screen enters from the left and this one leaves to the right.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    public void finishBySelf() {
        // Skips the overridden finish so it can use the forward slide.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void finishWithoutAnim() {
        super.finish();
        // Zero resource ids turn off the transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, and both use the same page name from
        // Utils.getPageName.
        TCAgent.onPageEnd(this, Utils.getPageName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, Utils.getPageName(this));

    }

    protected void setActionBarTitle(int resId) {
        // The layout must contain txt_action_bar. If it does not, findViewById returns null and
        // setText throws NullPointerException.
        setActionBarTitle(resId, ((TextView) findViewById(R.id.txt_action_bar)));
    }

    protected void setActionBarTitle(int resId, TextView actionBarTitle) {
        actionBarTitle.setText(this.getResources().getString(resId));
    }

    protected void setActionBarTitle(String title) {
        setActionBarTitle(title, ((TextView) findViewById(R.id.txt_action_bar)));
    }

    protected void setActionBarTitle(String title, TextView actionBarTitle) {
        actionBarTitle.setText(title);
    }

    protected void showProgressDialog(String message) {
        // The shorter overloads make the dialog cancelable. This one also cancels it on an outside
        // touch.
        showProgressDialog(message, true, true);
    }

    protected void showProgressDialog(String message, boolean canceledOnTouchOutside) {
        showProgressDialog(message, true, canceledOnTouchOutside);
    }

    protected void showProgressDialog(String message, boolean cancelable,
                                      boolean canceledOnTouchOutside) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        // A dialog that is already showing keeps its old message and flags. A second call with new
        // text changes nothing.
        if (mProgressDialog.isShowing())
            return;

        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mProgressDialog.show();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every plain launch from a subclass gets the forward slide. startActivityForResult is not
        // overridden, which is why startActivityForResultWithAnim exists.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void startActivityWitoutAnim(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    protected void stopPresenter(Presenter presenter) {
        if (presenter != null)
            presenter.destroy();
    }

    protected void stopPresenter(Presenter... presenter) {
        // The single-presenter overload skips null entries, so a list with presenters that were
        // never created still works.
        for (Presenter item : presenter) {
            stopPresenter(item);
        }
    }

    protected void toast(String message) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(message))
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
