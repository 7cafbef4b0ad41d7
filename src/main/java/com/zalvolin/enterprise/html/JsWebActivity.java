/*
 * Hosts a bridged WebView that loads a page named by the intent and lets the page's script call
 * native features: photos, image picking, location, user info, dialing, the clipboard and native
 * screens. Each handler is registered in initView. Handlers whose work finishes later store the
 * page's callback in mCallbackFunction. A permission grant or an activity result then builds a
 * ResultBean (code 1 for success, 0 for failure, plus the method name) and returns it as JSON.
 * Permission outcomes arrive through PermissionGen annotations keyed by request code: 100 for
 * calls, 103 for the camera, 104 for location.
 */
package com.zalvolin.enterprise.html;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.common.Constants;
import com.zalvolin.enterprise.ui.activity.base.BaseWebActivity;
import com.zalvolin.enterprise.ui.activity.image.ImagePickActivity;
import com.zalvolin.enterprise.ui.activity.main.AllSheetsActivity;
import com.zalvolin.enterprise.ui.activity.main.MainSettingActivity;
import com.zalvolin.enterprise.ui.activity.my.MyMsgActivity;
import com.zalvolin.enterprise.utils.ClipboardUtil;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.PermissionDialog;
import com.zalvolin.enterprise.utils.RequestUtil;
import com.zalvolin.enterprise.utils.SPUtil;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:用来加载h5页面,并进行js调用原生方法和原生调用js方法
 */
