/*
 * A ListView with a pull-down header that triggers refresh and a footer that triggers load-more,
 * either on an upward drag or on a tap. onTouchEvent tracks the finger and grows the header height
 * or adds to footerPull. On release it starts the matching action, which sets refreshing or
 * loading and calls the listener. The screen must call stopRefresh or stopLoadMore when its work
 * ends, or the flag stays set and blocks the next pull. The header and footer are unselectable
 * list items, and getCount includes both.
 */
package com.zalvolin.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvolin.enterprise.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。
 * 头部占一行，条目的position从1开始。
 */
public class XListView extends ListView {

    // 下拉距离的阻尼
    private static final float OFFSET_RADIO = 1.8f;
    // 上拉超过该距离松开后加载更多
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private View headerContainer;
    /**
     * Read from the content view's layout params, so it is the layout's height in pixels. A
     * release beyond it starts a refresh, and the header rests at this height while refreshing.
     */
    private int headerContentHeight;
    private TextView headerHint;
    private ProgressBar headerProgress;
    private View footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;

    private IXListViewListener listener;
    private boolean enablePullRefresh = true;
    /**
     * Off by default, and the footer stays hidden until setPullLoadEnable(true) is called.
     */
    private boolean enablePullLoad;
    private boolean refreshing;
    private boolean loading;
    private boolean pulling;
    /**
     * -1 marks that no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * Pixels dragged upward at the bottom during the current gesture; reset to 0 on every release.
     */
    private float footerPull;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContainer = header.findViewById(R.id.xlistview_header_container);
        headerContentHeight = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
        headerHint = header.findViewById(R.id.xlistview_header_hint);
        headerProgress = header.findViewById(R.id.xlistview_header_progress);
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerHint = footer.findViewById(R.id.xlistview_footer_hint);
        footerProgress = footer.findViewById(R.id.xlistview_footer_progress);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        footerContent.setVisibility(GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            // Collapses a header that may still be showing.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            footerContent.setVisibility(VISIBLE);
        } else {
            // Clears loading so that a later enable is not blocked by an unfinished load.
            loading = false;
            footerContent.setVisibility(GONE);
        }
        setFooterState(false);
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * 加载更多结束
     */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            setFooterState(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose first event here is a move, so the first delta is zero instead of
        // being measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int headerHeight = headerContainer.getLayoutParams().height;
                // The pull applies only while the header row is the first visible row and either
                // the finger moves down or the header is already open. The second case lets an
                // upward move shrink the header back.
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    // 在顶部下拉：拉出头部，列表本身不再滚动或点击
                    if (!pulling) {
                        pulling = true;
                        // Sending the list a cancelled copy, once per gesture, ends its own
                        // pressed state and scrolling. Returning true afterwards keeps each move
                        // from scrolling the list.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // The pull is damped: a 90px downward move grows the header by 50px, and
                    // setHeaderHeight keeps the height from going below 0.
                    setHeaderHeight((int) (headerHeight + deltaY / OFFSET_RADIO));
                    return true;
                }
                // getCount includes the footer, so the last visible position equals getCount() - 1
                // only while the footer row is on screen.
                if (enablePullLoad && !loading && getLastVisiblePosition() == getCount() - 1
                        && (footerPull > 0 || deltaY < 0)) {
                    // 在底部上拉
                    footerPull -= deltaY;
                    // An upward move has a negative deltaY, so footerPull grows; past 50px, for
                    // example after a 60px drag, the hint switches to ready.
                    footerHint.setText(footerPull > PULL_LOAD_MORE_DELTA
                            ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulling) {
                    // A CANCEL never starts a refresh or a load; it only collapses the header or
                    // resets the footer text.
                    if (up && headerContainer.getLayoutParams().height > headerContentHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (up && footerPull > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                } else if (!loading) {
                    setFooterState(false);
                }
                // Resetting these three fields here prepares for the next gesture.
                lastY = -1;
                pulling = false;
                footerPull = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        // The header stays at its full content height while refreshing.
        setHeaderHeight(headerContentHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Guards both the tap path and the release path against a second load while one is
        // running, or when load-more is off.
        if (!enablePullLoad || loading) {
            return;
        }
        loading = true;
        setFooterState(true);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * 设置头部露出的高度，并更新提示
     */
    private void setHeaderHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
        // While refreshing, the hint stays on loading whatever the height.
        if (refreshing) {
            headerHint.setText(R.string.xlistview_hint_loading);
            headerProgress.setVisibility(VISIBLE);
        } else {
            headerHint.setText(height > headerContentHeight
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
            headerProgress.setVisibility(INVISIBLE);
        }
    }

    private void setFooterState(boolean isLoading) {
        footerHint.setText(isLoading ? R.string.xlistview_hint_loading : R.string.xlistview_footer_hint_normal);
        footerProgress.setVisibility(isLoading ? VISIBLE : GONE);
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {

        void onRefresh();

        void onLoadMore();
    }
}
