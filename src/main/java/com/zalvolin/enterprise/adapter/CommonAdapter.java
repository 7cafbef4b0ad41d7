/*
 * Declares an abstract generic BaseAdapter base holding only an empty nested listener interface.
 */
package com.zalvolin.enterprise.adapter;

import android.widget.BaseAdapter;

public abstract class CommonAdapter<T> extends BaseAdapter {

    public interface OnViewInflateListener {

    }


}
