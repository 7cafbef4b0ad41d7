/*
 * WebView implementing NestedScrollingChild2 that shares drags and flings with its parent. It
 * tracks touches in raw screen Y, so the parent moving the view does not distort deltas. On each
 * move it offers the delta to the parent, splits the rest into what its own scroll absorbs and
 * what passes its top edge, and reports that split back, while switching whether the grandparent
 * may intercept touches. On release it starts an OverScroller fling, which computeScroll advances
 * frame by frame as non-touch nested scrolls. isTop decides whether drags are shared; overScrollBy
 * and MainFragment2.appBarCollapsed update it.
 */
package com.zalvolin.enterprise.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.OverScroller;

import com.zalvolin.enterprise.ui.fragment.main.MainFragment2;
import com.zalvolin.enterprise.utils.LogUtil;

public class NestedScrollWebview2 extends WebView implements NestedScrollingChild2 {

    private static final String TAG = NestedScrollWebview2.class.getSimpleName();
    /**
     * Output arrays reused by the dispatch calls. They are not cleared in this class, so each
     * holds whatever the latest dispatch wrote into it.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];
    /**
     * Raw screen Y of the previous touch event.
     */
    private int lastMotionY;
    /**
     * Starts true, so the very first gesture already shares scrolling with the parent.
     */
    private boolean isTop = true;
    private VelocityTracker velocityTracker;
    /**
     * Drives flings started after ACTION_UP; the next ACTION_DOWN aborts any fling still running.
     */
    private OverScroller scroller;
    /**
     * Fling velocity bounds in pixels per second, taken from ViewConfiguration and scaled for the
     * screen.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private final NestedScrollingChildHelper childHelper;
    /**
     * Scroller Y already handed out in the current fling; each frame dispatches only the
     * difference from it.
     */
    private int lastScrollY;

    public NestedScrollWebview2(Context context) {
        this(context, null);
    }

