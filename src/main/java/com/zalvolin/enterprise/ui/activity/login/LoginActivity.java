/*
 * Runs the login screen. On every edit, text watchers read the trimmed phone, password and verify
 * code and enable the login button only when all of them pass validation. A click sends a login
 * request, and loginCallback handles the result. When the error message contains a given code, a
 * picture verify code is fetched for the stored error sid and its row is shown; the next login
 * then sends that sid and code. On success, session and user data go to SPUtil and ACache, and the
 * user is sent to the company picker or the main screen. Separately, startup checks for a newer
 * APK, offers an update dialog, asks for storage permission, starts UpdateService, and installs
 * the file when a local "download_completed" broadcast arrives.
 */
package com.zalvolin.enterprise.ui.activity.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.App;
import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.download.utils.FileUtils;
import com.zalvolin.enterprise.model.login.LoginBean;
import com.zalvolin.enterprise.model.login.LoginParam;
import com.zalvolin.enterprise.model.update.UpdateApk;
import com.zalvolin.enterprise.net.MD5Encrypt;
import com.zalvolin.enterprise.presenter.login.GetPicVCodePresenter;
import com.zalvolin.enterprise.presenter.login.LoginPresenter;
import com.zalvolin.enterprise.presenter.update.UpdateApkPresenter;
import com.zalvolin.enterprise.presenter.update.UpdateService;
import com.zalvolin.enterprise.ui.activity.base.BaseActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.utils.ACache;
import com.zalvolin.enterprise.utils.DateUtil;
import com.zalvolin.enterprise.utils.DialogUtilUpdate;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.ModelUtils;
import com.zalvolin.enterprise.utils.MyDialogUpdate;
import com.zalvolin.enterprise.utils.PermissionDialog;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.utils.TxtUtil;
import com.zalvolin.enterprise.utils.Utils;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Class description: 登录页面
 */
public class LoginActivity extends  BaseActivity implements TextWatcher {

    private static final String LOG_TAG = "LoginActivityClass";