public class JsWebActivity extends BaseWebActivity {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.jsb_webview)
    BridgeWebView jsbWebview;

    /**
     * Single slot for the page callback that awaits an asynchronous result. The camera, picker and
     * location handlers overwrite it, so a newer request replaces an older pending one. Failure
     * and image results reply through it only when it is non-null.
     */
    private CallBackFunction mCallbackFunction;//JS回调,主要用于选择图片
    private String mWebUrl;
    private String mWebTitle;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 调用框架内部方法用来回掉申请的权限
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 检查权限
     *
     * @param requestCode 当前业务代码
     * @param permission  申请的权限
     */
    private void checkPermission(int requestCode, String... permission) {
        // The request code passed here selects which annotated success or failure method runs
        // afterward. It must match one of 100, 103 or 104.
        PermissionGen.with(this)
                .addRequestCode(requestCode)
                .permissions(
                        permission
                )
                .request();
    }

    @Override
    public void takePicture() {
        // Only requests the camera permission. The photo itself starts from cameraSuccess once
        // code 103 is granted.
        checkPermission(103, Manifest.permission.CAMERA);
    }

    /**
     * 申请相机权限失败
     */
    @PermissionFail(requestCode = 103)
    public void cameraFail() {
        PermissionDialog.showPermissionDialog(this, Manifest.permission.CAMERA, R.string.permission_camera);
    }

    /**
     * 申请相机权限成功
     */
    @PermissionSuccess(requestCode = 103)
    public void cameraSuccess() {
        // Checks the permission again before launching the camera, so a success callback without
        // an actual grant does nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }

    /**
     * 申请定位权限成功，回调设备位置，没有位置时回调失败
     */
    @PermissionSuccess(requestCode = 104)
    public void locationSuccess() {
        // A null location answers the page with a failure through the stored callback. Otherwise
        // the location goes to the page's functionInJs handler.
        LocationBean bean = getDeviceLocation();
        if (bean == null) {
            setFailureReuslt(JsApi.GET_GPS_LOCATION);
        } else {
            setLocSuccessReuslt(JsApi.GET_GPS_LOCATION, bean);
        }
    }

    /**
     * 申请定位权限失败
     */
    @PermissionFail(requestCode = 104)
    public void locationFail() {
        setFailureReuslt(JsApi.GET_GPS_LOCATION);
    }

    /**
     * 申请电话权限失败
     */
    @PermissionFail(requestCode = 100)
    public void callFail() {
        callPhoneFail();
    }

    /**
     * 申请电话权限成功
     */
    @PermissionSuccess(requestCode = 100)
    public void callSuccess() {
        callPhoneSuccess();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The file name is the current time in milliseconds followed by "_gooder.jpg", so repeated
        // photos get distinct files.
        String imgUrl = System.currentTimeMillis() + "_gooder.jpg";
        File dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Enterprise/camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // The name is saved to the Camera preferences because onActivityResult rebuilds the
            // full path from that stored name, not from any field.
            SharedPreferences sp = getSharedPreferences("Camera", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("photoUrl", imgUrl);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File PhotoFile = new File(dir, imgUrl);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PhotoFile));
        } else {
            Uri contentUri = FileProvider.getUriForFile(this, "com.zalvolin.enterprise.fileprovider", PhotoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }
        // Request code 213 routes the camera result to the photo branch of onActivityResult.
        startActivityForResult(intent, 213);
    }

    private void initView() {
        // The page address and title come from the web_url and web_title extras of the starting
        // intent.
        mWebUrl = getIntent().getStringExtra("web_url");
        mWebTitle = getIntent().getStringExtra("web_title");
        setActionBarTitle(mWebTitle);

        LogUtil.info("title " + jsbWebview.getTitle());
        // The view title is read before loadUrl runs, so it replaces the intent title only when
        // the view already has a non-empty one.
        if (jsbWebview.getTitle() != null && !jsbWebview.getTitle().equals("")) {//有时候获取不到标题
            setActionBarTitle(jsbWebview.getTitle());
        }

        // The bridge client intercepts the bridge's messages from the page. The handlers below are
        // keyed by the JsApi names the page calls.
        jsbWebview.setDefaultHandler(new DefaultHandler());
        jsbWebview.setWebChromeClient(new WebChromeClient());
        jsbWebview.setWebViewClient(new BridgeWebViewClient(jsbWebview));
        // Caching is off in both settings, so each visit fetches the page again.
        jsbWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        jsbWebview.getSettings().setAppCacheEnabled(false);//不使用缓存
        jsbWebview.loadUrl(mWebUrl);

        /**
         * h5调用原生拍照
         */
        jsbWebview.registerHandler(JsApi.TAKE_PICTURE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                // The callback is stored after the permission request is sent. The success path
                // replies through it later, from onActivityResult.
                takePicture();
                mCallbackFunction = function;
            }
        });

        /**
         * h5调用原生选择图片
         */
        jsbWebview.registerHandler(JsApi.SELECT_PICTURE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                // Request code 206 sends the picked paths back to onActivityResult, which reads
                // them from the selectPhotos extra.
                startActivityForResult(new Intent(JsWebActivity.this, ImagePickActivity.class), 206);
                mCallbackFunction = function;
            }
        });

        /**
         * 扫描二维码
         */
        jsbWebview.registerHandler(JsApi.SCAN, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                // Replies "success" at once without starting any scan.
                function.onCallBack("success");
            }
        });

        /**
         * 获取位置
         */
        jsbWebview.registerHandler(JsApi.GET_GPS_LOCATION, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                // The callback is stored before the permission request so that a failure can reply
                // through it.
                mCallbackFunction = function;
                checkPermission(104, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });

        /**
         * 获取用户信息
         */
        jsbWebview.registerHandler(JsApi.GET_USER_INFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                UserBean bean = new UserBean();
                bean.setSessionId(Constants.getSessionId());
                bean.setAppType(Constants.getUserAgent());
                // User info goes straight back through this call's own callback and leaves the
                // shared slot untouched.
                setUserSuccessReuslt(JsApi.GET_USER_INFO, bean, function);
            }
        });

        /**
         * 拨号
         */
        jsbWebview.registerHandler(JsApi.MAKE_CALL, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                // The raw data is the fallback number. If the data is JSON such as
                // {"param":"123"}, the param value replaces it; a parse error keeps the raw
                // string.
                mPhone = data;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    mPhone = jsonObject.getString("param");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showCallphoneDialog();
            }
        });

        /**
         * 打开原生界面
         */
        jsbWebview.registerHandler(JsApi.START_ACTIVITY, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                Gson gson = new Gson();
                // The data is parsed into a Param whose value is the screen code for
                // handleStartActivity. No reply is sent to the page.
                Param param = gson.fromJson(data, Param.class);
                handleStartActivity(param.getParam());
            }
        });

        /**
         * 把文本复制到剪贴板
         */
        jsbWebview.registerHandler(JsApi.COPY_TEXT_TO_CLIPBOARD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                // Copies the raw data string as given, without parsing, and sends no reply.
                ClipboardUtil.copy(data);
            }
        });

        /**
         * 粘贴剪贴板文本
         */
        jsbWebview.registerHandler(JsApi.PASTE_TEXT_FROM_CLIPBOARD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showToast(data);
                // The clipboard text is returned twice: as the plain reply to this call, and again
                // wrapped in a ResultBean sent to functionInJs.
                function.onCallBack(ClipboardUtil.paste());
                ClipBean bean = new ClipBean();
                bean.setContent(ClipboardUtil.paste());
                setClipSuccessReuslt(JsApi.PASTE_TEXT_FROM_CLIPBOARD, bean);
            }
        });

    }

    /**
     * 跳转到其他页面
     *
     * @param type 跳转页面的配置
     */
    private void handleStartActivity(int type) {
        Intent intent;
        switch (type) {
            case JsApi.MAIN_ACTIVITY:
                intent = new Intent(this, MainActivity.class);
                break;
            case JsApi.MAIN_SETTING_ACTIVITY:
                intent = new Intent(this, MainSettingActivity.class);
                break;
            case JsApi.ALL_SHEETS_ACTIVITY:
                intent = new Intent(this, AllSheetsActivity.class);
                break;
            case JsApi.MY_ACTIVITY:
                // Code 3 stores fragment_page as 2, then opens the same MainActivity as code 0.
                SPUtil.putValue("fragment_page", 2);
                intent = new Intent(this, MainActivity.class);
                break;
            case JsApi.MSG_ACTIVITY:
                intent = new Intent(this, MyMsgActivity.class);
                break;
            // Any other code, including LOGIN_ACTIVITY and SCAN_ACTIVITY, returns without starting
            // anything.
            default:
                return;
        }
        startActivity(intent);
    }

    private void setLocSuccessReuslt(String method, LocationBean locBean) {
        ResultBean<LocationBean> resultBean = new ResultBean<>();
        resultBean.setCode(1);
        resultBean.setMethod(method);
        resultBean.setMessage("success");
        resultBean.setT(locBean);
        // Location results go to the page's functionInJs handler, and the page's reply is only
        // shown as a toast.
        jsbWebview.callHandler("functionInJs", RequestUtil.toJson(resultBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                //android端给js端返回数据
                showToast("===" + data);
            }
        });
    }

    private void setClipSuccessReuslt(String method, ClipBean bean) {
        ResultBean<ClipBean> resultBean = new ResultBean<>();
        resultBean.setCode(1);
        resultBean.setMethod(method);
        resultBean.setMessage("success");
        resultBean.setT(bean);
        jsbWebview.callHandler("functionInJs", RequestUtil.toJson(resultBean), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                //android端给js端返回数据
                showToast("===" + data);
            }
        });
    }

    private void setUserSuccessReuslt(String method, UserBean bean, CallBackFunction function) {
        ResultBean<UserBean> resultBean = new ResultBean<>();
        resultBean.setCode(1);
        resultBean.setMethod(method);
        resultBean.setMessage("success");
        resultBean.setT(bean);
        // Unlike the location and clipboard results, this replies through the callback passed in,
        // not the shared slot.
        function.onCallBack(RequestUtil.toJson(resultBean));//JS的回调
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by the request codes used to launch them: 206 for the picker and 213
        // for the camera. Any other code is ignored.
        switch (requestCode) {
            case 206: {
                //选择图片
                if (resultCode == RESULT_OK) {
                    setPicSuccessReuslt(JsApi.SELECT_PICTURE, data.getStringArrayListExtra("selectPhotos"));
                } else {
                    setFailureReuslt(JsApi.SELECT_PICTURE);
                }
            }
            break;
            case 213: {
                //拍照
                if (Activity.RESULT_OK == resultCode) {
                    try {
                        SharedPreferences sp = getSharedPreferences("Camera",
                                Context.MODE_PRIVATE);
                        if (sp != null) {
                            // The stored name rebuilds the same path that takePhoto wrote to. If
                            // no name was saved, the fallback name file.jpg is used.
                            String photoName = sp.getString("photoUrl", "file.jpg");
                            setPicSuccessReuslt(JsApi.TAKE_PICTURE, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Enterprise/camera/" + photoName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading the preferences reports a failure to the
                        // page.
                        setFailureReuslt(JsApi.TAKE_PICTURE);
                    }
                } else {
                    setFailureReuslt(JsApi.TAKE_PICTURE);
                }
            }
            break;
        }
    }

    /**
     * 设置选择图片失败时的处理
     *
     * @param method 客户端采用方法名称
     */
    private void setFailureReuslt(String method) {
        ResultBean<String> resultBean = new ResultBean<>();
        // Failure results carry code 0 and the message "failure" with no payload. They are dropped
        // if no callback is stored.
        resultBean.setCode(0);
        resultBean.setMessage("failure");
        resultBean.setMethod(method);
        if (mCallbackFunction != null) {
            mCallbackFunction.onCallBack(RequestUtil.toJson(resultBean));
        }
    }

    /**
     * 拍照成功,根据当前选择的JS接口  设置图片地址,JS的回调
     *
     * @param method  客户端采用方法名称
     * @param imgName 图片路径
     */
    private void setPicSuccessReuslt(String method, String imgName) {
        ResultBean<ImageBean> resultBean = new ResultBean<>();
        resultBean.setCode(1);
        resultBean.setMethod(method);
        resultBean.setMessage("success");
        ImageBean imageBean = new ImageBean();
        // Single-photo results fill only path and leave imageList unset.
        imageBean.setPath(imgName);
        resultBean.setT(imageBean);
        String json = RequestUtil.toJson(resultBean);
        if (mCallbackFunction != null) {
            mCallbackFunction.onCallBack(json);
        }
    }

    /**
     * 选择图片,根据当前选择的JS接口  设置图片地址,JS的回调
     *
     * @param method    客户端采用方法名称
     * @param imageList 图片名称
     */
    private void setPicSuccessReuslt(String method, List<String> imageList) {
        ResultBean<ImageBean> resultBean = new ResultBean<>();
        resultBean.setCode(1);
        resultBean.setMethod(method);
        resultBean.setMessage("success");
        ImageBean imageBean = new ImageBean();
        // Picker results fill only imageList and leave path unset.
        imageBean.setImageList(imageList);
        resultBean.setT(imageBean);
        String json = RequestUtil.toJson(resultBean);
        if (mCallbackFunction != null) {
            mCallbackFunction.onCallBack(json);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_web);
        // Binding must follow setContentView so the ids resolve. initView must follow binding
        // because it uses jsbWebview.
        ButterKnife.bind(this);
        initView();

    }

    @OnClick(R.id.iv_back_action_bar)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        // Every handler shows its incoming data through this short toast before acting.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
