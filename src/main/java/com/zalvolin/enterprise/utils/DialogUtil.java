/*
 * Shows the app's dialogs: a shared MyDialog with configurable buttons, and a separate WebView
 * dialog that asks the user to accept an agreement page. showDialog keeps at most one MyDialog in
 * the static currentDialog field, ignoring requests while that one is still showing, and
 * dismissDialog closes whatever that field holds. The agreement dialog is created fresh on each
 * call and reports the user's choice through MyOnClickListener.
 */
package com.zalvolin.enterprise.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.ui.activity.login.MyOnClickListener;

public class DialogUtil {

    /**
     * Shared by all callers; it still holds the last dialog after dismissal, which is why
     * showDialog also checks isShowing.
     */
    public static MyDialog currentDialog;

    public static void dismissDialog(){
        if(currentDialog != null){
            currentDialog.dismiss();
        }
    }

    /**
     * show the dialog
     */
    public static void showDialog(Context context,String message, String positiveButtonText,
                                  String negativeButtonText,
                                  MyDialog.ButtonClickListener listener){
        // Delegates with needConfirmButton false, so the two-button layout is used and no confirm
        // listener is set.
        showDialog(context,message,positiveButtonText,negativeButtonText,listener,false,null);

    }


    /**
     * show the dialog
     */
    public static void showDialog(Context context,String message, String positiveButtonText,
                                  String negativeButtonText,
                                  MyDialog.ButtonClickListener listener,
                                  boolean needConfirmButton,
                                  MyDialog.ButtonConfirmClickListener confirmListener){
        // A request made while a dialog is visible is dropped silently and its listener is never
        // called.
        if (currentDialog != null && currentDialog.isShowing()){
            //当前是在展示一个对话框的状态，不允许重复添加新对话框
        }else {
            currentDialog = new MyDialog(context);
            currentDialog.setTitleText(null);
            currentDialog.setMessage(message);
            currentDialog.setButtonClickListener(listener);
            currentDialog.setButtonConfirmClickListener(confirmListener);
            // Confirm-only mode shows the single confirm button, so the positive and negative
            // texts are not applied.
            if(needConfirmButton){
                currentDialog.setConfirmOnly(true);
            }else {
                currentDialog.setConfirmOnly(false);
                currentDialog.setPositiveButtonText(positiveButtonText);
                currentDialog.setNegativeButtonText(negativeButtonText);
                // With no button texts at all the dialog becomes a plain message panel: no
                // divider, no title, and a background image.
                if (positiveButtonText==null && negativeButtonText==null) {
                    currentDialog.hideViewLine();
                    currentDialog.setDialogBackground(context.getResources().getDrawable(R.mipmap.dialog_bg));
                    currentDialog.hideTitle();
                }
                // The line between the buttons is kept only when both buttons are visible.
                if (positiveButtonText==null || negativeButtonText==null){
                    currentDialog.hideButtonLine();
                }
            }
            currentDialog.show();
        }

    }

    /**
     * 用户协议dialog
     */

    public static class UserAgreeDialog {

        public static Dialog showUserAgreeDialog(Context context, String url, final MyOnClickListener clickListener) {

            // Built anew on every call, unlike showDialog, so repeated calls can stack several
            // agreement dialogs.
            final Dialog dialog = new Dialog(context, R.style.Dialog_Transparent_Theme);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_user_agree, null);
            final WebView mWebview = (WebView) dialogView.findViewById(R.id.web_view);
            TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
            TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // it to another app.
            mWebview.setWebViewClient(new WebViewClient());
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebview.getSettings().setDomStorageEnabled(true);
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setAppCacheEnabled(true);
            mWebview.loadUrl(url);
            // setMixedContentMode exists from API 21, so older devices keep their default
            // mixed-content handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reports false and confirm reports true; the listener runs before the
                    // dialog is dismissed.
                    clickListener.onViewChecked(v,false);
                    dialog.dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onViewChecked(v,true);
                    dialog.dismiss();
                }
            });

            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(false);
            Window mWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Sized from the screen, e.g. a 1080 by 1920 screen gives an 864 by 1728 window.
            lp.width = ScreenUtil.getScreenWidth() * 8 / 10;
            lp.height = ScreenUtil.getScreenHeight()*9/10;
            mWindow.setWindowAnimations(R.style.pop_anim_style);
            mWindow.setAttributes(lp);
            dialog.show();
            return dialog;
        }

    }
}
