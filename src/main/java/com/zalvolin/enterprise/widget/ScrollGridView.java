/*
 * GridView that asks for as much height as all its rows need, so it lays out every item instead of
 * scrolling within a fixed height.
 */
package com.zalvolin.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollGridView extends GridView {
    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrset) {
        super(context, attrset);

    }

    public ScrollGridView(Context context, AttributeSet attrset, int defstyle) {
        super(context, attrset, defstyle);
    }

    /**
     * MAX_VALUE >> 2 keeps the size within the 30 bits that MeasureSpec leaves after its two mode
     * bits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 高度设置为int型最大值的1/4，使内容全部展开
         * */
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
