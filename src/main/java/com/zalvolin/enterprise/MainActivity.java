/*
 * Main screen with three tabs whose fragments are created on first use, shown one at a time and
 * remembered under "fragment_page" in SPUtil. On creation it may pass login data to a web page
 * through a JS bridge, sets push registration, tags and alias, opens a message from a "jpush"
 * bundle and asks the server for a newer version. The update flow runs through shared fields. The
 * server response fills downloadUrl, downloadFileName and fileSize, and granted storage permission
 * starts UpdateService with them. A local "download_completed" broadcast then sets apkFileName,
 * after which install permission and the APK's package and signature are checked.
 */
package com.zalvolin.enterprise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.enterprise.common.Constants;
import com.zalvolin.enterprise.download.utils.FileUtils;
import com.zalvolin.enterprise.html.ResultBean;
import com.zalvolin.enterprise.html.UserBean;
import com.zalvolin.enterprise.jpush.TagAliasOperatorHelper;
import com.zalvolin.enterprise.model.msg.MsgReadBean;
import com.zalvolin.enterprise.model.update.UpdateApk;
import com.zalvolin.enterprise.presenter.msg.MsgHandlePresenter;
import com.zalvolin.enterprise.presenter.update.UpdateApkPresenter;
import com.zalvolin.enterprise.presenter.update.UpdateService;
import com.zalvolin.enterprise.ui.activity.msg.MsgManager;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.ui.fragment.main.ApplicationFragment;
import com.zalvolin.enterprise.ui.fragment.main.MainFragment2;
import com.zalvolin.enterprise.ui.fragment.main.MyFragment;
import com.zalvolin.enterprise.utils.AppUtil;
import com.zalvolin.enterprise.utils.DateUtil;
import com.zalvolin.enterprise.utils.DialogUtilUpdate;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.MyDialogUpdate;
import com.zalvolin.enterprise.utils.PermissionDialog;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.utils.ScreenUtil;
import com.zalvolin.enterprise.utils.Utils;
import com.zalvolin.enterprise.view.HttpConnectView;
import com.zalvolin.enterprise.view.HttpResponseView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The fragment now shown, which the show methods compare against to skip a tab that is already
     * on screen. It is null until the first show.
     */
    protected Fragment currentFragment;
    private MainFragment2 mainFragment;
    private ApplicationFragment applicationFragment;
    private MyFragment myFragment;
    LocalBroadcastManager localBroadcastManager;
    private Bundle jpushBundle;
    private MsgHandlePresenter msgHandlePresenter;
    /**
     * The update response fills these fields and startUpdateService reads them once storage
     * permission is granted. fileSize is the package size in kilobytes; it keeps its previous
     * value, initially 0, when a response has no size.
     */
    String downloadUrl;
    String downloadFileName;
    long fileSize = 0;
    /**
     * File name taken from the download-completed broadcast and looked up in the public Downloads
     * folder by installApk. It must be set before checkInstallPermission or the 105 result in
     * onActivityResult triggers an install.
     */
    private String apkFileName;

    @BindView(R.id.content_main)
    FrameLayout contentMain;
    @BindView(R.id.rb_get_order_main)
    RadioButton rbGetOrderMain;
    @BindView(R.id.rb_my_order_main)
    RadioButton rbMyOrderMain;
    @BindView(R.id.rb_my_main)
    RadioButton rbMyMain;
    @BindView(R.id.radio_group_main)
    RadioGroup radioGroupMain;
    /**
     * Registered on the LocalBroadcastManager in checkUpdate and removed in onDestroy. The filter
     * only lets the "download_completed" action through, so getAction is non-null here.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("download_completed")) {
                apkFileName = intent.getStringExtra("download_file_name");
                checkInstallPermission();
            }
        }
    };

    /**
     * Runs after initFragmentPage in onCreate. Setting the foreground flag here, after the tab was
     * chosen, is what makes the first launch show the home tab while later recreations restore the
     * saved tab.
     */
    private void initialize() {
        openLoginPage();

        if (!App.getInstance().isInForeground()) {
            App.getInstance().setInForeground(true);
        }

        //初始化消息推送
        initPush();
        checkUpdate();

        //消息处理
        jpushBundle = this.getIntent().getBundleExtra("jpush");
        if (null != jpushBundle) {
            handlePushMessage(jpushBundle);
        }
    }

    /**
     * PermissionGen reports the outcome by calling this activity's methods annotated with the same
     * request code, here sdSuccess or sdFail for 101. onRequestPermissionsResult must forward
     * results for that to happen.
     */
    final void requestStoragePermission(int requestCode, String permission) {
        PermissionGen.with(this)
                .addRequestCode(requestCode)
                .permissions(permission)
                .request();
    }

    /**
     * Reads _id and _url from the push's JSON extra; a missing key makes JSONObject.get throw
     * JSONException, which is only logged. The message is marked read before the URL check, so a
     * push without a URL is still marked read but opens nothing.
     */
    private void handlePushMessage(Bundle bundle) {
        try {
            // Flags the message list as changed before any parsing, so the flag is raised even
            // when the JSON is bad.
            MsgManager.getInstance().notifyMsgChanged(true);

            JSONObject jb = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            String msgId = (String) jb.get("_id");
            String type = (String) jb.get("_type");
            String url = (String) jb.get("_url");

            //打开消息详情时，将消息标记为已读
            markMessageRead(msgId);

            if (TextUtils.isEmpty(url)) {
                LogUtil.error("MainActivity", "url为空，无法打开");
                return;
            }
            //打开消息详情
            Intent intent = new Intent(this, MyWebActivity.class);
            // MyWebActivity receives the page title ("message details") and the pushed URL.
            intent.putExtra("web_title", "消息详情");
            intent.putExtra("web_url", url);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("MainActivity", e.toString());
        }
    }

    /**
     * Hides every created fragment that is currently visible. The caller shows its target
     * afterwards in the same transaction, so the later show wins even if the target was just
     * hidden.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (null != mainFragment) {
            if (mainFragment.isVisible()) {
                transaction.hide(mainFragment);
            }
        }
        if (null != applicationFragment) {
            if (applicationFragment.isVisible()) {
                transaction.hide(applicationFragment);
            }
        }
        if (null != myFragment) {
            if (myFragment.isVisible()) {
                transaction.hide(myFragment);
            }
        }
    }

    /**
     * Sends a read request carrying a one-element id list; an empty or null id sends nothing. The
     * presenter is created once and reused, but init and setView run on every call. Responses and
     * errors are only logged.
     */
    private void markMessageRead(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        if (null == msgHandlePresenter) {
            msgHandlePresenter = new MsgHandlePresenter(this);
        }
        msgHandlePresenter.init();
        msgHandlePresenter.setView(new HttpConnectView() {
            public void handleBody(ResponseBody body) {
                try {
                    LogUtil.info("MainActivity", body.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpError(String error) {
                LogUtil.error("MainActivity", error);
            }

            @Override
            public void onSuccess(Object response) {
                this.handleBody((ResponseBody) response);
            }

            @Override
            public void onConnectError(String connectError) {
                LogUtil.error("MainActivity", connectError);
            }
        });

        MsgReadBean inputBean = new MsgReadBean();
        List<String> idList = new ArrayList<>();
        idList.add(msgId);
        inputBean.setIds(idList);
        msgHandlePresenter.handleMsg(inputBean);
    }

    /**
     * Runs only when the starting intent carries from_login true. It builds a BridgeWebView in
     * code, loads a fixed page and calls the page's "login" handler with a ResultBean of code 1,
     * method "getUserInfo" and message "success". The payload carries the session id and user
     * agent from Constants, and the page's reply is only logged.
     */
    private void openLoginPage() {
        boolean isLogin = getIntent().getBooleanExtra("from_login", false);
        if (!isLogin) {
            return;
        }

        BridgeWebView webView = new BridgeWebView(this);
        webView.setDefaultHandler(new DefaultHandler());

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        webView.loadUrl("https://web.example/#/");

        UserBean user = new UserBean();
        user.setSessionId(Constants.getSessionId());
        user.setAppType(Constants.getUserAgent());
        ResultBean<UserBean> result = new ResultBean<>();
        result.setCode(1);
        result.setMethod("getUserInfo");
        result.setMessage("success");
        result.setT(user);
        webView.callHandler("login", RequestUtil.toJson(result), new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
                LogUtil.info("MainActivity", "===" + s);
            }
        });
    }

    /**
     * Looks the file up by name in the public Downloads folder and opens the installer only when
     * isSignedLikeThisApp accepts it. A rejected file is logged and left in place.
     */
    private void installApk(String apkFileName) {
        File apkFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), apkFileName);
        if (!isSignedLikeThisApp(apkFile)) {
            LogUtil.error("MainActivity", "apk package or signature mismatch: " + apkFileName);
            return;
        }
        Intent intent = FileUtils.getApkFileIntent(this, apkFile);
        startActivity(intent);
    }

    /**
     * Accepts the archive only when it parses, has this app's package name, carries at least one
     * signature and has a signature array equal, element by element in order, to the installed
     * app's. A failed lookup of the app's own package returns false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            // getPackageArchiveInfo returns null for a missing or unparsable file, and the check
            // below turns that into false.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Resumes a stopped push service only when the message preference, default true, allows it.
     * The registration id is saved once it is non-empty. Tags and alias are sent only while "jtag"
     * and "jalias" are absent from SPUtil.
     */
    private void initPush() {
        if (JPushInterface.isPushStopped(App.getContext())) {
            Boolean isPushMsgEnabled = (Boolean) SPUtil.getValue(SPUtil.msgEnabledKey, Boolean.TRUE);
            if (isPushMsgEnabled) {
                //启用推送服务
                JPushInterface.resumePush(App.getContext());
            }
        }

        // Stored only when non-empty, so an id not yet assigned is fetched again on a later
        // launch.
        if (SPUtil.getValue("registration_id", null) == null) {
            String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
            if (!TextUtils.isEmpty(registrationId)) {
                SPUtil.putValue("registration_id", registrationId);
                LogUtil.info("MainActivity", "registration id " + registrationId);
            }
        }

        //set tag
        if (SPUtil.getValue("jtag", null) == null) {
            // These intent extras may be null and are then skipped. Dashes are stripped before
            // tagging, so "ab-12-cd" becomes "ab12cd".
            String enterpriseId = getIntent().getStringExtra("enterprise_id");
            String staffId = getIntent().getStringExtra("staff_id");
            String userId = getIntent().getStringExtra("account_id");

            Set<String> tagSet = new HashSet<>();
            tagSet.add("Android");
            if (null != enterpriseId) {
                tagSet.add(enterpriseId.replaceAll("-", ""));
            }
            if (null != staffId) {
                tagSet.add(staffId.replaceAll("-", ""));
            }
            if (null != userId) {
                tagSet.add(userId.replaceAll("-", ""));
            }
            // Build type, package name and several fixed values are added as tags alongside the
            // ids.
            tagSet.add(AppUtil.isDebug() ? "debug" : "release");
            tagSet.add("com.zalvolin.enterprise");
            tagSet.add("1.0.11");
            tagSet.add("11");
            tagSet.add("eam");

            // filterValidTags drops tags the push library would reject before the set is sent. The
            // HashSet has already collapsed duplicates, such as two equal ids.
            Set<String> set = JPushInterface.filterValidTags(tagSet);
            TagAliasOperatorHelper.getInstance().setTags(1, set);
        }

        //set alias
        if (SPUtil.getValue("jalias", null) == null) {
            // The alias is the stored mobile number, empty when none is saved, and is set only
            // while messages are enabled.
            Boolean isPushMsgEnabled = (Boolean) SPUtil.getValue(SPUtil.msgEnabledKey, Boolean.TRUE);
            if (isPushMsgEnabled) {
                String alias = (String) SPUtil.getValue("mobile_number", "");
                TagAliasOperatorHelper.getInstance().setAlias(2, alias);
            }
        }
    }

    //检查更新，注册下载完成广播
    private void checkUpdate() {
        // The receiver is registered before the request so that a download started from the dialog
        // can report completion; onDestroy removes it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(downloadReceiver, new IntentFilter("download_completed"));
        UpdateApkPresenter presenter = new UpdateApkPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView() {
            // curVersionCode is read once, when the listener is created, and compared with the
            // server's code in handleUpdateResponse.
            MainActivity activity = MainActivity.this;
            int curVersionCode = Utils.getVersionCode(activity);

            @Override
            public void onSuccess(Object response) {
                this.handleUpdateResponse((UpdateApk) response);
            }

            @Override
            public void onError(String msg) {
                LogUtil.info("MainActivity", msg);
            }

            // Shows the update dialog only when the server's version code is greater than this
            // build's. A forced update (is_force 1) is shown on every check; otherwise it appears
            // at most once per day, because today's date is stored in "update_date" before the
            // dialog opens.
            public void handleUpdateResponse(UpdateApk response) {
                String sversionCode = response.getVersion_code();
                String sflag = "" + response.getIs_force();
                String nowadays = DateUtil.getTodayDate();
                String lastUpdateDate = (String) SPUtil.getValue("update_date", "");

                LogUtil.info("MainActivity", "vcode " + sversionCode + " updateDate:" + nowadays);
                // A missing version code means there is nothing to compare, so no dialog is shown.
                if (TextUtils.isEmpty(sversionCode)) {
                    return;
                }

                // An unparsable code becomes -1, which is below any non-negative current code, so
                // no dialog follows.
                int sversionCodeInt;
                try {
                    sversionCodeInt = Integer.parseInt(sversionCode);
                } catch (Exception e) {
                    LogUtil.error("MainActivity", "update versioncode error:" + e.toString());
                    sversionCodeInt = -1;
                }
                if (sversionCodeInt > curVersionCode) {
                    if (sflag.equals("1") || !nowadays.equals(lastUpdateDate)) {
                        //到了更新的时间
                        SPUtil.putValue("update_date", nowadays);
                        String updateNote = response.getVersion_note();
                        // The server sends line breaks as a backslash followed by n. The regex
                        // matches that two-character pair and replaces it with a real newline.
                        updateNote = updateNote.replaceAll("\\\\n", "\n");
                        String versionName = response.getVersion_name();
                        String apkSize = response.getPkg_size();
                        LogUtil.info("MainActivity", "update apksize:" + apkSize);
                        String msg = "更新内容：\n"
                                + updateNote + "\n版本号："
                                + versionName;

                        // The size is in kilobytes and its fraction is cut off. For example,
                        // "12345.67" becomes 12345, which is at least 1024, so 12345 / 1024 =
                        // 12.06 is shown as "12.1MB" with the "#.0" pattern. A size of "800" is
                        // shown as "800KB".
                        if (!TextUtils.isEmpty(apkSize)) {
                            if (apkSize.contains(".")) {
                                apkSize = apkSize.substring(0, apkSize.lastIndexOf("."));
                            }
                            activity.fileSize = Long.parseLong(apkSize);
                            if (activity.fileSize >= 1024) {
                                double mb = activity.fileSize / 1024D;
                                DecimalFormat df = new DecimalFormat("#.0");
                                msg += "\n安装包大小：" + df.format(mb) + "MB";
                            } else {
                                msg += "\n安装包大小：" + apkSize + "KB";
                            }
                        }

                        // The file name is everything after the last slash, so a path ending in
                        // "/files/app.apk" gives "app.apk". Without a slash, lastIndexOf gives -1
                        // and the whole string is kept.
                        activity.downloadUrl = response.getDownload_path();
                        activity.downloadFileName = activity.downloadUrl.substring(activity.downloadUrl.lastIndexOf("/") + 1, activity.downloadUrl.length());
                        LogUtil.info("MainActivity", "update msg:" + msg);
                        LogUtil.info("MainActivity", "sversionCode: " + sversionCodeInt + "curVersionCode:" + curVersionCode);
                        // Only the forced branch passes true to showDialog. In both branches,
                        // confirming requests storage permission with code 101, which leads to
                        // sdSuccess or sdFail, and cancelling closes the dialog and logs an event.
                        if (sflag.equals("1")) {
                            DialogUtilUpdate.showDialog(activity, msg, true, new MyDialogUpdate.ButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    activity.requestStoragePermission(101, "android.permission.WRITE_EXTERNAL_STORAGE");
                                }

                                @Override
                                public void onCancelClick() {
                                    DialogUtilUpdate.dismissDialog();
                                    TCAgent.onEvent(activity, "取消在线升级");
                                }
                            });
                        } else {
                            DialogUtilUpdate.showDialog(activity, msg, new MyDialogUpdate.ButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    activity.requestStoragePermission(101, "android.permission.WRITE_EXTERNAL_STORAGE");
                                }

                                @Override
                                public void onCancelClick() {
                                    DialogUtilUpdate.dismissDialog();
                                    TCAgent.onEvent(activity, "取消在线升级");
                                }
                            });
                        }
                    }
                }
                RequestUtil.toJson(response);

            }
        });
        // Sends this build's version code as a string along with two fixed arguments. The answer
        // arrives in the listener's onSuccess or onError.
        presenter.checkUpdate(Utils.getVersionCode(this) + "", "2", "1");
    }

    /**
     * Closes the update dialog and starts UpdateService with the URL, the file name and the size
     * in bytes. fileSize is in kilobytes, so 12345 becomes 12641280. Completion comes back through
     * downloadReceiver.
     */
    private void startUpdateService() {
        DialogUtilUpdate.dismissDialog();

        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("url", downloadUrl);
        intent.putExtra("fileName", downloadFileName);
        intent.putExtra("size", fileSize * 1024);
        startService(intent);

        LogUtil.info("MainActivity", "url:" + downloadUrl + " fileName:" + downloadFileName);
        TCAgent.onEvent(this, "在线升级");
    }

    /**
     * From Android 8.0 (API 26), installing other packages needs the unknown-sources permission.
     * Without it, a dialog offers the settings screen, whose result returns to onActivityResult
     * with code 105. Older versions install directly.
     */
    private void checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager pm = getPackageManager();
            boolean permissionGranted = pm.canRequestPackageInstalls();
            if (!permissionGranted) {
                new AlertDialog.Builder(this)
                        .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Repeats the version check so the call to the API 26 method stays
                                // guarded inside the listener.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    openInstallPermissionSettings();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            } else {
                installApk(apkFileName);
            }
        } else {
            installApk(apkFileName);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallPermissionSettings() {
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, 105);
    }

    /**
     * localBroadcastManager is only set in checkUpdate, so the null check covers a destroy that
     * happens before initialize reached it.
     */
    private void unregisterDownloadReceiver() {
        if (null != localBroadcastManager)
            localBroadcastManager.unregisterReceiver(downloadReceiver);
    }

    /**
     * Must run before initialize: on the first launch the foreground flag is still false, so the
     * home tab is shown without checking a radio button. Once the flag is set, a recreated screen
     * restores the saved index (0 home, 1 application, anything else my page). The listener is
     * attached only after check, so restoring fires no onCheckedChanged and logs no tab-switch
     * event.
     */
    private void initFragmentPage() {
        if (!App.getInstance().isInForeground()) {
            showMainFragment();
        } else {
            int index = (int) SPUtil.getValue("fragment_page", 0);
            if (index == 0) {
                showMainFragment();
                radioGroupMain.check(R.id.rb_get_order_main);
            } else if (index == 1) {
                showApplicationFragment();
                radioGroupMain.check(R.id.rb_my_order_main);
            } else {
                showMyFragment();
                radioGroupMain.check(R.id.rb_my_main);
            }
        }
        radioGroupMain.setOnCheckedChangeListener(this);
    }

    /**
     * Returns early when the home tab is already current. Otherwise it saves index 0, creates and
     * adds the fragment on first use, hides the others and shows it. It then matches the window
     * style to whether the fragment's app bar is collapsed.
     */
    private void showMainFragment() {
        if (null == currentFragment) {

        } else {
            if (currentFragment == mainFragment)
                return;
        }

        SPUtil.putValue("fragment_page", 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null == mainFragment) {
            mainFragment = new MainFragment2();
            transaction.add(R.id.content_main, mainFragment);
        }
        hideAllFragments(transaction);
        transaction.show(mainFragment);
        transaction.commit();
        currentFragment = mainFragment;

        if (mainFragment.isAppBarCollapsed()) {
            ScreenUtil.applyCollapsedStyle(this);
        } else {
            ScreenUtil.applyExpandedStyle(this);
        }
    }

    /**
     * Same steps as showMainFragment, with saved index 1 and a fixed collapsed window style.
     */
    private void showApplicationFragment() {
        if (null == currentFragment) {

        } else {
            if (currentFragment == applicationFragment)
                return;
        }

        SPUtil.putValue("fragment_page", 1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null == applicationFragment) {
            applicationFragment = new ApplicationFragment();
            transaction.add(R.id.content_main, applicationFragment);
        }
        hideAllFragments(transaction);
        transaction.show(applicationFragment);
        transaction.commit();
        currentFragment = applicationFragment;

        ScreenUtil.applyCollapsedStyle(this);
    }

    /**
     * Same steps as showMainFragment, with saved index 2 and a fixed expanded window style.
     */
    private void showMyFragment() {
        if (null == currentFragment) {

        } else {
            if (currentFragment == myFragment)
                return;
        }

        SPUtil.putValue("fragment_page", 2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null == myFragment) {
            myFragment = new MyFragment();
            transaction.add(R.id.content_main, myFragment);
        }
        hideAllFragments(transaction);
        transaction.show(myFragment);
        transaction.commit();
        currentFragment = myFragment;

        ScreenUtil.applyExpandedStyle(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 105 is the unknown-sources settings screen opened by openInstallPermissionSettings.
        // The install is retried only on RESULT_OK, using the apkFileName from the earlier
        // broadcast.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            installApk(apkFileName);
        }
        LogUtil.info("MainActivity", "requestCode " + requestCode + " resultCode " + resultCode);
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so pressing back keeps this
        // activity and its fragments alive.
        moveTaskToBack(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        String id = "";
        // Each tab id maps to its fragment and an analytics event label (switch to home,
        // application page or my page). An unknown id returns before any event is logged.
        switch (checkedId) {
            case R.id.rb_get_order_main:
                showMainFragment();
                id = "切换首页";
                break;
            case R.id.rb_my_order_main:
                showApplicationFragment();
                id = "切换应用页面";
                break;
            case R.id.rb_my_main:
                showMyFragment();
                id = "切换我的页面";
                break;
            default:
                return;
        }
        TCAgent.onEvent(this, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate and setContentView.
        ScreenUtil.setupWindow(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initFragmentPage, which uses radioGroupMain.
        ButterKnife.bind(this);

        initFragmentPage();

        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterDownloadReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionGen so it can call the annotated sdSuccess or sdFail
        // methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @PermissionSuccess(requestCode = 101)
    public void sdSuccess() {
        // Checks the storage permission again before starting the download service.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            startUpdateService();
        }
    }

    @PermissionFail(requestCode = 101)
    public void sdFail() {
        // Explains the denied storage permission using the permission_sd text.
        PermissionDialog.showPermissionDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", R.string.permission_sd);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every startActivity from this screen, including the message page and the installer, gets
        // the slide-in-from-right animation.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
