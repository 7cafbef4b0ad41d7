package com.zalvolin.enterprise.ui.activity.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.zxing.activity.CaptureActivity;
import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.html.JsWebActivity;
import com.zalvolin.enterprise.ui.activity.image.ImageJobsTest;
import com.zalvolin.enterprise.ui.activity.image.ImagePickActivity;
import com.zalvolin.enterprise.ui.activity.image.PhotoStore;
import com.zalvolin.enterprise.ui.activity.login.LoginActivity;
import com.zalvolin.enterprise.ui.activity.main.AllSheetsActivity;
import com.zalvolin.enterprise.ui.activity.main.MainSettingActivity;
import com.zalvolin.enterprise.ui.activity.main.NewApplyActivity;
import com.zalvolin.enterprise.ui.activity.my.MyAboutActivity;
import com.zalvolin.enterprise.ui.activity.my.MyMsgActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebTestActivity;
import com.zalvolin.enterprise.ui.activity.test.H5TestActivity;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.widget.NestedScrollWebview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 35–41: the in-app browser, its JS bridge (played from the page's side), the older host, the test pages. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * Base for every expected page address, such as H5 + "borrowApply" for the borrow form.
     */
    private static final String H5 = "http://h5.test.example/#/";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // currentDialog is static and would otherwise carry a dialog over from an earlier test.
        DialogUtil.currentDialog = null;
        PhotoStore.install();
        // The session id every test expects back, both in the cookie and in getUserInfo replies.
        SPUtil.putValue("session_id", "s-42");
    }

    private <T extends Activity> T open(Class<T> type, String url) {
        Intent intent = new Intent(app, type).putExtra("web_title", "测试");
        // web_url is put only when a url is given, so a null leaves that extra absent from the
        // intent.
        return Robolectric.buildActivity(type, url == null ? intent : intent.putExtra("web_url", url)).setup().get();
    }

    /** The page has finished loading: the bridge is in it. */
    private static BridgeWebView loaded(Activity activity, int id) {
        BridgeWebView web = activity.findViewById(id);
        // The bridge is set up when a page finishes. Calling onPageFinished with the last loaded
        // URL plays the end of a real load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /** The page's JavaScript calls a native handler. */
    private static void call(BridgeWebView web, String name, String data) throws JSONException {
        String message = new JSONObject().put("name", name).put("data", data).put("callId", "p1").toString();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://msg/" + Uri.encode(message)));
    }

    /** The last message the bridge sent to the page. */
    private static JSONObject sent(BridgeWebView web) throws JSONException {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The evaluated script wraps the JSON in one function call, and the text between the first
        // ( and the last ) is that JSON. For example, f({"a":1}) yields {"a":1}.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    /** That message's data: the result the page reads. */
    private static JSONObject result(BridgeWebView web) throws JSONException {
        // data is itself a JSON string, so it is parsed a second time.
        return new JSONObject(sent(web).getString("data"));
    }

    private Intent next() {
        // Read from the application rather than an activity, so starts from any screen are seen.
        // Each call removes one intent and gives null when none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A tap; then the main looper runs what it posted (ButterKnife takes taps again after it). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_action_bar)).getText().toString();
    }

    /** Confirms the dialog asking to call, and returns the call started. */
    private Intent confirmCall(String message) {
        assertEquals(message, ((TextView) DialogUtil.currentDialog.findViewById(R.id.dialog_message)).getText().toString());
        // Only the dialog's positive button starts the call.
        click(DialogUtil.currentDialog.findViewById(R.id.positive_button));
        return next();
    }

    /** The user picks the first two photos in the picker the screen opened; the result comes back. */
    private static void pickTwo(Activity web) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        // The picker is built from the request intent, and cells 1 and 2 are chosen. The done
        // button sets the picker's result, which is passed back to the web screen under the
        // original request.
        ImagePickActivity picker = ImageJobsTest.openPicker(pick.intent, 2);
        ImageJobsTest.tapCell(picker, 1);
        ImageJobsTest.tapCell(picker, 2);
        click(picker.findViewById(R.id.tv_done));
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The camera the screen opened takes a photo (or is cancelled). */
    private static void camera(Activity web, boolean shoot) throws Exception {
        Intent capture = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        if (shoot) {
            PhotoStore.shoot(capture);
        }
        // Both outcomes return null data; only the result code differs, and only a shot adds a
        // photo to PhotoStore.
        shadowOf(web).receiveResult(capture, shoot ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    private static void assertPhoto(JSONObject result) throws JSONException {
        assertEquals(1, result.getInt("code"));
        assertEquals("takePicture", result.getString("method"));
        String path = result.getJSONObject("t").getString("path");
        // The photo must exist, be non-empty and end in _gooder.jpg. The path is the assertion
        // message, so a failure shows it.
        assertTrue(path, path.endsWith("_gooder.jpg") && new File(path).length() > 0);
    }

    @Test
    public void browserOpensAnApplicationForm() {
        NewApplyActivity apply = Robolectric.buildActivity(NewApplyActivity.class).setup().get();
        GridView grid = apply.findViewById(R.id.new_apply_grid);
        // The looper runs first so the grid's items are in place before a child is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Item 3 opens the borrow form, and the intent it starts is used to build the browser.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        MyWebActivity web = Robolectric.buildActivity(MyWebActivity.class, next()).setup().get();

        WebView view = web.findViewById(R.id.msg_web_view);
        assertEquals(H5 + "borrowApply", shadowOf(view).getLastLoadedUrl());
        assertEquals("借用申请", title(web));
        // The session saved in setUp must be in the cookie for the page's address.
        assertTrue(CookieManager.getInstance().getCookie(H5 + "borrowApply").contains("session_id=s-42"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        ProgressBar bar = web.findViewById(R.id.web_progress_bar);
        // At 40 the bar shows the progress; at 100 it is hidden.
        chrome.onProgressChanged(view, 40);
        assertEquals(40, bar.getProgress());
        chrome.onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // An address without a _page parameter gives no add button.
        assertEquals(View.GONE, web.findViewById(R.id.iv_add_more).getVisibility());
    }

    @Test
    public void browserErrorRetryAddCallBackAndClose() {
        // The list page carries the follow-up address in _page and the add button's title in
        // _title. The button should open H5 + borrowApply titled 新增借用.
        String url = H5 + "borrowList?a=1&_title=新增借用&_page=" + H5 + "borrowApply";
        MyWebActivity web = open(MyWebActivity.class, url);
        WebView view = web.findViewById(R.id.msg_web_view);
        WebViewClient client = shadowOf(view).getWebViewClient();
        View loading = web.findViewById(R.id.networkloadinglayout);

        // An error before the page finishes leaves the network layout showing. After a retry, a
        // finish with no error hides it.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(view, url);
        assertEquals(View.VISIBLE, loading.getVisibility());
        click(web.findViewById(R.id.tv_net_connect_error_refresh));
        client.onPageFinished(view, url);
        assertEquals(View.GONE, loading.getVisibility());

        click(web.findViewById(R.id.iv_add_more));
        Intent add = next();
        assertEquals(H5 + "borrowApply", add.getStringExtra("web_url"));
        assertEquals("新增借用", add.getStringExtra("web_title"));
        // a _title only in the follow-up address is that page's own: the add button keeps its default
        click(open(MyWebActivity.class, H5 + "borrowList?a=1&_page=" + H5 + "borrowApply?b=2&_title=借用").findViewById(R.id.iv_add_more));
        assertEquals("新增申请", next().getStringExtra("web_title"));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // A tel: link is caught by the client instead of loaded, and it goes through the same
        // confirm dialog.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel://10086"));
        Intent dial = confirmCall("确定拨打电话10086？");
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // With page history, the back button steps back once in the page and keeps the screen
        // open. The close button finishes the screen either way.
        shadowOf(view).setCanGoBack(true); // the user went on in the page
        click(web.findViewById(R.id.iv_back_action_bar));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        click(web.findViewById(R.id.iv_close_action_bar));
        assertTrue(web.isFinishing());
    }

    @Test
    public void bridgePictures() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // PhotoStore.add returns each photo's path. The picker lists b before a, so cells 1 and 2
        // give b and then a.
        String a = PhotoStore.add("DCIM/Camera", "a.jpg");
        String b = PhotoStore.add("Pictures", "b.jpg");
        MyWebActivity web = open(MyWebActivity.class, H5 + "repair");
        BridgeWebView view = loaded(web, R.id.msg_web_view);

        call(view, "selectPicture", "");
        pickTwo(web);
        // Results reach the page through the functionInJs handler, and the method field tells
        // which call they answer.
        assertEquals("functionInJs", sent(view).getString("name"));
        JSONObject picked = result(view);
        assertEquals("selectPicture", picked.getString("method"));
        JSONArray list = picked.getJSONObject("t").getJSONArray("imageList");
        assertEquals(Arrays.asList(b, a), Arrays.asList(list.getString(0), list.getString(1)));

        call(view, "takePicture", "");
        camera(web, true);
        assertPhoto(result(view));

        // A cancelled shot still gets an answer, with code 0 and the method name.
        call(view, "takePicture", "");
        camera(web, false);
        assertEquals(0, result(view).getInt("code"));
        assertEquals("takePicture", result(view).getString("method"));
    }

    @Test
    public void bridgeNavigation() throws Exception {
        MyWebActivity web = open(MyWebActivity.class, H5);
        BridgeWebView view = loaded(web, R.id.msg_web_view);
        // startActivity's param indexes this list: 0 to 4 open these screens, with 0 and 3 both
        // opening MainActivity. Param 9 opens nothing.
        List<Class<?>> screens = Arrays.asList(MainActivity.class, MainSettingActivity.class, AllSheetsActivity.class,
                MainActivity.class, MyMsgActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            call(view, "startActivity", "{\"param\":" + i + "}");
            assertEquals(screens.get(i).getName(), next().getComponent().getClassName());
        }
        call(view, "startActivity", "{\"param\":9}");
        assertNull(next());

        // Param 5 logs out. is_login is set true first, so the false afterwards shows the handler
        // cleared it. The login screen then starts with its task cleared.
        SPUtil.putValue("is_login", true);
        call(view, "startActivity", "{\"param\":5}");
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(false, SPUtil.getValue("is_login", true));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        call(view, "startActivity", "{\"param\":6}");
        // Param 6 opens the scanner for a result. The code typed and confirmed there comes back to
        // the page under the scan handler.
        Intent scan = shadowOf(web).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ((EditText) capture.findViewById(android.R.id.edit)).setText("QR-42");
        click(capture.findViewById(android.R.id.button1));
        shadowOf(web).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("scan", sent(view).getString("name"));
        assertEquals("QR-42", result(view).getJSONObject("t").getString("result"));

        call(view, "startActivity", "{\"param\":6}");
        // A cancelled scan answers with code 0 and shows a toast.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, result(view).getInt("code"));
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeData() throws Exception {
        MyWebActivity web = open(MyWebActivity.class, H5);
        BridgeWebView view = loaded(web, R.id.msg_web_view);
        // sendTitle sets the action-bar text and replies to the caller, with replyTo carrying the
        // callId p1.
        call(view, "sendTitle", "{\"param\":\"报修单\"}");
        assertEquals("报修单", title(web));
        assertEquals("p1", sent(view).getString("replyTo"));

        call(view, "getUserInfo", "");
        // getUserInfo answers through a handler named login, carrying the session id.
        assertEquals("login", sent(view).getString("name"));
        assertEquals("s-42", result(view).getJSONObject("t").getString("sessionId"));

        // the device's location; none known yet, then a fix
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // With no last known fix the answer has code 0. Once GPS has a fix, lat and lon come back
        // as strings, here 26.5 and 115.25.
        call(view, "getLocation", "");
        assertEquals(0, result(view).getInt("code"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.5);
        fix.setLongitude(115.25);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        call(view, "getLocation", "");
        JSONObject at = result(view).getJSONObject("t");
        assertEquals("26.5/115.25", at.getString("lat") + "/" + at.getString("lon"));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        call(view, "makeCall", "{\"param\":\"0791-8888\"}");
        assertEquals("tel:0791-8888", confirmCall("确定拨打电话0791-8888？").getDataString());

        // copyToClipboard takes data as plain text, not a {"param":...} object. pasteFromClipboard
        // returns whatever is on the clipboard at that moment.
        call(view, "copyToClipboard", "工单A1");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("工单A1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "备件B2"));
        call(view, "pasteFromClipboard", "");
        assertEquals("备件B2", result(view).getJSONObject("t").getString("content"));
    }

    @Test
    public void locationRefused() throws Exception {
        MyWebActivity web = open(MyWebActivity.class, H5);
        BridgeWebView view = loaded(web, R.id.msg_web_view);
        call(view, "getLocation", "");
        String[] asked = shadowOf(web).getLastRequestedPermission().requestedPermissions;
        // Both requested location permissions are denied, yet getLocation still gets an answer,
        // with code 0.
        web.onRequestPermissionsResult(104, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, result(view).getInt("code"));
        assertEquals("getLocation", result(view).getString("method"));
    }

    @Test
    public void olderBridgeHost() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoStore.add("DCIM/Camera", "a.jpg");
        PhotoStore.add("DCIM/Camera", "b.jpg");
        JsWebActivity js = open(JsWebActivity.class, H5 + "old");
        BridgeWebView view = loaded(js, R.id.jsb_webview);
        // JsWebActivity reads the same extras, so the title and address appear just as given.
        assertEquals("测试", title(js));
        assertEquals(H5 + "old", shadowOf(view).getLastLoadedUrl());

        call(view, "getUserInfo", "");
        assertEquals("p1", sent(view).getString("replyTo"));
        assertEquals("s-42", result(view).getJSONObject("t").getString("sessionId"));

        call(view, "selectPicture", "");
        pickTwo(js);
        assertEquals(2, result(view).getJSONObject("t").getJSONArray("imageList").length());
        call(view, "selectPicture", "");
        // Cancelling the picker answers with code 0.
        shadowOf(js).receiveResult(shadowOf(js).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, result(view).getInt("code"));

        call(view, "takePicture", "");
        camera(js, true);
        assertPhoto(result(view));
    }

    @Test
    public void olderBridgeHostCallsLocatesAndOpens() throws Exception {
        JsWebActivity js = open(JsWebActivity.class, H5 + "old");
        BridgeWebView view = loaded(js, R.id.jsb_webview);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // In this host makeCall takes the bare number as data, not a {"param":...} object.
        call(view, "makeCall", "10086");
        assertEquals("tel:10086", confirmCall("确定拨打电话10086？").getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Only the network provider has a fix, and the answer still carries its latitude.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(28.25);
        fix.setLongitude(116.5);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        call(view, "getLocation", "");
        assertEquals("functionInJs", sent(view).getString("name"));
        assertEquals("28.25", result(view).getJSONObject("t").getString("lat"));

        call(view, "startActivity", "{\"param\":4}");
        assertEquals(MyMsgActivity.class.getName(), next().getComponent().getClassName());
        call(view, "startActivity", "{\"param\":6}");
        assertNull(next());
    }

    @Test
    public void h5TestPage() {
        MyAboutActivity about = Robolectric.buildActivity(MyAboutActivity.class).setup().get();
        click(about.findViewById(R.id.my_about_version_input));
        Intent intent = next();
        assertEquals(H5TestActivity.class.getName(), intent.getComponent().getClassName());
        H5TestActivity test = Robolectric.buildActivity(H5TestActivity.class, intent).setup().get();

        // tv_test1 opens equCount under a fixed title and toasts the address it loads. tv_test0
        // opens the bridge page bundled in assets.
        click(test.findViewById(R.id.tv_test1));
        Intent page = next();
        assertEquals(H5 + "equCount", page.getStringExtra("web_url"));
        assertEquals("测试Android-Js调用", page.getStringExtra("web_title"));
        assertEquals("正在加载" + H5 + "equCount", ShadowToast.getTextOfLatestToast());
        click(test.findViewById(R.id.tv_test0));
        assertEquals("file:///android_asset/jsbridge2.html", next().getStringExtra("web_url"));

        EditText typed = test.findViewById(R.id.et_test);
        typed.setText(H5 + "partCount?from=test");
        click(test.findViewById(R.id.btn_test));
        assertEquals(H5 + "partCount?from=test", next().getStringExtra("web_url"));
        // An empty address starts nothing.
        typed.setText("");
        click(test.findViewById(R.id.btn_test));
        assertNull(next());
    }

    @Test
    public void webStatisticsPager() {
        MyWebTestActivity pager = Robolectric.buildActivity(MyWebTestActivity.class).setup().get();
        TabLayout tabs = pager.findViewById(R.id.toolbar_tab);
        // The first page loads at setup. The fourth is checked only after its tab is chosen and
        // the looper has run.
        assertEquals(4, tabs.getTabCount());
        assertEquals("工单统计", tabs.getTabAt(3).getText().toString());
        assertEquals(H5 + "equCount", pageUrl(pager, 0));

        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(H5 + "orderCount", pageUrl(pager, 3));
        WebView view = pageView(pager, 3).findViewById(R.id.msg_web_view);
        ProgressBar bar = pageView(pager, 3).findViewById(R.id.web_progress_bar);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 30);
        assertEquals(30, bar.getProgress());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** The nested web view made in code: the app bar above takes the drags, then the page scrolls itself. */
    @Test
    public void nestedWebViewDrags() {
        // offered sums every dy passed to the parent. The one-slot array lets the anonymous class
        // change it.
        int[] offered = new int[1];
        FrameLayout appBar = new FrameLayout(app) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                return true;
            }

            @Override
            public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
                offered[0] += dy;
                consumed[1] = dy; // it collapses by the whole drag
            }
        };
        NestedScrollWebview web = new NestedScrollWebview(app);
        appBar.addView(web);
        // the page takes the touches it gets
        WebViewProvider page = ReflectionHelpers.getField(web, "mProvider");
        ClassLoader loader = WebView.class.getClassLoader();
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(loader, new Class<?>[]{WebViewProvider.class},
                (p, m, a) -> !m.getName().equals("getViewDelegate") ? m.invoke(page, a) : Proxy.newProxyInstance(loader,
                        new Class<?>[]{WebViewProvider.ViewDelegate.class}, (v, n, b) -> n.getName().equals("onTouchEvent")
                                ? Boolean.TRUE : n.invoke(page.getViewDelegate(), b))));
        // With top status true, the move from y 500 to 470 is a 30-pixel drag. All of it is
        // offered to the app bar, which consumes it, so the web view returns false.
        web.setTopStatus(true);
        web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        assertFalse(web.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 470, 0)));
        assertEquals(30, offered[0]);
        web.setTopStatus(false); // collapsed: the drags are the page's again
        // With top status false, a further 30-pixel move is not offered: offered stays at 30 and
        // the page's true comes back.
        assertTrue(web.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 0, 440, 0)));
        assertEquals(30, offered[0]);
    }

    private static View pageView(MyWebTestActivity pager, int position) {
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            // Pages are found by the position in their arguments, not by their order in the
            // fragment manager. The method returns null when that page has no fragment yet.
            if (f.getArguments().getInt("MERCHANT_DETAILS_PAGE") == position) {
                return f.getView();
            }
        }
        return null;
    }

    private static String pageUrl(MyWebTestActivity pager, int position) {
        return shadowOf((WebView) pageView(pager, position).findViewById(R.id.msg_web_view)).getLastLoadedUrl();
    }
}
