/*
 * Shows the user's profile from intent extras: head image URL, phone number and department.
 * Tapping the photo row opens a single-photo picker. The chosen file is compressed, uploaded
 * through QiniuUploadManager, and the returned URL is sent to the server by
 * ChangeUserInfoPresenter. The phone row opens a rebind screen whose result updates the shown
 * number. Successful changes set RESULT_OK so the calling screen knows the profile changed.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.imageloader.ImageLoaderUtil;
import com.zalvolin.enterprise.model.login.UserUpdateBean;
import com.zalvolin.enterprise.presenter.login.ChangeUserInfoPresenter;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.ui.activity.image.ImagePickActivity;
import com.zalvolin.enterprise.upload.QiniuUploadManager;
import com.zalvolin.enterprise.utils.BitmapUtil;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.view.HttpResponseView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.my_info_photo)
    ImageView myInfoPhoto;
    @BindView(R.id.my_info_photo_layout)
    LinearLayout myInfoPhotoLayout;
    @BindView(R.id.my_info_number)
    TextView myInfoNumber;
    @BindView(R.id.my_info_number_change)
    TextView myInfoNumberChange;
    @BindView(R.id.my_info_number_layout)
    LinearLayout myInfoNumberLayout;
    @BindView(R.id.my_info_depart_name)
    TextView myInfoDepartName;
    @BindView(R.id.my_info_depart_layout)
    LinearLayout myInfoDepartLayout;
    @BindView(R.id.my_info_pwd_change)
    TextView myInfoPwdChange;
    @BindView(R.id.my_info_pwd_layout)
    LinearLayout myInfoPwdLayout;

    /**
     * Starts as the extra passed in and is replaced by the uploaded URL before updateHeadImage
     * sends it.
     */
    private String headUrl;
    private String phoneNum;
    private String department;

    /**
     * Relies on views already bound, so it must run after ButterKnife.bind; missing extras leave
     * the fields null.
     */
    private void loadUserInfo(){
        setActionBarTitle(R.string.user_info);

        headUrl = getIntent().getStringExtra("head_url");
        phoneNum = getIntent().getStringExtra("phone_num");
        department = getIntent().getStringExtra("department");

        ImageLoaderUtil.loadLogoImage(this, myInfoPhoto, headUrl);
        myInfoNumber.setText(phoneNum);
        myInfoDepartName.setText(department);
    }

    /**
     * Tries to compress the picked image and falls back to the original path when compression
     * returns null. A null imgPath is passed on unchanged.
     */
    private void uploadHeadImage(String imgPath){

        if(imgPath != null){
            String path = BitmapUtil.compressImage(imgPath, 60, 60);
            if (path != null) {
                imgPath = path;
            }
        }

        // On success the chain continues into updateHeadImage, which closes the progress dialog.
        // On failure the dialog is closed here and the error is shown.
        QiniuUploadManager.getInstance().uploadPicture(this, new QiniuUploadManager.UploadPicCompletionListener() {
            @Override
            public void onUploadSuccess(String imgUrl) {
                headUrl = imgUrl;
                updateHeadImage();
            }

            @Override
            public void onUploadFailure(String error) {
                dimissProgressDialog();
                toast(error);
            }
        }, imgPath);

        // Both the upload failure path and the server response paths in updateHeadImage dismiss
        // this dialog.
        showProgressDialog("正在上传头像...", false);

    }


    /**
     * Limits the picker to one photo; the result comes back in onActivityResult under request code
     * 210.
     */
    private void pickPhoto() {
        Intent intent = new Intent(this, ImagePickActivity.class);
        intent.putExtra("max_photo_size", 1);
        intent.putExtra("from", 12);
        startActivityForResultWithAnim(intent, 210);
    }

    /**
     * The result arrives under request code 211 and carries the new number in the "phone_num"
     * extra.
     */
    private void startRebindMobile(){
        startActivityForResultWithAnim(new Intent(this, MyRebindMobileActivity.class), 211);
    }

    /**
     * Started without a result code, so a password change does not update this screen or its
     * result.
     */
    private void startChangePwd(){
        startActivity(new Intent(this, MyChangePwdActivity.class));
    }

    /**
     * Only head_img is set on the bean, so the request carries the new image URL and no other
     * profile fields.
     */
    private void updateHeadImage(){
        UserUpdateBean userUpload = new UserUpdateBean();
        userUpload.setHead_img(headUrl);

        RequestBody body = RequestUtil.toRequestBody(userUpload);
        ChangeUserInfoPresenter presenter = new ChangeUserInfoPresenter(this);
        presenter.init();
        // The view is attached before changeUserInfo is called so the response has a callback to
        // reach.
        presenter.attachView(new HttpResponseView<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                handleResponse(body);
            }

            @Override
            public void onError(String error) {
                dimissProgressDialog();
                toast(error);
            }

            private void handleResponse(ResponseBody body) {
                dimissProgressDialog();

                // The photo is reloaded from headUrl only after the server accepts it, so a failed
                // save keeps the old image.
                ImageLoaderUtil.loadLogoImage(MyInfoActivity.this, myInfoPhoto, headUrl);
                // Tells the launching activity the profile changed so it can refresh.
                setResult(RESULT_OK);
                toast("头像修改成功");
            }
        });
        presenter.changeUserInfo(body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The picker returns the chosen path as the "selectPhotos" string; an empty or missing
            // value skips the upload.
            case 210:
                //选取了照片，则上传
                if (resultCode == RESULT_OK) {
                    // data is read only when the result is RESULT_OK.
                    String selectPhotos = data.getStringExtra("selectPhotos");
                    if (!TextUtils.isEmpty(selectPhotos)) {
                        uploadHeadImage(selectPhotos);
                    }
                }
                break;
            case 211:
                // A cancelled rebind leaves both the shown number and this screen's result
                // unchanged.
                if(resultCode == RESULT_OK){

                    myInfoNumber.setText(data.getStringExtra("phone_num"));

                    setResult(RESULT_OK);  //通知上级activity回调
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Binding has to happen before loadUserInfo, which writes into the bound views.
        ButterKnife.bind(this);

        loadUserInfo();
    }

    /**
     * One handler serves four clickable rows; the binding class attaches a debounced listener to
     * each of these ids.
     */
    @OnClick({R.id.iv_back_action_bar, R.id.my_info_photo_layout, R.id.my_info_number_layout, R.id.my_info_pwd_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.my_info_photo_layout:
                pickPhoto();
                break;
            case R.id.my_info_number_layout:
                startRebindMobile();
                break;
            case R.id.my_info_pwd_layout:
                startChangePwd();
                break;
        }
    }

}
