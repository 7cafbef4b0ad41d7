/*
 * Turns AppBarLayout offset callbacks into three coarse states and calls onStateChanged only when
 * the state actually changes. An offset of 0 means expanded. An offset within 120 pixels of the
 * full scroll range counts as collapsed, and anything in between is idle.
 */
package com.zalvolin.enterprise.widget;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {


    public enum State {
        EXPANDED,//展开
        COLLAPSED,//折叠
        IDLE//中间状态
    }

    /**
     * Starts as IDLE, so the first offset in the idle range fires nothing, while a first offset of
     * 0 or near the collapsed end fires at once.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;

        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - 120) {
            // Example: with a total scroll range of 400, offset -300 gives 300 >= 280, so the
            // state is collapsed. If the range is below 120, the threshold is negative and every
            // nonzero offset counts as collapsed.
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

}
