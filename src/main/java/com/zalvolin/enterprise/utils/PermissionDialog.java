/*
 * Shows a dialog explaining that a permission was denied. On confirm it opens this app's system
 * settings page, and on cancel it only closes the dialog. Both buttons close the dialog through
 * DialogUtil.dismissDialog.
 */
package com.zalvolin.enterprise.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒绝时的提示框，确定后打开本应用的系统设置页
 */
public class PermissionDialog {

    /**
     * Uses -1 as the request code.
     */
    public static void showPermissionDialog(Activity activity, String permission, int stringResId) {
        // requestCode 为 -1 时 startActivityForResult 等同 startActivity
        showPermissionDialogById(activity, permission, -1, stringResId);
    }

    /**
     * 从设置页返回时 onActivityResult 收到 requestCode
     */
    public static void showPermissionDialogById(final Activity activity, String permission,
                                                final int requestCode, int stringResId) {
        LogUtil.info("权限被拒绝: " + permission);
        DialogUtil.showDialog(activity, activity.getString(stringResId), "去设置", "取消",
                new MyDialog.ButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // The dialog is dismissed before the settings screen starts.
                        DialogUtil.dismissDialog();
                        // The package: URI points the app-details screen at this app, and
                        // requestCode comes back in onActivityResult when the user returns.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onNegativeClick() {
                        DialogUtil.dismissDialog();
                    }
                });
    }
}
