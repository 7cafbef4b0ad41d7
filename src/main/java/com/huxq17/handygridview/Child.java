/*
 * Wraps one grid cell's view and slides it between grid positions. scrollToPosition turns two
 * positions into a pixel offset and hands it to a ScrollRunner. The runner feeds per-frame steps
 * back through onScrollChanged, which shifts the view, and then calls onScrollFinished. These
 * methods and the frame posting all read gridView, so setGridView must run before any scroll
 * starts.
 */
package com.huxq17.handygridview;

import android.content.Context;
import android.view.View;

import com.huxq17.handygridview.scrollrunner.ICarrier;
import com.huxq17.handygridview.scrollrunner.ScrollRunner;

/**
 * Instances of this class are intended to add to children map.It's mainly control the
 * included view it's wrapped by this.
 *
 * 每个{@link Child}实例代表{@link HandyGridView}中的一个Item。
 */
public class Child implements ICarrier {

    public View view;
    /**
     * Set when a move is requested while a scroll is still running; onScrollFinished consumes it
     * and clears it.
     */
    private boolean pendingMove = false;
    private int currentPosition;
    private int targetPosition;
    private ScrollRunner scrollRunner;
    private HandyGridView gridView;

    public Child(View view) {
        this.view = view;
        scrollRunner = new ScrollRunner(this);
    }

    private void scrollBy(int offsetX, int offsetY) {
        scrollRunner.scrollBy(offsetX, offsetY);
    }

    @Override
    public void onScrollFinished() {
        // Recomputes the cell's position from where the view actually sits now, overwriting the
        // value scrollToPosition stored.
        int x = view.getLeft();
        int y = view.getTop();
        currentPosition = gridView.pointToPosition(x, y);
        int[] loc = gridView.getLocationByPosition(targetPosition);
        if (pendingMove) {
            // Example: the view stops at (0,0) and the pending target lies at (200,300), so it
            // scrolls by (200,300); if it already sits on the target, no further scroll starts.
            if (currentPosition != targetPosition) {
                scrollBy(loc[0] - x, loc[1] - y);
            }
            pendingMove = false;
        }
    }

    /**
     * The offset is the difference between the two positions' grid locations, e.g. (0,0) and
     * (200,0) give scrollBy(200,0); the view's own offset is not consulted.
     */
    public void scrollToPosition(int position, int targetPosition) {
        this.currentPosition = position;//当前在哪里？
        this.targetPosition = targetPosition;//想要去哪里？
        int[] current = gridView.getLocationByPosition(currentPosition);
        int[] loc = gridView.getLocationByPosition(targetPosition);
        if (!scrollRunner.isRunning()) {
            scrollBy(loc[0] - current[0], loc[1] - current[1]);
        } else {
            // a scroll is still running; move again once it has finished
            pendingMove = true;
        }
    }

    @Override
    public void onScrollChanged(int oldX, int oldY, int newX, int newY) {
        view.offsetLeftAndRight(newX - oldX);
        view.offsetTopAndBottom(newY - oldY);
    }

    public void setGridView(HandyGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof Child) {
            if (view == ((Child) o).view) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public boolean post(Runnable runnable) {
        // 由GridView每帧执行一步：格子的View不一定attach在窗口上
        gridView.postOnAnimation(runnable);
        return true;
    }

    @Override
    public boolean removeCallbacks(Runnable runnable) {
        return gridView.removeCallbacks(runnable);
    }
}
