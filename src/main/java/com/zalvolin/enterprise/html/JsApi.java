/*
 * Names the bridge handlers the web page can call, and the integer screen codes it passes to open
 * native screens. The strings must match what the page sends, and the ints are the cases checked
 * when the page asks to start an activity.
 */
package com.zalvolin.enterprise.html;

/**
 * 描述:h5页面js接口指定
 */

public class JsApi {

    //获取本地缓存数据
    public static final String GET_CACHE_DATA = "getCacheData";
    //设置本地缓存数据
    public static final String SET_CACHE_DATA = "setCacheData";
    //扫描
    public static final String SCAN = "scan";
    //登录
    public static final String LOGIN = "login";
    //登出
    public static final String LOGOUT = "logOut";
    //调用原生api拍照
    public static final String TAKE_PICTURE = "takePicture";
    //调用原生api选择图片
    public static final String SELECT_PICTURE = "selectPicture";
    //获取用户信息
    public static final String GET_USER_INFO = "getUserInfo";
    //获取经纬度
    public static final String GET_GPS_LOCATION = "getLocation";
    //文件上传
    public static final String UPLOAD_FILE = "uploadFile";
    //打开文件
    public static final String OPEN_FILE = "openFile";
    //把文本复制到剪贴板
    public static final String COPY_TEXT_TO_CLIPBOARD = "copyToClipboard";
    //从剪贴板获取文本
    public static final String PASTE_TEXT_FROM_CLIPBOARD = "pasteFromClipboard";
    //拨号
    public static final String MAKE_CALL = "makeCall";
    //发送标题
    public static final String SEND_TITLE = "sendTitle";
    //打开原生应用页面
    public static final String START_ACTIVITY = "startActivity";

    /**
     * Codes 5 and 6 have no case when the page asks to open a screen, so those requests do
     * nothing. Code 3 opens the main screen after storing a page index.
     */
    public static final int LOGIN_ACTIVITY = 5;
    public static final int MSG_ACTIVITY = 4;
    public static final int MAIN_ACTIVITY = 0;
    public static final int SCAN_ACTIVITY = 6;
    public static final int MY_ACTIVITY = 3;
    public static final int ALL_SHEETS_ACTIVITY = 2;
    public static final int MAIN_SETTING_ACTIVITY = 1;


}
