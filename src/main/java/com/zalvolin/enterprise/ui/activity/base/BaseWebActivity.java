/*
 * Hosts a JsBridge web page inside an activity and serves the page's native requests: taking or
 * picking photos, scanning codes, location, user info, phone calls, clipboard, navigation and
 * logout. initJsWebView must run first, because it stores the bridge view, loads the url and
 * registers one handler per request name. Most handlers answer the page at once and then start a
 * permission request or a child activity. The real outcome comes back later through
 * PermissionGen's annotated callbacks or onActivityResult, which build a ResultBean and push it to
 * a JavaScript handler. Request codes tie these steps together, so the code used to ask must match
 * the code handled on return.
 */
package com.zalvolin.enterprise.ui.activity.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.zalvolin.enterprise.App;
import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.common.Constants;
import com.zalvolin.enterprise.html.ClipBean;
import com.zalvolin.enterprise.html.ImageBean;
import com.zalvolin.enterprise.html.JsApi;
import com.zalvolin.enterprise.html.LocationBean;
import com.zalvolin.enterprise.html.Param;
import com.zalvolin.enterprise.html.ResultBean;
import com.zalvolin.enterprise.html.ScanResult;
import com.zalvolin.enterprise.html.UserBean;
import com.zalvolin.enterprise.jpush.TagAliasOperatorHelper;
import com.zalvolin.enterprise.ui.activity.image.ImagePickActivity;
import com.zalvolin.enterprise.ui.activity.login.LoginActivity;
import com.zalvolin.enterprise.ui.activity.main.AllSheetsActivity;
import com.zalvolin.enterprise.ui.activity.main.MainSettingActivity;
import com.zalvolin.enterprise.ui.activity.my.MyMsgActivity;
import com.zalvolin.enterprise.utils.ACache;
import com.zalvolin.enterprise.utils.AppUtil;
import com.zalvolin.enterprise.utils.ClipboardUtil;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.MyDialog;
import com.zalvolin.enterprise.utils.NetUtil;
import com.zalvolin.enterprise.utils.PermissionDialog;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the BridgeWebView and a client through initJsWebView and may override setTitle
 * and getDeviceLocation; everything else here reacts to bridge calls and to results returning to
 * this activity.
 */
