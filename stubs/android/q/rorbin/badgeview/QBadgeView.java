// Stand-in for the BadgeView library (q.rorbin.badgeview): a red circle with a number, drawn over
// the top-right corner of its target. bindTarget puts the target and the badge into a FrameLayout
// in the target's place. With a drag listener set, a swipe starting on the badge dismisses it.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int textColor = Color.WHITE;
    /**
     * The colour is fixed and has no setter, unlike the library's badge, which offers
     * setBadgeBackgroundColor.
     */
    private final int backgroundColor = 0xFFE53935;
    private float textSize;
    private float padding;
    private View target;
    private OnDragStateChangedListener dragListener;
    private float downX, downY;

    public QBadgeView(Context context) {
        super(context);
        textSize = toPx(11, TypedValue.COMPLEX_UNIT_SP);
        padding = toPx(4, TypedValue.COMPLEX_UNIT_DIP);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float toPx(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View targetView) {
        target = targetView;
        ViewParent parent = targetView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            group.removeView(targetView);
            FrameLayout box = new FrameLayout(getContext());
            box.addView(targetView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            box.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            group.addView(box, index, lp);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        number = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textColor = color;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? toPx(size, TypedValue.COMPLEX_UNIT_SP) : size;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? toPx(padding, TypedValue.COMPLEX_UNIT_DIP) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        dragListener = l;
        return this;
    }

    private String text() {
        // A negative number is drawn as its text, so -3 shows "-3"; the library draws a plain dot
        // for negative numbers.
        return number > 99 ? "99+" : String.valueOf(number);
    }

    private float radius() {
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(paint.measureText(text()), fm.descent - fm.ascent) / 2 + padding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // only takes the size its box gives it
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) {
            return;
        }
        float r = radius();
        float cx = getWidth() - r;
        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, r, r, paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        paint.setColor(textColor);
        canvas.drawText(text(), cx, r - (fm.ascent + fm.descent) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (dragListener == null || number == 0
                        || Math.hypot(event.getX() - (getWidth() - r), event.getY() - r) > r) {
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                // The library reports start, dragging, out-of-range and cancel states and draws
                // the badge following the finger. Here nothing moves while dragging, and only
                // STATE_SUCCEED is sent, when the release point lies more than three radii from
                // the press. For example, with a radius of 10 px the release must be beyond 30 px.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > 3 * r) {
                    setBadgeNumber(0);
                    dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_SUCCEED, this, target);
                }
                return true;
            default:
                return true;
        }
    }
}
