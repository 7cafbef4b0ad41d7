/*
 * Lets the user reorder grid cells by long-pressing one and dragging it. A long press posted from
 * dispatchTouchEvent starts the drag, which records every visible child's bounds in cells and the
 * children themselves in children. While cells is non-null, layout is suppressed and
 * pointToPosition hit-tests against those recorded bounds rather than the moving views. Each time
 * the finger enters another non-fixed cell, the cells in between shift by one slot and the adapter
 * is told through onItemMoved. On release the dragged view snaps to its new slot, and settle polls
 * until every child sits in its slot before clearing the drag state and rebinding from the
 * reordered data.
 */
package com.huxq17.handygridview;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;
import com.huxq17.handygridview.scrollrunner.OnceRunnable;

/**
 * 长按后可拖动格子换位的GridView。adapter实现{@link OnItemMovedListener}时，
 * 每次换位回调onItemMoved(from, to)，由adapter调整数据顺序。
 */
public class HandyGridView extends GridView {

    public enum MODE {
        LONG_PRESS, NONE
    }

    /**
     * Dragging is armed only in LONG_PRESS; with NONE, the default, the grid behaves as a plain
     * GridView.
     */
    private MODE mode = MODE.NONE;
    /**
     * Non-null only when the current adapter implements OnItemMovedListener; setAdapter keeps it
     * in step, and a drag is never scheduled without it.
     */
    private OnItemMovedListener movedListener;
    private Children children;
    /**
     * 拖动开始时各格子的位置，下标为可见格子的序号；不在拖动中时为null
     */
    private Rect[] cells;
    private View dragView;
    /**
     * Adapter position the dragged cell occupies now; it is updated after every swap, so it always
     * matches the data order already reported to the adapter.
     */
    private int dragPosition;
    /**
     * True from startDrag until drop, and while true dispatchTouchEvent handles the gesture
     * itself; cells stays non-null after drop until settle finishes.
     */
    private boolean dragging;
    /**
     * Where the gesture began; used for the slop check and to pick the long-pressed cell.
     */
    private int downX;
    private int downY;
    /**
     * Last touch point seen; moveDrag offsets the dragged view by the distance from it.
     */
    private int lastX;
    private int lastY;
    private int touchSlop;

    private final OnceRunnable longPressRunnable = new OnceRunnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    private final OnceRunnable settleRunnable = new OnceRunnable() {
        @Override
        public void run() {
            settle();
        }
    };

    public HandyGridView(Context context) {
        this(context, null);
    }

    public HandyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        children = new Children(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Needed so getChildDrawingOrder is consulted, which lets the dragged cell be drawn above
        // the others.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        movedListener = adapter instanceof OnItemMovedListener ? (OnItemMovedListener) adapter : null;
    }

    /**
     * 某位置格子的左上角坐标{left, top}
     */
    public int[] getLocationByPosition(int position) {
        // Turns an adapter position into a child index, e.g. first visible 10 and position 13 give
        // index 3; during a drag the recorded slot is returned instead of the live view, which may
        // be offset.
        int index = position - getFirstVisiblePosition();
        if (cells != null && index >= 0 && index < cells.length) {
            return new int[]{cells[index].left, cells[index].top};
        }
        View child = getChildAt(index);
        // Positions that are off screen, or unknown outside a drag, fall back to (0, 0).
        return child == null ? new int[]{0, 0} : new int[]{child.getLeft(), child.getTop()};
    }

