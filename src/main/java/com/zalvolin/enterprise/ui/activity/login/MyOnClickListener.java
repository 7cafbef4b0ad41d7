package com.zalvolin.enterprise.ui.activity.login;

import android.view.View;

/**
 * Reports a change in the checked state of a view.
 */
public interface MyOnClickListener {
    void onViewChecked(View view, boolean isChecked);
}
