/*
 * Drives a timed scroll with an Android Scroller and reports it frame by frame to an ICarrier.
 * startScroll arms the Scroller and posts this runnable. Each run passes the step from the last
 * point to the current one to onScrollChanged, and reposts until the target is reached, then calls
 * onScrollFinished. Offsets are relative because scrollBy always starts from (0,0).
 */
package com.huxq17.handygridview.scrollrunner;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Instances of this class are intended to scroll according to the specified parameters
 * and the interface callback <code>{@link ICarrier#onScrollChanged}</code> method.
 */

public class ScrollRunner implements Runnable {

    private int duration = 250;
    private ICarrier carrier;
    private int lastX;
    private int lastY;
    private Scroller scroller;

    public ScrollRunner(ICarrier carrier) {
        this(carrier, new LinearInterpolator());
    }

    public ScrollRunner(ICarrier carrier, Interpolator interpolator) {
        this.carrier = carrier;
        scroller = new Scroller(carrier.getContext(), (interpolator));
    }

    public void stop() {
        if (!scroller.isFinished()) {
            carrier.removeCallbacks(this);
            scroller.forceFinished(true);
        }
    }

    public void scrollBy(int offsetX, int offsetY) {
        scrollByWithDuration(offsetX, offsetY, duration);
    }

    public void scrollByWithDuration(int offsetX, int offsetY, int duration) {
        startScroll(0, 0, offsetX, offsetY, duration);
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Stored, so later scrollBy calls reuse the most recent duration instead of the initial
        // 250 ms.
        this.duration = duration;
        scroller.startScroll(startX, startY, dx, dy, duration);
        // Removing before posting keeps at most one pending frame per runner when a scroll
        // restarts.
        carrier.removeCallbacks(this);
        carrier.post(this);
        lastX = startX;
        lastY = startY;
    }

    public boolean isRunning() {
        return !scroller.isFinished();
    }

    @Override
    public void run() {
        boolean finished = !scroller.computeScrollOffset();
        int currX = scroller.getCurrX();
        int currY = scroller.getCurrY();
        if (!finished) {
            carrier.onScrollChanged(lastX, lastY, currX, currY);
            lastX = currX;
            lastY = currY;
        }
        // Ends on the frame that reaches the final point rather than one frame later; e.g.
        // scrollBy(0,0) finishes on its first frame.
        if (currX == scroller.getFinalX() && currY == scroller.getFinalY()) {
            finished = true;
        }
        if (!finished) {
            carrier.post(this);
        } else {
            carrier.removeCallbacks(this);
            carrier.onScrollFinished();
        }
    }


}
