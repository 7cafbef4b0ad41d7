package com.zalvolin.enterprise.ui.activity.login;

import android.view.View;

/**
 * Reports a change in the checked state of view pv.
 */
public interface MyOnClickListener {
    void onViewChecked(View pv, boolean isChecked);
}
