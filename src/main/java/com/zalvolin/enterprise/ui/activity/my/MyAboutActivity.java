/*
 * Shows the About screen with the app version, a service phone row, an email row and a
 * user-agreement link, and routes all taps through onViewClicked. Tapping the phone row opens a
 * confirmation dialog. Confirming asks for CALL_PHONE through PermissionGen under request code
 * 100. The framework's result is forwarded back to PermissionGen, which calls the matching success
 * or failure method: one places the call, the other explains the missing permission. Two logo taps
 * within 500 ms turn on logging, and in debug builds the version row opens an H5 test screen.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.ui.activity.test.H5TestActivity;
import com.zalvolin.enterprise.utils.AppUtil;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.MyDialog;
import com.zalvolin.enterprise.utils.PermissionDialog;
import com.zalvolin.enterprise.utils.Utils;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MyAboutActivity extends BaseActivity {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.my_about_version)
    TextView myAboutVersion;
    @BindView(R.id.my_about_version_input)
    TextView myAboutVersionInput;
    @BindView(R.id.my_about_service_phone)
    TextView myAboutServicePhone;
    @BindView(R.id.my_about_service_phone_input)
    TextView myAboutServicePhoneInput;
    @BindView(R.id.my_about_email)
    TextView myAboutEmail;
    @BindView(R.id.my_about_email_input)
    TextView myAboutEmailInput;
    @BindView(R.id.my_about_service_law)
    TextView myAboutServiceLaw;
    /**
     * Time in milliseconds of the last logo tap that opened a double-tap window. It starts at 0,
     * so the first tap only ever records the time.
     */
    private long lastClickTime;

    /**
     * 显示拨打电话的确认对话框
     */
    private void showCallConfirmDialog() {
        DialogUtil.showDialog(this, "确定拨打电话0000-00000000？", "确定", "取消",
                new MyDialog.ButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        DialogUtil.dismissDialog();
                        // The dialog is dismissed first so it is gone before the permission prompt
                        // appears. Code 100 must match the @PermissionSuccess and @PermissionFail
                        // annotations below, or neither handler runs.
                        requestCallPermission(100, Manifest.permission.CALL_PHONE);
                    }

                    @Override
                    public void onNegativeClick() {
                        DialogUtil.dismissDialog();
                    }
                });
    }

    /**
     * Only starts the request. The outcome comes back through onRequestPermissionsResult, which
     * hands it to PermissionGen for dispatch.
     */
    private void requestCallPermission(int requestCode, String permission) {
        PermissionGen.with(this).addRequestCode(requestCode).permissions(permission).request();
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // ACTION_CALL dials at once without going through the dialer, so it needs CALL_PHONE.
        // Without the permission the method does nothing and no analytics event is sent.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager
                .PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:0000-00000000");
            intent.setData(data);
            startActivity(intent);
            TCAgent.onEvent(this, "拨打电话");
        }
    }

    @PermissionFail(requestCode = 100)
    public void callPhoneFail() {
        // Runs when CALL_PHONE is denied for request 100 and shows a dialog built from the
        // permission name and the R.string.permission_phone text.
        PermissionDialog.showPermissionDialog(this, Manifest.permission.CALL_PHONE, R.string.permission_phone);
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhoneSuccess() {
        // Checks the permission again before calling, and callPhone repeats the same check, so a
        // call is placed only when the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager
                .PERMISSION_GRANTED) {
            callPhone();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_about);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.my_about_title);
        // The version text comes from Utils.getVersionName and is set once each time the activity
        // is created.
        myAboutVersionInput.setText(Utils.getVersionName(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding PermissionGen never sees the result, and the annotated success
        // and failure methods never run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.iv_back_action_bar, R.id.my_about_version_input, R.id.my_about_service_phone_input, R.id
            .my_about_service_law, R.id.img_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_about_version_input:
                // Opens the test screen only when AppUtil.isDebug() returns true; otherwise the
                // tap does nothing.
                if (AppUtil.isDebug()) {
                    startActivity(new Intent(this, H5TestActivity.class));
                }
                break;
            case R.id.img_logo:
                // Double-tap check, for example: a tap at 10000 ms stores 10000, and a tap at
                // 10300 gives 300 < 500, which enables logging. If the second tap came at 10600
                // instead, 600 is not below 500, so the window restarts at 10600. The time is not
                // reset after logging is enabled, so more quick taps show the toast again.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    LogUtil.setEnabled(true);
                    toast("已开启调试模式");
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.my_about_service_phone_input:
                showCallConfirmDialog();
                break;
            case R.id.my_about_service_law:
                // Opens the agreement in MyWebActivity, passing its address and title as the
                // web_url and web_title extras.
                Intent intent = new Intent(this, MyWebActivity.class);
                intent.putExtra("web_url", "http://files.example/SuccessControlAgreement.html");
                intent.putExtra("web_title", "用户协议");
                startActivity(intent);
                break;
        }
    }
}
