/*
 * Contract for a target that a scroller moves frame by frame: it receives each step and the
 * finish, and provides a context and a queue for posting runnables.
 */
package com.huxq17.handygridview.scrollrunner;

import android.content.Context;

/**
 * 被{@link ScrollRunner}移动的对象
 */
public interface ICarrier {

    Context getContext();

    /**
     * 每一帧的位移，从(oldX, oldY)到(newX, newY)
     */
    void onScrollChanged(int oldX, int oldY, int newX, int newY);

    /**
     * 移动结束
     */
    void onScrollFinished();

    boolean post(Runnable runnable);

    boolean removeCallbacks(Runnable runnable);
}
