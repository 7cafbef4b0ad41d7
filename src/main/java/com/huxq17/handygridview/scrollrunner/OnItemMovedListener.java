package com.huxq17.handygridview.scrollrunner;

/**
 * 由{@link com.huxq17.handygridview.HandyGridView}的adapter实现，拖动换位时回调
 */
public interface OnItemMovedListener {

    /**
     * 把from位置的数据移到to位置（先删除再插入）
     */
    void onItemMoved(int from, int to);

    /**
     * 该位置是否固定，不能拖动也不能被占用
     */
    boolean isFixed(int position);
}