    @Override
    public int pointToPosition(int x, int y) {
        // 拖动中格子已偏移，按拖动开始时的格子位置计算
        if (cells == null) {
            return super.pointToPosition(x, y);
        }
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].contains(x, y)) {
                // Index i in cells maps back to adapter position first visible + i.
                return getFirstVisiblePosition() + i;
            }
        }
        // Points in the gaps between cells hit nothing, so moveDrag ignores them.
        return INVALID_POSITION;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int action = ev.getActionMasked();
        // Once dragging, the list never sees these events, so it neither scrolls nor fires clicks;
        // moves go to moveDrag, and up or cancel ends the drag.
        if (dragging) {
            if (action == MotionEvent.ACTION_MOVE) {
                moveDrag(x, y);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                drop();
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                // The cells == null check stops a new press from starting a drag while the
                // previous one is still settling.
                if (mode == MODE.LONG_PRESS && movedListener != null && cells == null) {
                    // startDrag runs only if no move beyond the slop, up or cancel removes this
                    // callback first.
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = x;
                lastY = y;
                // 移动超过阈值则不再算长按
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    // Only the pending long press is dropped; the event still reaches the list so
                    // it can scroll normally.
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag() {
        // Uses the down point, not the latest one, so the cell under the original press is chosen;
        // cells is still null here, so the list's own hit test applies.
        int position = pointToPosition(downX, downY);
        // Fixed cells cannot be picked up; returning leaves dragging false and the gesture carries
        // on as an ordinary touch.
        if (position == INVALID_POSITION || movedListener.isFixed(position)) {
            return;
        }
        int count = getChildCount();
        // Index i in cells and in children matches child index i, that is adapter position first
        // visible + i.
        cells = new Rect[count];
        children.clear();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            cells[i] = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            children.add(i, child);
        }
        dragView = getChildAt(position - getFirstVisiblePosition());
        dragPosition = position;
        dragging = true;
        // 取消本次按下引起的点击
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, lastX, lastY, 0);
        // Sent through super because dragging is already true, and this class's own
        // dispatchTouchEvent would treat a cancel as a drop.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        if (getParent() != null) {
            // Keeps scrolling parents from taking over the remaining moves.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        invalidate();
    }

    private void moveDrag(int x, int y) {
        // Follows the finger by the distance since the last event; the view's layout position now
        // drifts away from its recorded slot, which is why hit tests use cells.
        dragView.offsetLeftAndRight(x - lastX);
        dragView.offsetTopAndBottom(y - lastY);
        lastX = x;
        lastY = y;
        invalidate();
        int target = pointToPosition(x, y);
        // Nothing changes over a gap, over the dragged cell's own slot, or over a fixed cell.
        if (target == INVALID_POSITION || target == dragPosition || movedListener.isFixed(target)) {
            return;
        }
        int first = getFirstVisiblePosition();
        int from = dragPosition - first;
        int to = target - first;
        // children is reordered the same way as the data, by removing at from and inserting at to;
        // e.g. from 1 to 4 leaves the former cells 2, 3 and 4 at indices 1, 2 and 3.
        children.removeAt(from);
        children.add(to, dragView);
        // 两者之间的格子各挪一格
        if (from < to) {
            for (int i = from; i < to; i++) {
                // Each cell now at index i held slot i + 1 before this move, so it is passed that
                // old position and its new one, first + i; with first 0, from 1 and to 4, the
                // cells at 1 to 3 go from positions 2 to 4 to 1 to 3.
                children.get(i).scrollToPosition(first + i + 1, first + i);
            }
        } else {
            for (int i = to + 1; i <= from; i++) {
                // Moving backward, the cells at to + 1 through from each take one slot later; e.g.
                // from 4 to 1 moves the former cells 1 to 3 into slots 2 to 4.
                children.get(i).scrollToPosition(first + i - 1, first + i);
            }
        }
        // Reported before dragPosition changes, so the adapter receives the old and new positions
        // as one remove-then-insert step.
        movedListener.onItemMoved(dragPosition, target);
        dragPosition = target;
    }

    private void drop() {
        dragging = false;
        // Recorded slot of the cell's final position; the view is offset back onto it so its
        // layout position matches its new slot.
        Rect cell = cells[dragPosition - getFirstVisiblePosition()];
        dragView.offsetLeftAndRight(cell.left - dragView.getLeft());
        dragView.offsetTopAndBottom(cell.top - dragView.getTop());
        // Polling starts on a later message rather than now, so the other cells can go on moving
        // first.
        post(settleRunnable);
    }

    /**
     * 等所有格子移动到位后，按调整后的数据重新布局
     */
    private void settle() {
        for (int i = 0; i < children.size(); i++) {
            View view = children.get(i).view;
            // The view at index i in children is compared with slot i in cells; if any view is not
            // at its slot yet, the check repeats about one frame later.
            if (view.getLeft() != cells[i].left || view.getTop() != cells[i].top) {
                postDelayed(settleRunnable, 16);
                return;
            }
        }
        // Clearing cells turns layoutChildren and the list's own hit testing back on;
        // invalidateViews then rebinds every cell from the reordered adapter data.
        cells = null;
        dragView = null;
        children.clear();
        invalidateViews();
    }

    @Override
    protected void layoutChildren() {
        // 拖动中不重新布局，保持格子当前的位置
        if (cells == null) {
            // Skipped while cells is set, including during settling, so a layout pass cannot move
            // cells back to their old slots mid-drag.
            super.layoutChildren();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // 被拖动的格子最后绘制，显示在最上面
        int dragIndex = dragView == null ? -1 : indexOfChild(dragView);
        if (dragIndex < 0) {
            return i;
        }
        // The last drawing slot goes to the dragged child and the rest shift down past it, e.g. 5
        // children with dragIndex 2 draw in the order 0, 1, 3, 4, 2.
        if (i == childCount - 1) {
            return dragIndex;
        }
        return i < dragIndex ? i : i + 1;
    }
}
