/*
 * Single-method callback that receives the app bar state forwarded by CollapseManager.
 */
package com.zalvolin.enterprise.widget;

public interface CollapseObserver {

    void onStateChanged(AppBarStateListener.State state);
}
