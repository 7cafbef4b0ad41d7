/*
 * Shows at most one MyDialogUpdate at a time through the static currentDialog field, dropping new
 * requests while the current one is showing, and dismisses it on demand.
 */
package com.zalvolin.enterprise.utils;

import android.content.Context;

public class DialogUtilUpdate {

    public static MyDialogUpdate currentDialog;

    public static void dismissDialog(){
        if(currentDialog != null&&currentDialog.isShowing()){
            currentDialog.dismiss();
        }
    }

    /**
     * show the dialog
     */
    public static void showDialog(Context context,String message,
                                  MyDialogUpdate.ButtonClickListener listener){
        // Keeps the cancel button in its layout-defined state.
        showDialog(context,message,false,listener);

    }

    public static void showDialog(Context context,String message, boolean hideCancel,
                                  MyDialogUpdate.ButtonClickListener listener){
        if (currentDialog != null && currentDialog.isShowing()){
            //当前是在展示一个对话框的状态，不允许重复添加新对话框
        }else {
            currentDialog = new MyDialogUpdate(context);
            currentDialog.setMessage(message);
            currentDialog.setButtonClickListener(listener);
            // This branch only hides the button; passing false leaves the visibility set by the
            // layout.
            if(hideCancel){
                //是否隐藏取消按钮，可根据业务需求进行设定
                currentDialog.setCancelButtonHidden(true);
            }
            currentDialog.show();
        }

    }
}