    public NestedScrollWebview2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollWebview2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        scroller = new OverScroller(getContext());

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }


    /**
     * Creates the tracker lazily on the first event of a gesture; recycleVelocityTracker releases
     * it on UP or CANCEL.
     */
    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * A negative velocity moves the scroller toward the top. Y is bounded by MIN_VALUE and
     * MAX_VALUE, so the fling runs until the scroller decelerates, not until a content edge.
     */
    public void fling(int velocityY) {
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
        //使OverScroller滚动起来
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        lastScrollY = getScrollY();
        // Schedules a redraw so that computeScroll runs on the next frame.
        ViewCompat.postInvalidateOnAnimation(this);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        //如果计算出currY和finalY不相等，则computeScrollOffset() 返回true
        if (scroller.computeScrollOffset()) {
            scroller.getCurrX();
            int y = scroller.getCurrY();
            Log.d(TAG, "computeScroll: y : " + y);
            // Example: lastScrollY 100 and currY 130 give a deltaY of 30 to hand out this frame.
            int deltaY = y - lastScrollY;
            if (deltaY == 0) {
                //无需消费
            } else {
                // The splits below are only reported through dispatchNestedScroll; this method
                // never calls scrollBy or scrollTo itself.
                int scrollY = getScrollY();
                if (scrollY == 0) {
                    //处于顶部时全部交给父控件
                    dispatchNestedScroll(0, 0, 0, deltaY, null, ViewCompat.TYPE_NON_TOUCH);
                } else {
                    // Example: scrollY 30 and deltaY -50 give nextY -20, so -30 is reported as
                    // consumed and -20 as left for the parent.
                    int nextY = scrollY + deltaY;
                    if (nextY < 0) {
                        //先消费回到顶部的距离，剩余部分交给父控件
                        dispatchNestedScroll(0, -scrollY, 0, nextY, null, ViewCompat.TYPE_NON_TOUCH);
                    } else {
                        //自身消费全部滑动
                        dispatchNestedScroll(0, deltaY, 0, 0, null, ViewCompat.TYPE_NON_TOUCH);
                    }
                }
            }
            // The baseline advances every frame, even when deltaY is 0, so no distance is handed
            // out twice.
            lastScrollY = y;
            //1. 调用invalidate() 使View重绘
            //2. 在重绘过程中会调用到computeScroller()
            ViewCompat.postInvalidateOnAnimation(this);
        } else {//当前Fling已经结束，调用stopNestedScroll() 标识fling结束
            if (hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
            }
            lastScrollY = 0;
        }
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {

        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {

        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {

        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {

        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {

        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {

        return childHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Works on the copy t so offsets applied for the parent never alter the caller's event. Both
     * return paths recycle t.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        initVelocityTracker();
        MotionEvent t = MotionEvent.obtain(ev);

        // Uses getAction without masking, so pointer down and up events fall to default and simply
        // reach super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //点击时记录当前y轴坐标
                lastMotionY = (int) ev.getRawY();
                // Requires at least two ancestors, because getParent().getParent() is dereferenced
                // on DOWN, MOVE, UP and CANCEL.
                if (isTop) {
                    //禁止外部view拦截事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                } else {
                    //让外部view消费
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The DOWN sample starts the velocity measurement that UP reads.
                velocityTracker.addMovement(t);
                //如果scroller还没有结束,则停止
                scroller.computeScrollOffset();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // DOWN breaks out to the shared path, so WebView still sees the unmodified copy t.
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.info("isTop:" + isTop);
                //记录当前ev的y坐标
                int y = (int) ev.getRawY();
                // deltaY is positive for an upward finger move; for example, last 800 and now 760
                // give 40.
                int deltaY = lastMotionY - y;
                //deltaY > 0 -> 上滑
                //分发滚动监听事件,返回true时外部已消费部分滑动
                if (isTop && dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    LogUtil.debug("onTouchEvent: deltaY : " + deltaY
                            + " , mScrollConsumedY : " + scrollConsumed[1]
                            + " , mScrollOffset : " + scrollOffset[1]);
                    // Shifting t by what the parent consumed cancels that part of the finger move
                    // for WebView's own handling.
                    t.offsetLocation(0, scrollConsumed[1]);
                } else {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Stored without parent offsets, because raw Y does not change when the view
                // itself moves.
                lastMotionY = y;
                //当前的scrollY
                int scrollY = getScrollY();
                //自身无法消费、需交给父控件的滑动量
                int preToScrollY;
                // Example: scrollY 20 and deltaY -50 give an expected value of -30. The view
                // absorbs -20, -30 is left for the parent, and t is shifted by +30.
                if (scrollY == 0) {
                    //处于顶部时，滑动量全部交给父控件
                    preToScrollY = deltaY;
                } else {
                    int expectedScrollY = scrollY + deltaY;
                    //deltaY < 0说明是下滑动
                    if (expectedScrollY < 0) {
                        //超出顶部的部分交给父控件，事件坐标相应偏移
                        t.offsetLocation(0, -expectedScrollY);
                        preToScrollY = expectedScrollY;
                    } else {
                        //自身可以消费全部滑动
                        preToScrollY = 0;
                    }

                }
                // The tracker sees the shifted copy, so the offsets applied above also feed into
                // the fling velocity.
                velocityTracker.addMovement(t);
                // WebView handles the move before the split is reported; the split uses scrollY as
                // read before this scroll.
                boolean result = super.onTouchEvent(t);
                // The consumed part is deltaY minus the overflow; with the numbers above, -50 -
                // (-30) = -20.
                if (isTop && dispatchNestedScroll(0, deltaY - preToScrollY, 0, preToScrollY, scrollOffset)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                //父控件没有消费滑动时，按AppBar状态更新顶部状态
                if (scrollConsumed[1] == 0 && scrollOffset[1] == 0) {
                    //若父布局折叠了，则子布局不处理滑动。反之子布局处理滑动
                    if (MainFragment2.appBarCollapsed) {
                        isTop = false;
                    } else {
                        isTop = true;
                    }
                    LogUtil.info("mScrollConsumed[1]==0 && mScrollOffset[1]==0 result " + result + "isTop:" + isTop
                            + " isCollapsed:" + MainFragment2.appBarCollapsed);
                }
                t.recycle();
                // MOVE returns here, so the shared call to super after the switch never runs a
                // second time for it.
                return result;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // Negated because an upward swipe yields a negative velocity, while the
                    // scroller must move toward larger Y.
                    fling(-velocityY);
                }
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                // 继续执行 ACTION_CANCEL 的处理
            case MotionEvent.ACTION_CANCEL:
                // Ends only the touch-type nested scroll; a fling started just above keeps its
                // separate non-touch one.
                stopNestedScroll();
                recycleVelocityTracker();
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        boolean handled = super.onTouchEvent(t);
        t.recycle();
        return handled;
    }

    /**
     * At the top edge, a downward drag turns sharing on and an upward drag turns it off; a later
     * MOVE may still override isTop from the app bar flag.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {

        LogUtil.info("scrollY " + scrollY + " isTop " + isTop + " deltaY " + deltaY);
        if (scrollY <= 0) {
            if (!isTop && deltaY < 0) {
                isTop = true;
            }
            if (isTop && deltaY > 0) {
                isTop = false;
            }
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * Sets the flag directly; the next MOVE in which the parent consumed nothing and moved nothing
     * resets it from appBarCollapsed.
     */
    public void setTopStatus(boolean top) {
        isTop = top;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {

        return childHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public void stopNestedScroll(int type) {

        childHelper.stopNestedScroll(type);
    }
}