    @BindView(R.id.img_logo_login)
    ImageView imgLogoLogin;
    @BindView(R.id.et_phone_login)
    EditText etPhoneLogin;
    @BindView(R.id.ib_login_name_clear)
    ImageButton ibLoginNameClear;
    @BindView(R.id.et_pwd_login)
    EditText etPwdLogin;
    @BindView(R.id.ib_pwd_eyes_login)
    ImageButton ibPwdEyesLogin;
    @BindView(R.id.rl_login_pvcode)
    RelativeLayout rlLoginPvcode;
    @BindView(R.id.et_login_pvcode)
    EditText etLoginPvcode;
    @BindView(R.id.iv_login_pvcode)
    ImageView ivLoginPvcode;
    @BindView(R.id.ll_login_form)
    LinearLayout llLoginForm;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txt_forget_pwd_login)
    TextView txtForgetPwdLogin;
    @BindView(R.id.txt_register_login)
    TextView txtRegisterLogin;
    @BindView(R.id.txt_login_bottom)
    TextView txtLoginBottom;
    @BindView(R.id.check_agreement)
    ImageView checkAgreement;
    @BindView(R.id.txt_login_protocol)
    TextView txtLoginProtocol;

    private boolean passwordVisible;//密码显示标志,true:显示，false:隐藏
    private LoginPresenter loginPresenter;//登录业务接口
    private GetPicVCodePresenter picVCodePresenter;//获取图形验证码业务接口
    private UpdateApkPresenter updateApkPresenter;//检查更新业务接口
    /**
     * updateLoginButton refreshes phoneNumber, password and verifyCode on every text change, and
     * login() reads these fields rather than the widgets. errorSid is assigned only in
     * loadPicVCode, so it stays null until a picture code has been requested.
     */
    private String phoneNumber,password,verifyCode,errorSid;

    /**
     * Push data from the launching intent, passed unchanged to whichever screen follows a
     * successful login.
     */
    private Bundle jpushBundle;

    /**
     * Watchers are attached before the cached number is written into the phone field, so that
     * setText fires afterTextChanged. That runs updateLoginButton, which sets the clear icon and
     * the login button state for the prefilled number.
     */
    private void init() {
        //设置监听器
        addTextWatchers();
        //获取传递过来的极光推送数据
        jpushBundle = getIntent().getBundleExtra("jpush");
        //获取已缓存的登录手机号
        phoneNumber = (String) SPUtil.getValue("mobile_number",null);
        if (phoneNumber != null) {
            etPhoneLogin.setText(phoneNumber);
            etPhoneLogin.setSelection(phoneNumber.length());
        }
        loginPresenter = new LoginPresenter(this);
        loginPresenter.init();
        // loginCallback is a field initializer, so it already exists when attached here.
        // checkUpdate is started on every creation of this screen.
        loginPresenter.attachView(loginCallback);//登录回调接口
        checkUpdate();//检查更新
    }

   //6.0权限请求
    private void requestPermission(int permissionType, String permission) {
        // The request code passed here is what PermissionGen uses to pick the annotated callback;
        // the update flow always uses 101, which matches sdSuccess and sdFail.
        PermissionGen.with(this)
                .addRequestCode(permissionType)
                .permissions(permission)
                .request();
    }

    //6.0权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionGen, which invokes the @PermissionSuccess or
        // @PermissionFail method whose requestCode matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //申请失败回调
    @PermissionFail(requestCode = 101)
    public void sdFail() {
        // On denial, an explanatory dialog is shown and no download starts.
        PermissionDialog.showPermissionDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,R.string.permission_sd);
    }

    //申请成功回调，启动在线升级Service
    @PermissionSuccess(requestCode = 101)
    public void sdSuccess() {
        // Checks the permission again before starting the download service, so the service starts
        // only if storage access really is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            startUpdateService();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // On devices where ModelUtils.isHuawei() is true and the API level is 27 or higher, the
        // password field becomes plain text input and masking is done only through the
        // transformation method, which is also what togglePasswordVisibility switches.
        boolean isHuaWeiP20 = ModelUtils.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
        if (isHuaWeiP20) {
            etPwdLogin.setInputType(InputType.TYPE_CLASS_TEXT);
            etPwdLogin.setTransformationMethod(PasswordTransformationMethod.getInstance());//掩码隐藏密码
        }
        // init touches bound views, so it must run after ButterKnife.bind.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // picVCodePresenter is created only when a picture code was requested, so it may still be
        // null here.
        stopPresenter(loginPresenter, picVCodePresenter, updateApkPresenter);
        // Removes the receiver that checkUpdate registered during init.
        unregisterDownloadReceiver();
    }

    @OnClick({R.id.ib_login_name_clear, R.id.ib_pwd_eyes_login, R.id.iv_login_pvcode,
            R.id.btn_login, R.id.txt_login_bottom, R.id.check_agreement, R.id.txt_forget_pwd_login,
            R.id.txt_register_login,R.id.img_logo_login,R.id.txt_login_protocol})
    public void onViewClicked(View view) {
        Intent intent = null;
        // The agreement check, bottom text and logo ids are bound but fall through without action.
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.txt_forget_pwd_login:
                intent = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_register_login:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_login_name_clear:
                etPhoneLogin.setText("");
                break;
            case R.id.ib_pwd_eyes_login:
                togglePasswordVisibility(etPwdLogin);
                break;
            case R.id.iv_login_pvcode:
                // Stops any earlier picture code request before starting a new one with the same
                // presenter.
                stopPresenter(picVCodePresenter);
                loadPicVCode();
                break;
            case R.id.check_agreement:
                break;
            case R.id.txt_login_bottom:
                break;
            case R.id.img_logo_login:
                break;
            case R.id.txt_login_protocol:
                intent = new Intent(this, MyWebActivity.class);
                intent.putExtra("web_title","成控用户协议");
                intent.putExtra("web_url","http://file.app.example/SuccessControlAgreement.html");
                startActivity(intent);
                break;

        }
    }

    //切换密码显示与隐藏
    private void togglePasswordVisibility(EditText etPassword) {
        // passwordVisible starts false, matching the masked field; each call flips the
        // transformation, the flag and the eye icon together.
        if (passwordVisible) {//显示
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
            ibPwdEyesLogin.setImageResource(R.mipmap.pwd_invisible);
        } else {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisible = true;
            ibPwdEyesLogin.setImageResource(R.mipmap.pwd_visible);
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        Editable text = etPassword.getText();
        etPassword.setSelection(text.length());
    }

    /**
     * An empty message is ignored. Any message containing "20006" also triggers a picture code
     * load, which only happens if an error sid is stored.
     */
    private void handleError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
            if (msg.contains("20006")) {
                loadPicVCode();
            }
        }
    }

    //加载图形验证码接口
    private void loadPicVCode(){
        // With no stored error sid, nothing is requested and the code row stays hidden, so login
        // continues without a verify code.
        errorSid = (String) SPUtil.getValue("error_sid","");
        if (TextUtils.isEmpty(errorSid)){
            return;
        }
        // The presenter is created once and reused, but init and attachView run on every load, so
        // each refresh attaches a fresh callback.
        if (picVCodePresenter == null) {
            picVCodePresenter = new GetPicVCodePresenter(this);
        }
        picVCodePresenter.init();
        picVCodePresenter.attachView(new HttpResponseView<ResponseBody>() {
            public void handleResponse(ResponseBody data) {
                // The body stream is decoded into a Bitmap before the body is closed.
                InputStream stream = data.byteStream();
                Bitmap bitmap = BitmapFactory.decodeStream(stream);//使用Bitmap显示
                data.close();
                // The row is made visible before updateLoginButton runs, so from then on the
                // button also requires a non-empty verify code.
                rlLoginPvcode.setVisibility(View.VISIBLE);
                updateLoginButton();
                ivLoginPvcode.setImageBitmap(bitmap);
            }
            @Override
            public void onSuccess(ResponseBody data) {
                handleResponse(data);
            }
            @Override
            public void onError(String msg) {
                toast(msg);
            }
        });
        picVCodePresenter.getPicVerifyCode(errorSid);
    }

    //安装APK
    private void installApk(String fileName) {
        // The APK is expected in the public Downloads directory under the file name reported by
        // the download broadcast.
        Intent i = FileUtils.getApkFileIntent(this,
                new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), fileName));
        startActivity(i);
    }

    //添加文本监听器
    private void addTextWatchers() {
        etPhoneLogin.addTextChangedListener(this);
        etPwdLogin.addTextChangedListener(this);
        etLoginPvcode.addTextChangedListener(this);
    }

    //设置登录按钮可用性&手机号角标隐藏显示
    private void updateLoginButton() {
        // Besides enabling the button, this keeps the shared fields current for login(); clearing
        // the phone field hides the clear icon.
        phoneNumber = etPhoneLogin.getText().toString().trim();
        if (phoneNumber.length() > 0){
            ibLoginNameClear.setVisibility(View.VISIBLE);
        }else {
            ibLoginNameClear.setVisibility(View.GONE);
        }
         password = etPwdLogin.getText().toString().trim();
         verifyCode = etLoginPvcode.getText().toString().trim();

        // The code row's visibility decides which rule applies. Example: with a valid phone and
        // password and the row hidden, the button is enabled; once the row is shown with an empty
        // code, it stays disabled until a character is typed.
        boolean hasLoadPVCode = rlLoginPvcode.getVisibility() == View.VISIBLE;
        boolean isValidPhone = !hasLoadPVCode && TxtUtil.isValidPhone(phoneNumber) && TxtUtil.isValidPassword(password);
        boolean isValidPwCode = hasLoadPVCode && TxtUtil.isValidPhone(phoneNumber) && TxtUtil.isValidPassword(password)
                && !TextUtils.isEmpty(verifyCode);//含有图形验证码，需要验证图形验证码
        boolean isValid = isValidPhone || isValidPwCode;
        if (isValid) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    // EditText事件监听
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignore
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ignore
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 刷新登录按钮状态
        updateLoginButton();
    }

    //登录接口
    private HttpResponseView<LoginBean> loginCallback = new HttpResponseView<LoginBean>() {
        @Override
        public void onSuccess(LoginBean data) {
            handleLoginBean(data);
        }
        @Override
        public void onError(String msg) {
            dimissProgressDialog();
            handleError(msg);
        }
        // The cached number saved here is what init prefills next time. The push alias, tag and
        // registration id are removed, and the fragment page is reset to 0.
        private void handleLoginBean(LoginBean loginBean) {
            dimissProgressDialog();
            //登录成功后清除推送的别名，标签，id
            SPUtil.removeValue("jalias");
            SPUtil.removeValue("jtag");
            SPUtil.removeValue("registration_id");
            SPUtil.putValue("fragment_page", 0);
            SPUtil.putValue("mobile_number", phoneNumber);
            if (loginBean.getRsp_login_user() != null) {
                String staff_name = loginBean.getRsp_login_user().getStaff_name();
                String account_id = loginBean.getRsp_login_user().getId();
                SPUtil.putValue("login_name", staff_name);
                SPUtil.putValue("login_id", account_id);
            }
            SPUtil.putValue("session_id", loginBean.getSession_id());
            Intent intent = new Intent();
            if (jpushBundle != null) {
                intent.putExtra("jpush", jpushBundle);
            }
            // 存储企业列表
            ACache.get(App.getContext()).put("enterprise", (Serializable) loginBean.getEnterprise_list());
            ACache.get(App.getContext()).put(phoneNumber,loginBean.getRsp_login_user());
            // With more than one enterprise, the user goes to SelectCompanyActivity with the list,
            // and "is_login" is not set here. With one or none, "is_login" and the company name
            // are stored and the ids are passed to MainActivity.
            if (loginBean.getEnterprise_list().size() > 1) {//多个企业，去选择企业界面
                intent.setClass(LoginActivity.this, SelectCompanyActivity.class);
                intent.putExtra("enterprise",(Serializable) loginBean.getEnterprise_list());
            } else {
                SPUtil.putValue("is_login",true);
                SPUtil.putValue("company",loginBean.getEnterprise_name());
                intent.setClass(LoginActivity.this, MainActivity.class);
                intent.putExtra("enterprise_id", loginBean.getEnterprise_id());
                intent.putExtra("staff_id", loginBean.getStaff_id());
                intent.putExtra("account_id",loginBean.getAccount_id());
            }
            intent.putExtra("from_login", true);
            startActivity(intent);
            RequestUtil.toJson(loginBean);
            // This screen is closed after the next one starts, so back does not return to login.
            finishBySelf();
            return;
        }
    };

    /**
     * 发起登录接口，若返回需要图形验证码，则获取图形验证码，
     * 若返回不需要图形验证码。则直接进行首页跳转
     */
    private void login() {
        // Builds the request from fields that updateLoginButton filled in, so it depends on the
        // button having been enabled through that method.
        LoginParam loginParam = new LoginParam();
        loginParam.setUser_name(phoneNumber);
        loginParam.setApp_type("1");
        loginParam.setType(1);
        // Only the MD5Encrypt result of the trimmed password is placed in the request.
        String encryptedPassword = MD5Encrypt.encrypt(password);
        loginParam.setPassword(encryptedPassword);

        //是否含有图形验证码
        if (!TextUtils.isEmpty(errorSid) && !TextUtils.isEmpty(verifyCode)) {
            loginParam.setS_id(errorSid);
            loginParam.setVerify_code(verifyCode);
        }
        showProgressDialog("登录中...");
        RequestBody body = RequestUtil.toRequestBody(loginParam);
        loginPresenter.login(body);
        //TalkingData统计事件，参数1为上下文，参数2为自定义事件Id
        TCAgent.onEvent(this,"登录");
    }

    //检查是否有新版本
    private void checkUpdate() {
        // The receiver is registered before any update is offered, so a download that finishes
        // while this screen is alive reaches downloadReceiver.
        registerDownloadReceiver();
        updateApkPresenter = new UpdateApkPresenter(this);
        updateApkPresenter.init();
        final int curVersionCode = Utils.getVersionCode(this);
        updateApkPresenter.attachView(new HttpResponseView<UpdateApk>() {
            public void handleUpdate(UpdateApk updateApk) {
                String versionCode = updateApk.getVersion_code();
                // Appending "" turns the value into a string, so the forced check below compares
                // against "1" whatever type getIs_force returns.
                String isForce = updateApk.getIs_force() +"";
                String updateDate = DateUtil.getTodayDate();
                String oldUpdateDate = (String) SPUtil.getValue("update_date", "");
                LogUtil.info(LOG_TAG, "vcode " + versionCode + " curCode:" + curVersionCode +
                        " updateDate:" + updateDate);
                // An empty version code ends handling with no dialog and no toJson call.
                if(TextUtils.isEmpty(versionCode)){
                    return;
                }
                // If parsing fails, the value stays -1, which is below any real current version,
                // so no dialog appears.
                int sversionCode = -1;//接口返回的版本号
                try {
                    sversionCode = Integer.parseInt(versionCode);
                }catch (Exception e){
                    LogUtil.error(LOG_TAG,"update versioncode error:"+ e.toString());
                }

                // A dialog is shown only for a newer server version. Example: server "35", current
                // 34, not forced, last prompt on an earlier day: the dialog is shown and today's
                // date is saved. A second check the same day shows nothing unless forced is "1".
                if (sversionCode > curVersionCode &&
                        (isForce.equals("1") || !updateDate.equals(oldUpdateDate))) {
                    //记录提醒日期，非强制更新每天只提醒一次
                    SPUtil.putValue("update_date", updateDate);
                    // Turns literal backslash-n sequences in the note into real line breaks.
                    String content = updateApk.getVersion_note().replaceAll("\\\\n", "\n");
                    String versionName = updateApk.getVersion_name();
                    String apkSize = updateApk.getPkg_size();
                    LogUtil.info(LOG_TAG, "update apksize:" + apkSize);
                    String msg = "更新内容：\n" + content + "\n版本号：" + versionName;
                    // The size is read as kilobytes and anything after the last dot is dropped.
                    // Example: "2048.7" becomes 2048, which is at least 1024, so 2048/1024 = 2.0
                    // is shown as "2.0MB"; "512" is shown as "512KB".
                    if (!TextUtils.isEmpty(apkSize)) {//转换为KB或MB显示
                       if(apkSize.contains(".")){
                           apkSize = apkSize.substring(0,apkSize.lastIndexOf("."));
                       }
                        // Stored on the activity because startUpdateService reads it later, after
                        // the permission result.
                        LoginActivity.this.apkSize = Long.parseLong(apkSize);
                        if (LoginActivity.this.apkSize >= 1024) {
                            double sizeMb = (double) LoginActivity.this.apkSize / 1024;
                            DecimalFormat df = new DecimalFormat("#.0");
                            msg += "\n安装包大小：" + df.format(sizeMb) + "MB";
                        } else {
                            msg += "\n安装包大小：" + apkSize +"KB";
                        }
                    }
                    // The file name is the text after the last slash. Example: a path ending in
                    // "/pkg/app.apk" gives "app.apk".
                    downloadUrl = updateApk.getDownload_path();
                    downloadFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1,
                            downloadUrl.length());
                    LogUtil.info(LOG_TAG, "update msg:" + msg);
                    LogUtil.info(LOG_TAG, "sversionCode: " + sversionCode + "curVersionCode:" + curVersionCode);
                        // Both branches use the same listener; only the forced one passes true to
                        // showDialog. Confirm goes through the 101 permission request, which
                        // starts the download in sdSuccess.
                        if (isForce.equals("1")){//强制更新
                            DialogUtilUpdate.showDialog(LoginActivity.this, msg, true, new MyDialogUpdate.ButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    requestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                                @Override
                                public void onCancelClick() {
                                    DialogUtilUpdate.dismissDialog();
                                    TCAgent.onEvent(LoginActivity.this,"取消在线升级");
                                }
                            });
                        }else {//非强制更新
                            DialogUtilUpdate.showDialog(LoginActivity.this, msg, new MyDialogUpdate.ButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    requestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                                @Override
                                public void onCancelClick() {
                                    DialogUtilUpdate.dismissDialog();
                                    TCAgent.onEvent(LoginActivity.this,"取消在线升级");
                                }
                            });
                        }
                }
                RequestUtil.toJson(updateApk);
            }
            @Override
            public void onSuccess(UpdateApk updateApk) {
                handleUpdate(updateApk);
            }
            @Override
            public void onError(String msg) {
                LogUtil.error(LOG_TAG, msg);
            }
        });
        // Sends the current version code as a string, along with fixed arguments.
        updateApkPresenter.checkUpdate(curVersionCode + "", "2", "1");
    }

    //在线升级
    String downloadUrl;
    String downloadFileName;
    long apkSize = 0;

    /**
     * Closes the update dialog and passes the size in bytes to the service. Example: apkSize 2048
     * gives a "size" extra of 2048 * 1024 = 2097152.
     */
    private void startUpdateService() {
        DialogUtilUpdate.dismissDialog();
        Intent intent = new Intent(this,UpdateService.class);
        intent.putExtra("url",downloadUrl);
        intent.putExtra("fileName",downloadFileName);
        intent.putExtra("size",apkSize * 1024);
        startService(intent);
        LogUtil.info(LOG_TAG, "url:"+downloadUrl+" fileName:"+downloadFileName);
        //TalkingData统计事件，参数1为上下文，参数2为自定义事件Id
        TCAgent.onEvent(this,"在线升级");
    }



    private LocalBroadcastManager localBroadcastManager;

    /**
     * On API 26 and above, a missing install-from-unknown-sources grant leads to a dialog whose
     * "设置" button opens settings, and installation waits for onActivityResult. Otherwise, and on
     * older versions, installApk runs at once.
     */
    private void checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 检查是否有安装应用权限
            boolean installPermission = getPackageManager().canRequestPackageInstalls();
            if (!installPermission) {
                new AlertDialog.Builder(this).setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    openUnknownSourcesSettings();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                // 有安装应用权限
                installApk(downloadedApkName);
            }
        } else {
            installApk(downloadedApkName);
        }
    }

    /**
     * The request code 105 used here is the one onActivityResult checks before installing.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {
        // 注意这个是8.0新API
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, 105);
    }

    /**
     * Set by downloadReceiver from the broadcast extra and read on both install paths.
     */
    private String downloadedApkName;//已下载文件的文件名

    // 安装应用权限
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Installation resumes only if the settings screen returns RESULT_OK; otherwise nothing
        // happens until the next download broadcast.
        if (requestCode == 105) {//在线升级走安装
            if (resultCode == RESULT_OK){
                installApk(downloadedApkName);
            }
        }
        LogUtil.info(LOG_TAG, "requestCode " + requestCode + " resultCode " + resultCode);
    }

    /**
     * Reacts only to the "download_completed" action, which is also the only action in the filter
     * registered below.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("download_completed")) {//下载完成，接收广播
                downloadedApkName = intent.getStringExtra("download_file_name");
                checkInstallPermission();
            }
        }
    };

    //注册下载接收器
    private void registerDownloadReceiver() {
        // Registration goes through LocalBroadcastManager, so only broadcasts sent locally within
        // this app reach the receiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("download_completed");
        localBroadcastManager.registerReceiver(downloadReceiver, intentFilter);
    }

    //注销下载接收器
    private void unregisterDownloadReceiver() {
        // The null check covers destruction before checkUpdate has registered the receiver.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the screen is finished through the base class method
        // without an animation.
        super.onBackPressed();
        super.finishWithoutAnim();
    }
}
