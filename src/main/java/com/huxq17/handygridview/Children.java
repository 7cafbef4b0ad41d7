/*
 * Keeps the ordered list of Child wrappers for a grid, one per item view. add creates and attaches
 * a Child only for a view it has not seen, so a view keeps one Child; indices follow LinkedList
 * rules and throw when out of range.
 */
package com.huxq17.handygridview;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Instances of this class are intended to keep children data map.
 *
 * {@link Child}集合
 */
public class Children {

    /**
     * Caches one Child per View so re-adding a view reuses its Child; removeAt and remove leave
     * the entry here, and only clear drops it.
     */
    private LinkedHashMap<View, Child> viewChildMap = new LinkedHashMap<>();
    private LinkedList<Child> children = new LinkedList<>();
    private HandyGridView gridView;

    public Children(HandyGridView gridView) {
        this.gridView = gridView;
    }

    public int size() {
        return children.size();
    }

    public void removeAt(int index) {
        children.remove(index);
    }

    public void add(int index, View view) {
        Child child = viewChildMap.get(view);
        if (child == null) {
            child = new Child(view);
            child.setGridView(gridView);
            viewChildMap.put(view, child);
        }
        children.add(index, child);
    }

    public boolean remove(Child child) {
        return children.remove(child);
    }

    /**
     * 根据索引get出某个{@link Child}
     */
    public Child get(int i) {
        return children.get(i);
    }

    public void clear() {
        viewChildMap.clear();
        children.clear();
    }
}
