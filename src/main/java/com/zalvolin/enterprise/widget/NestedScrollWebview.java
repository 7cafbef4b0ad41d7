/*
 * WebView acting as a nested-scrolling child; every nested call is forwarded to a
 * NestedScrollingChildHelper. Vertical drags are shared with the parent only while isTop is set.
 * overScrollBy turns isTop on when the page is at its top and the user drags downward, and off on
 * an upward drag; setTopStatus and MainFragment2.appBarCollapsed can also change it. onTouchEvent
 * offers each move to the parent first, applies the rest to the page, and reports the remainder
 * back. The WebView handles the move itself only when the parent neither consumed anything nor
 * moved the view.
 */
package com.zalvolin.enterprise.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.zalvolin.enterprise.ui.fragment.main.MainFragment2;
import com.zalvolin.enterprise.utils.LogUtil;

public class NestedScrollWebview extends WebView implements NestedScrollingParent, NestedScrollingChild {

    /**
     * Whether drags are shared with the nested-scrolling parent; it stays false until overScrollBy
     * or setTopStatus sets it.
     */
    private boolean isTop = false;
    public static final String TAG = "NestedScrollWebview";

    /**
     * Does the nested-scrolling bookkeeping; each NestedScrollingChild method in this class
     * forwards to it.
     */
    private NestedScrollingChildHelper childHelper;
    private int[] scrollConsumed;
    private int[] scrollOffset;
    /**
     * Y of the previous touch event in view coordinates, corrected by however far the parent moved
     * this view.
     */
    private int lastMotionY;
    /**
     * Running total of the view's on-screen shift during the current gesture. It is reset on
     * ACTION_DOWN and added to incoming events so their coordinates stay consistent while the view
     * moves.
     */
    private int nestedYOffset;

    public NestedScrollWebview(Context context) {
        super(context);
        childHelper = new NestedScrollingChildHelper(this);
        scrollConsumed = new int[2];
        scrollOffset = new int[2];
        // Goes through the overridden setter, so childHelper must already exist at this point.
        setNestedScrollingEnabled(true);
    }

    private NestedScrollWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        childHelper = new NestedScrollingChildHelper(this);
        scrollConsumed = new int[2];
        scrollOffset = new int[2];
        setNestedScrollingEnabled(true);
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
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {

        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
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

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        LogUtil.info("webview.getScrollY()====>>" + this.getScrollY());
        // Only logs: bottom when the scaled content height is within 1 pixel of the view height
        // plus scrollY, top when scrollY is 0. No state changes here.
        if (Math.abs(this.getContentHeight() * this.getScale() - (this.getHeight() + this.getScrollY())) < 1) {
            LogUtil.info("已经处于底端");
        } else if (this.getScrollY() == 0) {
            LogUtil.info("已经处于顶端");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The copy t is taken before nestedYOffset is applied, so it carries raw coordinates plus
        // only this move's parent offsets. It is what super receives on moves, and every return
        // path recycles it.
        MotionEvent t = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }
        //记录当前ev的y坐标
        int y = (int) ev.getY();
        //给ev当前y坐标加上NestedOffset，之后ev所取的坐标值就是触摸点到最顶端的距离了
        ev.offsetLocation(0, nestedYOffset);

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                //点击时记录当前y轴坐标，这里没加nestedYOffset
                lastMotionY = y;
                //开始嵌套滚动
                if (isTop) {
                    // A nested scroll is started only if isTop is already set at touch-down. If
                    // isTop turns on later in the same gesture, the dispatches below find no
                    // started parent and return false.
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                }
                t.recycle();
                return super.onTouchEvent(ev);
            // deltaY is positive when the finger moves up; for example, last y 500 and current y
            // 470 give 30.
            case MotionEvent.ACTION_MOVE:
                //当前移动事件最新y坐标跟上一次滑动时记录的lastMotionY之间的差
                int deltaY = lastMotionY - y;
                LogUtil.info("isTop:" + isTop + " deltaY " + deltaY);
                // only this move's dispatches may leave values here
                scrollConsumed[1] = 0;
                scrollOffset[1] = 0;

                boolean preScroll = false;
                boolean scroll = false;
                //处理嵌套滚动
                if (isTop) {
                    //分发滚动监听事件,返回true时外部已消费部分滑动
                    preScroll = dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset);

                    if (preScroll) {//返回true时，说明已经consumed了滑动。这里只处理了y轴竖直方向上的移动
                        //减去父控件已消费的部分
                        deltaY -= scrollConsumed[1];
                        //事件的偏移量跟着偏移更新
                        t.offsetLocation(0, scrollOffset[1]);
                        //记录偏移量
                        nestedYOffset += scrollOffset[1];
                        LogUtil.info("dispatchNestedPreScroll true  deltaY " + deltaY + " mNestedYOffset " + nestedYOffset);
                    }
                }

                //记录当前的scrollY值
                int scrollY = getScrollY();

                //若mLastMotionY在dispatchNestedPreScroll时已发生改变，则scrollOffset对应的值
                lastMotionY = y - scrollOffset[1];
                //滑动后的scrollY不小于0
                int newScrollY = Math.max(0, scrollY + deltaY);
                //剩余的滑动量(未消耗的)
                int dy = deltaY - (newScrollY - scrollY);
                // Example: scrollY 10 and deltaY -30 give newScrollY 0, so -10 is reported as
                // consumed and dy -20 as unconsumed for the parent to take.
                if (isTop) {
                    //分发滚动
                    scroll = dispatchNestedScroll(0, newScrollY - scrollY, 0, dy, scrollOffset);
                    if (scroll) {
                        //由于内部view滑动了，更新记录的y值
                        lastMotionY -= scrollOffset[1];
                        t.offsetLocation(0, scrollOffset[1]);
                        nestedYOffset += scrollOffset[1];
                        LogUtil.info("dispatchNestedScroll true  mLastMotionY " + lastMotionY + " mNestedYOffset " + nestedYOffset);
                    }
                }


                //父控件没有消费滑动时由自身处理
                if (scrollConsumed[1] == 0 && scrollOffset[1] == 0) {

                    //AppBar已折叠时取消顶部状态
                    if (MainFragment2.appBarCollapsed) {
                        // Once the app bar reports collapsed, sharing stops until overScrollBy or
                        // setTopStatus turns isTop back on.
                        isTop = false;
                    }
                    boolean result = super.onTouchEvent(t);
                    t.recycle();
                    LogUtil.info("mScrollConsumed[1]==0 && mScrollOffset[1]==0 result " + result + "isTop:" + isTop
                            + " isCollapsed:" + MainFragment2.appBarCollapsed);
                    return result;
                }
                t.recycle();
                // The parent consumed part of the move or shifted the view this step, so the
                // WebView skips its own handling of this move.
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Ends the nested scroll; the event then falls through to the shared path that
                // passes the offset ev to super.
                stopNestedScroll();
                break;
            default:
                // Other actions, such as a secondary pointer going up, are swallowed without
                // reaching WebView.
                t.recycle();
                return false;
        }
        t.recycle();

        boolean result = super.onTouchEvent(ev);
        LogUtil.info("result " + result + "isTop:" + isTop);
        return result;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        LogUtil.info("scrollY " + scrollY + " isTop " + isTop + " deltaY " + deltaY);

        // Applies only at the top edge: a downward drag (deltaY < 0) starts sharing with the
        // parent and an upward drag stops it. Both checks cannot fire in one call because deltaY
        // has a single sign.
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
     * Sets the flag directly; the next overScrollBy at the top edge may change it again.
     */
    public void setTopStatus(boolean top) {
        isTop = top;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }


}
