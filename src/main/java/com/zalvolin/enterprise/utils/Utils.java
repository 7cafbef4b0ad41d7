/*
 * Gathers app and device facts and adjusts tab layouts. Version name and code come from this
 * package's PackageInfo, and the channel comes from manifest meta-data. The two TabLayout helpers
 * resize each tab inside the strip that is the TabLayout's first child, converting dp with dp2px.
 */
package com.zalvolin.enterprise.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvolin.enterprise.App;

/**
 * 通用工具类
 */
public class Utils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // A missing package is only logged here; the callers turn the null into empty text or
            // zero.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn(e.toString());
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion() {
        return getVersionName(App.getContext());
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 统计用页面名
     */
    public static String getPageName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    /**
     * 渠道名，取清单 meta-data TD_CHANNEL_ID，没有时为空
     */
    public static String getChannel() {
        Context context = App.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The null checks cover a manifest with no meta-data or without this key.
            // String.valueOf also covers a value the manifest parsed as a number, so 100 becomes
            // "100".
            if (info.metaData != null && info.metaData.get("TD_CHANNEL_ID") != null) {
                return String.valueOf(info.metaData.get("TD_CHANNEL_ID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn(e.toString());
        }
        return "";
    }

    /**
     * 设置指示器左右边距(dp)
     */
    public static void setIndicator(TabLayout tabLayout, int marginDp) {
        int margin = dp2px(tabLayout.getContext(), marginDp);
        // Casts the first child to LinearLayout and each tab's params to
        // LinearLayout.LayoutParams, so this depends on that structure.
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            tab.setLayoutParams(lp);
        }
        strip.invalidate();
    }

    /**
     * 设置指示器宽度(dp)，布局完成后按每个 tab 的宽度计算边距
     */
    public static void setTabIndicatorWidth(final TabLayout tabLayout, final int widthDp) {
        // Posting delays the work until after the pending layout, so getWidth returns measured tab
        // widths instead of zero.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = dp2px(tabLayout.getContext(), widthDp);
                LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    // Centres the target width inside the tab's current width. A 200px tab with a
                    // 40dp target at density 2 (80px) gets 60px on each side and a width of 80. A
                    // tab narrower than the target gets margin 0 and keeps its own width.
                    int margin = Math.max(0, (tab.getWidth() - width) / 2);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    lp.width = tab.getWidth() - margin * 2;
                    // Zero weight stops the strip's weighted layout from stretching the fixed
                    // width.
                    lp.weight = 0;
                    lp.leftMargin = margin;
                    lp.rightMargin = margin;
                    tab.setLayoutParams(lp);
                }
                strip.invalidate();
            }
        });
    }

    private static int dp2px(Context context, int dp) {
        // The cast truncates: 15dp at density 1.5 is 22.5px and becomes 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
