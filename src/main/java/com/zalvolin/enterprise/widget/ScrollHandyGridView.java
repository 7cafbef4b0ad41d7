/*
 * HandyGridView from the handygridview library that measures to its full content height instead of
 * scrolling within a limited one.
 */
package com.zalvolin.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huxq17.handygridview.HandyGridView;

public class ScrollHandyGridView extends HandyGridView {

    public ScrollHandyGridView(Context context) {
        super(context);
    }

    public ScrollHandyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the same AT_MOST spec as ScrollGridView; whatever height the parent offered is ignored.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //将HandyGridView的measure中的height值设为特别大
        int nHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, nHeightMeasureSpec);
    }
}
