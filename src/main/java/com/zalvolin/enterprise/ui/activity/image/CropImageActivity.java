/*
 * Shows the image whose path arrives in the "selectPhotos" extra in a crop view locked to a
 * square, then returns the result to the caller. On confirm, the cropped bitmap is saved through
 * BitmapUtil.saveBitmap, and the saved path goes back under the same "selectPhotos" key with
 * RESULT_OK. The back arrow returns RESULT_CANCELED. Either button then finishes the activity.
 */
package com.zalvolin.enterprise.ui.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edmodo.cropper.CropImageView;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.utils.BitmapUtil;

public class CropImageActivity extends BaseActivity {
    @BindView(R.id.img_action_bar_back)
    ImageView imgActionBarBack;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.include)
    LinearLayout include;
    @BindView(R.id.crop_image_view)
    CropImageView cropImageView;
    @BindView(R.id.scrollview)
    LinearLayout scrollview;

    private String selectedPhotoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // Binding has to follow setContentView so the annotated views exist before setupCropView
        // uses them.
        ButterKnife.bind(this);
        setupCropView();
    }

    private void setupCropView() {
        setActionBarTitle("图片裁剪");
        tvConfirm.setEnabled(true);
        selectedPhotoPath = getIntent().getStringExtra("selectPhotos");
        cropImageView.setImageBitmap(BitmapUtil.getBitmapFromPath(selectedPhotoPath));
        cropImageView.setGuidelines(1);
        // With a fixed ratio, the 10:10 set on the next line keeps the crop box square while the
        // user drags it.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(10, 10);
    }

    @OnClick({R.id.img_action_bar_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_bar_back:
                setResult(RESULT_CANCELED);
                break;
            case R.id.tv_confirm:
                String pathFromBitmap = BitmapUtil.saveBitmap(cropImageView.getCroppedImage());
                Intent confirmCropIntent = new Intent();
                // The output uses the input's key, so a caller that cropped a picked photo can
                // forward this intent unchanged.
                confirmCropIntent.putExtra("selectPhotos", pathFromBitmap);
                setResult(RESULT_OK, confirmCropIntent);
                break;
            default:
                // An unknown id returns before finish, so the activity stays open.
                return;
        }
        finish();
    }
}
