/*
 * Connects the crop activity's fields and its click handler to the views of its layout, in the
 * form ButterKnife uses for binding classes. The constructor looks up each required view by id and
 * stores it on the activity. A missing view or a view of the wrong type fails with the quoted
 * description. Clicks on the back arrow and the confirm text go to onViewClicked through
 * debouncing listeners. unbind reverses all of this, nulling every field and detaching both
 * listeners, and it may run only once.
 */
package com.zalvolin.enterprise.ui.activity.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edmodo.cropper.CropImageView;
import com.zalvolin.enterprise.R;

public class CropImageActivity_ViewBinding implements Unbinder {
    private CropImageActivity target;

    /**
     * The two clickable views are held here so unbind can remove their listeners after the
     * activity's own fields are nulled.
     */
    private View backClickView;
    private View confirmClickView;

    @UiThread
    public CropImageActivity_ViewBinding(final CropImageActivity activity, View view) {
        this.target = activity;

        View backView = Utils.findRequiredView(view, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
        activity.imgActionBarBack = Utils.castView(backView, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
        backClickView = backView;
        // Both listeners route to the same onViewClicked, which tells the buttons apart by view
        // id.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.txtActionBar = Utils.findRequiredViewAsType(view, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
        View confirmView = Utils.findRequiredView(view, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        activity.tvConfirm = Utils.castView(confirmView, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmClickView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.include = Utils.findRequiredViewAsType(view, R.id.include, "field 'include'", LinearLayout.class);
        activity.cropImageView = Utils.findRequiredViewAsType(view, R.id.crop_image_view, "field 'cropImageView'", CropImageView.class);
        activity.scrollview = Utils.findRequiredViewAsType(view, R.id.scrollview, "field 'scrollview'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CropImageActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields are reset, so any later call fails the check above.
        this.target = null;

        target.imgActionBarBack = null;
        target.txtActionBar = null;
        target.tvConfirm = null;
        target.include = null;
        target.cropImageView = null;
        target.scrollview = null;

        backClickView.setOnClickListener(null);
        backClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
