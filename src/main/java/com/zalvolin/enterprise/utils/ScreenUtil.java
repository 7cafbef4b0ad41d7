/*
 * Reports screen size and controls the status bar. setupWindow makes the status bar transparent
 * and lets content run under it, and the two style methods switch the status bar icons between
 * dark and light. The style methods change only the light-status-bar bit, so they keep the layout
 * flags set by setupWindow.
 */
package com.zalvolin.enterprise.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalvolin.enterprise.App;

/**
 * 屏幕与状态栏工具类
 */
public class ScreenUtil {

    /**
     * Width and height come from the current display metrics in pixels, so they swap when the
     * orientation changes.
     */
    public static int getScreenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 透明状态栏，内容延伸到状态栏下（在 super.onCreate 之前调用）
     */
    public static void setupWindow(Activity activity) {
        Window window = activity.getWindow();
        // On Lollipop and later, the bar is made transparent through setStatusBarColor, which
        // needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and must not have the translucent flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // These flags let the layout extend under the status bar while keeping insets stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat a transparent color cannot be set, so the translucent flag is the only
            // option; below KitKat nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 标题栏收起（白色）时：深色状态栏图标
     */
    public static void applyCollapsedStyle(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * 标题栏展开（头图）时：浅色状态栏图标
     */
    public static void applyExpandedStyle(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The flags are read, changed and written back so that only the light-status-bar bit
            // changes; below Marshmallow this method does nothing.
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
