/*
 * Application subclass whose onCreate publishes the instance and its context through static
 * getters, caches the screen size in static fields and starts JPushInterface, MobSDK, TCAgent and
 * LogUtil. It also holds two flags that MainActivity reads and writes. The foreground flag stays
 * false until MainActivity first runs initialize, which lets a first launch be told apart from a
 * recreated screen. Both static getters return null until onCreate has run.
 */
package com.zalvolin.enterprise;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.utils.AppUtil;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.ScreenUtil;

public class App extends Application {

    private static Context context;
    public static int screenWidth;
    public static int screenHeight;
    private boolean initialized;
    private boolean isInForeground;
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setInForeground(boolean inForeground) {
        this.isInForeground = inForeground;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isInForeground() {
        return isInForeground;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        instance = this;
        initialized = true;

        // Runs first because AppUtil.isDebug is read a few lines below to set the push debug mode.
        AppUtil.init(this);
        //获取屏幕尺寸
        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();
        //初始化极光推送
        JPushInterface.setDebugMode(AppUtil.isDebug());
        JPushInterface.init(this);
        //初始化mob
        MobSDK.init(this);
        //初始化talking data
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        //初始化log
        LogUtil.init(this);
    }

}