public class BaseWebActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used only as the Context for the Intents built here.
     */
    private Context mContext;
    /**
     * Written by the makeCall handler and read later by showCallphoneDialog and callPhone, so it
     * holds the number of the most recent call request.
     */
    protected String mPhone;
    /**
     * 标识webview是否有错误
     */
    protected boolean mIsError;

    /**
     * Stays null until initJsWebView gets a non-null view; onActivityResult and onBackPressed
     * check for that, but the result helpers assume it is set.
     */
    private BridgeWebView jsbWebview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
    }

    /**
     * 初始化JS Webview
     */
    protected void initJsWebView(BridgeWebView jsBridgeWebview, String url,
                                 BridgeWebViewClient webViewClient) {
        // A null view returns before anything is stored, so jsbWebview keeps its earlier value and
        // no handlers are registered.
        if (jsBridgeWebview == null) {
            return;
        }
        jsbWebview = jsBridgeWebview;
        // DefaultHandler receives bridge messages sent without a registered handler name.
        jsbWebview.setDefaultHandler(new DefaultHandler());
        jsbWebview.setWebViewClient(webViewClient);
        jsbWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        jsbWebview.getSettings().setDomStorageEnabled(true);
        jsbWebview.getSettings().setJavaScriptEnabled(true);
        jsbWebview.getSettings().setAppCacheEnabled(true);
        // NetUtil.setSessionCookies runs before loadUrl so that whatever it sets for this url is
        // already in place for the first request.
        NetUtil.setSessionCookies(jsbWebview, this, url);
        jsbWebview.loadUrl(url);
        // Handlers can be registered after loadUrl because the bridge looks them up by name only
        // when a message arrives from the page.
        jsbWebview.registerHandler("takePicture", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                takePicture();
                // The reply only acknowledges the request; the photo path reaches the page later
                // through functionInJs with method "takePicture", after the permission callback
                // for code 102 and onActivityResult code 213.
                function.onCallBack("success");
            }

        });
        jsbWebview.registerHandler("selectPicture", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                Intent intent = new Intent(mContext, ImagePickActivity.class);
                // Code 206 is the one onActivityResult matches to send the chosen paths, or a
                // failure, to the page.
                startActivityForResult(intent, 206);
                function.onCallBack("success");
            }

        });
        jsbWebview.registerHandler("scan", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                // This handler only acknowledges; the scanner itself starts from
                // handleStartActivity's scan case, which asks for the camera under code 103.
                function.onCallBack("success");
            }

        });
        jsbWebview.registerHandler("sendTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.info("sendTitle " + data);
                try {
                    // The payload is expected as an object whose "param" field is the title; if
                    // parsing fails the title is left as it was, but the page still gets
                    // "success".
                    JSONObject object = new JSONObject(data);
                    String title = object.getString("param");
                    setTitle(title);
                    LogUtil.info("sendTitle " + title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack("success");
            }

        });
        jsbWebview.registerHandler("getLocation", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                // No reply goes through function here; callLocationSuccess or callLocationFail
                // later answers the page through functionInJs with method "getLocation".
                checkPermission(104, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            }

        });

        jsbWebview.registerHandler("getUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);

                UserBean userBean = new UserBean();
                userBean.setSessionId(Constants.getSessionId());
                userBean.setAppType(Constants.getUserAgent());

                // The data goes to the JavaScript handler "login", not back through function, so
                // the page must register that handler to receive it.
                setUserSuccessReuslt("getUserInfo", userBean);
            }

        });

        jsbWebview.registerHandler("makeCall", new BridgeHandler() {

            @Override
            public void handler(String phone, CallBackFunction function) {
                showToast(phone);
                // The raw payload is kept first so a payload that is not a JSON object is used as
                // the number. Example: {"param":"12345"} gives "12345"; plain 12345 throws
                // JSONException and mPhone stays "12345".
                mPhone = phone;
                try {
                    JSONObject object = new JSONObject(phone);
                    mPhone = object.getString("param");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // No call is placed yet; the dialog asks the user to confirm, then CALL_PHONE is
                // requested under code 100.
                showCallphoneDialog();
            }

        });

        jsbWebview.registerHandler("startActivity", new BridgeHandler() {

            @Override
            public void handler(String param, CallBackFunction function) {
                showToast(param);
                LogUtil.info("param before:" + param);
                // The payload must parse into Param, whose int value picks the target in
                // handleStartActivity.
                Param pageParam = new Gson().fromJson(param, Param.class);
                LogUtil.info("param after:" + pageParam.getParam());
                handleStartActivity(pageParam.getParam());
            }

        });

        jsbWebview.registerHandler("copyToClipboard", new BridgeHandler() {

            @Override
            public void handler(String content, CallBackFunction function) {
                showToast(content);
                // The whole payload string is copied as it arrives, without unwrapping any JSON.
                ClipboardUtil.copy(content);
            }

        });

        jsbWebview.registerHandler("pasteFromClipboard", new BridgeHandler() {

            @Override
            public void handler(String param, CallBackFunction function) {
                showToast(param);
                // The page receives the clipboard text twice: directly as the reply here, and
                // again wrapped in a ResultBean through functionInJs.
                function.onCallBack(ClipboardUtil.paste());

                ClipBean clipBean = new ClipBean();
                clipBean.setContent(ClipboardUtil.paste());
                setClipSuccessReuslt("pasteFromClipboard", clipBean);
            }

        });
    }

    /**
     * 处理StartActivity
     */
    private void handleStartActivity(int param) {
        // Only the cases that open a plain screen set intent; login, scan and unknown codes leave
        // it null and return early.
        Intent intent = null;
        switch (param) {
            case JsApi.MAIN_ACTIVITY://首页
                intent = new Intent(mContext, MainActivity.class);
                break;
            case JsApi.MAIN_SETTING_ACTIVITY://设置
                intent = new Intent(mContext, MainSettingActivity.class);
                break;
            case JsApi.ALL_SHEETS_ACTIVITY://所有单据
                intent = new Intent(mContext, AllSheetsActivity.class);
                break;
            case JsApi.MY_ACTIVITY:
                // Writes 2 under "fragment_page" before opening the same MainActivity intent as
                // the home case; this preference write is the only difference between the two
                // cases.
                SPUtil.putValue("fragment_page", 2);
                intent = new Intent(mContext, MainActivity.class);
                break;
            case JsApi.MSG_ACTIVITY://消息
                intent = new Intent(mContext, MyMsgActivity.class);
                break;
            case JsApi.LOGIN_ACTIVITY://去登录
                // goToLogin starts its own activity, so no intent is set here.
                goToLogin();
                break;
            case JsApi.SCAN_ACTIVITY://扫码
                goToScan();
                break;
        }
        if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    /**
     * 扫码
     */
    private void goToScan() {
        // Code 103 is handled by callCameraSuccess and callCameraFail, which open the scanner or
        // explain the missing permission.
        checkPermission(103, Manifest.permission.CAMERA);
    }

    /**
     * 去登录
     */
    private void goToLogin() {
        // The login flag, the push alias, tag and registration keys and the cached company data
        // are all cleared before LoginActivity opens, so nothing from the old session is left in
        // preferences.
        SPUtil.putValue(App.getContext(), "is_login", false);
        SPUtil.removeValue("jalias");
        SPUtil.removeValue("jtag");
        SPUtil.removeValue("registration_id");
        //清空缓存中公司信息
        SPUtil.removeValue("company");
        //删除本地ACache缓存中的公司详情
        ACache.get(App.getContext()).remove((String) SPUtil.getValue("mobile_number", ""));
        //删除公司信息所有本地缓存
        ACache.get(App.getContext()).remove("enterprise");
        // The alias and tags are reset to "0"; the first arguments 5 and 6 are passed to
        // TagAliasOperatorHelper as they stand.
        TagAliasOperatorHelper.getInstance().setAlias(5, "0");
        Set<String> tagSet = new HashSet<String>();
        tagSet.add("0");
        TagAliasOperatorHelper.getInstance().setTags(6, tagSet);

        Intent intent = new Intent(mContext, LoginActivity.class);
        // NEW_TASK is required because the application context starts the activity; CLEAR_TASK
        // empties the back stack so Back cannot return to the logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * 回调返回定位数据
     */
    private void setLocSuccessReuslt(String method, LocationBean locationBean) {
        // Every success result has the same shape: code 1, the method name the page called,
        // message "success" and the payload in T, serialized by RequestUtil.toJson.
        ResultBean<LocationBean> resultBean = new ResultBean<>();
        resultBean.setCode(1);
        resultBean.setMethod(method);
        resultBean.setMessage("success");
        resultBean.setT(locationBean);
        // The page's reply to this push is only shown as a debug toast and has no effect.
        jsbWebview.callHandler("functionInJs", RequestUtil.toJson(resultBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                showToast("===" + data);
            }
        });
    }

    /**
     * 回调返回用户数据
     */
    private void setUserSuccessReuslt(String method, UserBean userBean) {
        ResultBean<UserBean> resultBean = new ResultBean<>();
        resultBean.setCode(1);
        resultBean.setMethod(method);
        resultBean.setMessage("success");
        resultBean.setT(userBean);
        // Unlike the other helpers, this one targets the JavaScript handler "login" and only logs
        // the page's reply.
        jsbWebview.callHandler("login", RequestUtil.toJson(resultBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.info("===" + data);
            }
        });
    }

    /**
     * 回调返回剪贴板数据
     */
    private void setClipSuccessReuslt(String method, ClipBean clipBean) {
        ResultBean<ClipBean> resultBean = new ResultBean<>();
        resultBean.setCode(1);
        resultBean.setMethod(method);
        resultBean.setMessage("success");
        resultBean.setT(clipBean);
        jsbWebview.callHandler("functionInJs", RequestUtil.toJson(resultBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                showToast("===" + data);
            }
        });
    }

    /**
     * 回调返回图片数据
     */
    private void setPicSuccessReuslt(String method, List<String> imgList) {
        // Used for picker results: the whole list of selected paths goes into imageList.
        ResultBean<ImageBean> resultBean = new ResultBean<>();
        resultBean.setCode(1);
        resultBean.setMethod(method);
        resultBean.setMessage("success");
        ImageBean imageBean = new ImageBean();
        imageBean.setImageList(imgList);
        resultBean.setT(imageBean);
        jsbWebview.callHandler("functionInJs", RequestUtil.toJson(resultBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                showToast("===" + data);
            }
        });
    }

    /**
     * 回调返回图片数据
     */
    private void setPicSuccessReuslt(String method, String picPath) {
        // Used for a camera photo: the single absolute path goes into path instead of imageList.
        ResultBean<ImageBean> resultBean = new ResultBean<>();
        resultBean.setCode(1);
        resultBean.setMethod(method);
        resultBean.setMessage("success");
        ImageBean imageBean = new ImageBean();
        imageBean.setPath(picPath);
        resultBean.setT(imageBean);
        jsbWebview.callHandler("functionInJs", RequestUtil.toJson(resultBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                showToast("===" + data);
            }
        });
    }

    /**
     * 回调返回失败数据
     */
    private void setFailureReuslt(String method) {
        ResultBean<Object> resultBean = new ResultBean<>();
        // Failures carry code 0 and no payload, so the page tells which request failed only by
        // method.
        resultBean.setCode(0);
        resultBean.setMessage("failure");
        resultBean.setMethod(method);
        jsbWebview.callHandler("functionInJs", RequestUtil.toJson(resultBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                showToast("===" + data);
            }
        });
    }

    /**
     * 调用相机拍照，照片文件名保存在SharedPreferences中
     */
    private void takePhoto() {
        // The name is the current time in milliseconds plus "_gooder.jpg", for example
        // "<millis>_gooder.jpg", so each shot gets a new file.
        String photoName = System.currentTimeMillis() + "_gooder.jpg";
        File photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Enterprise/camera");
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        try {
            SharedPreferences sharedPref = getSharedPreferences("Camera",
                    MODE_PRIVATE);
            if (sharedPref != null) {
                SharedPreferences.Editor editor = sharedPref.edit();
                // The name is saved in preferences because the camera result carries no path;
                // onActivityResult code 213 reads it back to rebuild the full path.
                editor.putString("photoUrl", photoName);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File photoFile = new File(photoDir, photoName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.zalvolin.enterprise.fileprovider", photoFile));
        }
        // Code 213 makes onActivityResult read the saved name and report the photo.
        startActivityForResult(intent, 213);
    }

    /**
     * 请求相机权限
     */
    public void takePicture() {
        // Code 102 leads to callPhotoSuccess, which calls takePhoto.
        checkPermission(102, Manifest.permission.CAMERA);
    }

    /**
     * 请求权限
     */
    private void checkPermission(int code, String... permission) {
        // The outcome arrives through onRequestPermissionsResult, which PermissionGen routes to
        // the method annotated with the same request code.
        PermissionGen.with(this)
                .addRequestCode(code)
                .permissions(permission)
                .request();
    }

    /**
     * 请求权限失败
     */
    @PermissionFail(requestCode = 103)
    public void callCameraFail() {
        PermissionDialog.showPermissionDialog(this, Manifest.permission.CAMERA, R.string.permission_camera);
    }

    /**
     * 请求权限成功
     */
    @PermissionSuccess(requestCode = 103)
    public void callCameraSuccess() {
        // The grant is checked again before the scanner opens with code 214, whose result
        // onActivityResult forwards to the page's "scan" handler.
        if (ActivityCompat.checkSelfPermission(BaseWebActivity.this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(mContext, CaptureActivity.class), 214);
        }
    }

    /**
     * 拍照的相机权限成功
     */
    @PermissionSuccess(requestCode = 102)
    public void callPhotoSuccess() {
        takePhoto();
    }

    /**
     * 定位权限成功：回调设备位置，没有位置时回调失败
     */
    @PermissionSuccess(requestCode = 104)
    public void callLocationSuccess() {
        // A null location means no provider had a last fix, and the page then gets a failure
        // result.
        LocationBean locationBean = getDeviceLocation();
        if (locationBean == null) {
            setFailureReuslt("getLocation");
        } else {
            setLocSuccessReuslt("getLocation", locationBean);
        }
    }

    /**
     * 定位权限失败
     */
    @PermissionFail(requestCode = 104)
    public void callLocationFail() {
        setFailureReuslt("getLocation");
    }

    /**
     * 设备最近的位置，没有时返回null
     */
    protected LocationBean getDeviceLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only cached fixes are read: GPS first, then network, and no new fix is requested, so the
        // value may be old or missing.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return null;
        }
        LocationBean locationBean = new LocationBean();
        // Latitude and longitude are sent as strings made with String.valueOf.
        locationBean.setLat(String.valueOf(location.getLatitude()));
        locationBean.setLon(String.valueOf(location.getLongitude()));
        return locationBean;
    }

    /**
     * 请求电话权限失败
     */
    @PermissionFail(requestCode = 100)
    public void callPhoneFail() {
        PermissionDialog.showPermissionDialog(this, Manifest.permission.CALL_PHONE, R.string.permission_phone);
    }

    /**
     * 请求电话权限成功
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhoneSuccess() {
        // CALL_PHONE is checked again here, and callPhone checks it once more before dialing.
        if (ActivityCompat.checkSelfPermission(BaseWebActivity.this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding, none of the @PermissionSuccess or @PermissionFail methods would
        // run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        if (ActivityCompat.checkSelfPermission(BaseWebActivity.this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // mPhone is put after "tel:" exactly as it was stored, with no formatting.
            intent.setData(Uri.parse("tel:" + mPhone));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below pushes results through jsbWebview, so nothing is done when
        // initJsWebView never stored a view.
        if (jsbWebview == null) {// JsWebActivity用自己的webview回调
            return;
        }
        switch (requestCode) {
            case 214://扫码
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK, data and its extras are expected to hold the scanned text
                    // under "result".
                    String scanResult = data.getExtras().getString("result");
                    LogUtil.info(scanResult);
                    ResultBean<ScanResult> resultBean = new ResultBean<>();
                    resultBean.setCode(1);
                    resultBean.setMethod("scan");
                    resultBean.setMessage("success");
                    resultBean.setT(new ScanResult(scanResult));
                    jsbWebview.callHandler("scan", RequestUtil.toJson(resultBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            LogUtil.info("scancallback:" + data);
                        }
                    });
                } else {
                    // A cancelled or failed scan still reaches the page, as code 0 with an empty
                    // ScanResult, followed by a toast.
                    ResultBean<ScanResult> resultBean = new ResultBean<>();
                    resultBean.setCode(0);
                    resultBean.setMethod("scan");
                    resultBean.setMessage("failure");
                    resultBean.setT(new ScanResult(""));
                    jsbWebview.callHandler("scan", RequestUtil.toJson(resultBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            LogUtil.info("scancallback:" + data);
                        }
                    });
                    Toast.makeText(this, "扫描失败", Toast.LENGTH_LONG).show();
                }
                break;
            case 206:
                if (resultCode == RESULT_OK) {
                    // The picker returns the chosen paths under "selectPhotos", and they go to the
                    // page as one list.
                    ArrayList<String> pathList = data.getStringArrayListExtra("selectPhotos");
                    setPicSuccessReuslt("selectPicture", pathList);
                } else {
                    setFailureReuslt("selectPicture");
                }
                break;
            case 213:
                if (RESULT_OK == resultCode) {
                    // 相机拍照返回调
                    try {
                        SharedPreferences sharedPref = getSharedPreferences("Camera",
                                MODE_PRIVATE);
                        if (sharedPref != null) {
                            // If no name was saved, "file.jpg" is used, giving a path under the
                            // same camera folder.
                            String photoUrl = sharedPref.getString("photoUrl",
                                    "file.jpg");
                            setPicSuccessReuslt("takePicture", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Enterprise/camera/" + photoUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setFailureReuslt("takePicture");
                    }
                } else {
                    // 相机返回调
                    setFailureReuslt("takePicture");
                }
        }
    }

    /**
     * 摧毁掉WebView中的资源
     */
    protected void destroyWebView(WebView... views) {
        // Each element goes to the static single-view overload, which is the closer match, so this
        // does not call itself; null elements are skipped there.
        for (WebView webView : views) {
            destroyWebView(webView);
        }
    }

    /**
     * 摧毁掉WebView中的资源
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            // The view is detached from its parent first, because a WebView should be out of the
            // view hierarchy before destroy.
            final ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // Loading about:blank after stopping and disabling JavaScript clears the page before
            // removeAllViews and destroy free the view.
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (jsbWebview != null && !mIsError && jsbWebview.canGoBack()) {
            // The cache mode switch keeps the previous page from refetching; it stays for later
            // loads of this view, since only initJsWebView sets LOAD_DEFAULT.
            jsbWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            jsbWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void showToast(String toast) {
        // Bridge payloads are toasted only in debug builds, so release builds show none of them.
        if (AppUtil.isDebug()) {
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 展示拨打电话对话框
     */
    protected void showCallphoneDialog() {
        DialogUtil.showDialog(this, "确定拨打电话" + mPhone + "？", "确定", "取消",
                new MyDialog.ButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        DialogUtil.dismissDialog();
                        // Confirming asks for CALL_PHONE under code 100; callPhoneSuccess then
                        // dials, and callPhoneFail shows the permission dialog.
                        checkPermission(100, Manifest.permission.CALL_PHONE);
                    }

                    @Override
                    public void onNegativeClick() {
                        DialogUtil.dismissDialog();
                    }
                });

    }
}
