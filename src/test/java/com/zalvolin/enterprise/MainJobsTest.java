/*
 * Robolectric tests of the main screen, driven through the login steps in MainSteps and the
 * TestServer. They switch tabs and restore the saved tab, and they route opened pushes and H5
 * bridge calls to screens. They also check push tags and alias in SPUtil and read the JavaScript
 * handed to an H5 page. The RecordingWebView shadow records every WebView that loads a URL, so a
 * test can reach views that are never shown. The main looper is idled after clicks, so posted work
 * runs before the assertions.
 */
package com.zalvolin.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;

import com.zalvolin.enterprise.html.JsWebActivity;
import com.zalvolin.enterprise.ui.activity.login.LoginActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.ui.fragment.main.ApplicationFragment;
import com.zalvolin.enterprise.ui.fragment.main.MainFragment2;
import com.zalvolin.enterprise.ui.fragment.main.MyFragment;
import com.zalvolin.enterprise.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11, 13, 14, 15: the main shell, opening a push, push registration, the session to H5. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainJobsTest.RecordingWebView.class)
public class MainJobsTest {

    /** Keeps every WebView that loads a URL, also those the app never shows. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static and shared across tests: afterLoginMainHandsTheSessionToH5 clears it first, and
         * the tab test reads only its last entry.
         */
        static final List<WebView> loaded = new ArrayList<>();
        /**
         * Robolectric fills this field with the real WebView behind the shadow, and that view is
         * what gets recorded.
         */
        @RealObject
        WebView self;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Calling super keeps the shadow's own record, so getLastLoadedUrl still works on the
            // recorded views.
            super.loadUrl(url);
            loaded.add(self);
        }
    }

    /**
     * Returns the class of the first visible fragment, or null when none is visible.
     */
    private static Class<?> shown(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Fragment changes made by the click are posted to the main looper, so the looper is run
        // before the caller asserts.
        idle();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Plays a user opening a push notification; returns the screen the app's receiver starts. */
    private static Intent openPush(String id, String url, Class<?> expected) {
        // The payload is a JSON object of _id, _type and _url. The class of the started activity
        // is checked against expected before the intent is returned.
        JPushInterface.openNotification(RuntimeEnvironment.getApplication(),
                "{\"_id\":\"" + id + "\",\"_type\":\"2\",\"_url\":\"" + url + "\"}");
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static Intent next(Activity from) {
        // Consumes the recorded start, so a second call returns the next start or null.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void mainShellSwitchesTabsAndTheNextMainOpensOnTheLast() throws Exception {
        TestServer.start();
        MainActivity main = MainSteps.logInToMain("13800000002", "pass1234");
        assertEquals(MainFragment2.class, shown(main));

        tap(main, R.id.rb_my_order_main);
        assertEquals(ApplicationFragment.class, shown(main));
        tap(main, R.id.rb_my_main);
        assertEquals(MyFragment.class, shown(main));
        tap(main, R.id.rb_get_order_main);
        tap(main, R.id.rb_my_main);
        // Four switches over three tabs leave three fragments, so a revisited tab reuses its
        // fragment instead of adding another.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());

        // 返回键只把应用退到后台
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // A fresh MainActivity with no intent opens on the tab chosen last, here rb_my_main.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_my_main)).isChecked());
        assertEquals(MyFragment.class, shown(again));
    }

    @Test
    public void tabRestoreFollowsTheProcessTheLoginAndTheBridge() throws Exception {
        TestServer.start();
        // Stored before start; the assertions that follow show that 2 maps to MainFragment2 and
        // rb_get_order_main.
        SPUtil.putValue("fragment_page", 2);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MainFragment2.class, shown(first));
        assertTrue(((RadioButton) first.findViewById(R.id.rb_get_order_main)).isChecked());

        tap(first, R.id.rb_my_order_main);
        // The tab tapped before login is not kept: after logging in, the main screen opens on
        // MainFragment2 again.
        MainActivity afterLogin = MainSteps.logInToMain("13800000003", "qwerty789");
        assertEquals(MainFragment2.class, shown(afterLogin));

        // H5 startActivity 3：我的
        String call = "{\"name\":\"startActivity\",\"data\":\"{\\\"param\\\":3}\",\"callId\":\"c1\"}";
        Intent web = new Intent(afterLogin, MyWebActivity.class).putExtra("web_url", "http://h5.test.example/#/");
        // Both web activity types get the same bridge message. fragment_page is set to 0 first, so
        // the tab shown afterwards can only come from the call's param.
        for (Class<? extends Activity> type : java.util.Arrays.asList(MyWebActivity.class, JsWebActivity.class)) {
            SPUtil.putValue("fragment_page", 0);
            // setClass changes web in place, so each pass starts the current type with the same
            // URL.
            Activity page = Robolectric.buildActivity(type, web.setClass(afterLogin, type)).setup().get();
            // Building the activity loads its URL, so the page's WebView is the last one recorded.
            WebView view = RecordingWebView.loaded.get(RecordingWebView.loaded.size() - 1);
            WebViewClient client = shadowOf(view).getWebViewClient();
            client.onPageFinished(view, "http://h5.test.example/#/");
            client.shouldOverrideUrlLoading(view, "yy://msg/" + Uri.encode(call));
            // The intent the page starts builds the MainActivity that must show MyFragment.
            MainActivity my = Robolectric.buildActivity(MainActivity.class, next(page)).setup().get();
            assertEquals(type.getSimpleName(), MyFragment.class, shown(my));
        }
    }

    @Test
    public void openingAPushMarksItsMessageReadAndOpensItsPage() throws Exception {
        TestServer.start();
        // Logs in and discards the main-screen start, so later calls to next see only what the
        // push causes.
        next(MainSteps.logIn("13800000002", "pass1234").get());
        // 应用在后台，停在"应用"页
        App.getInstance().setInForeground(true);
        SPUtil.putValue("fragment_page", 1);

        // The push opens MainActivity first, and that activity then starts the message page.
        Intent opened = openPush("n26", "http://h5.test.example/#/orderCount", MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();

        Intent page = next(main);
        assertEquals(MyWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.test.example/#/orderCount", page.getStringExtra("web_url"));
        assertEquals("消息详情", page.getStringExtra("web_title"));
        // The read mark is checked on the server, polling until the unread count reads 1.
        TestServer.waitFor(() -> TestServer.call("GET", "/mc/v1.0/notify/statistics/unread", null).equals("1"));
        // [^}]* keeps the match inside one message object, so it must be n26's own read_status
        // that is "1".
        assertTrue(TestServer.call("GET", "/mc/v1.0/notify/paging?page_num=1&page_size=20", null)
                .matches(".*\"id\":\"n26\"[^}]*\"read_status\":\"1\".*"));

        // 没有地址的消息：只标记已读，不打开页面
        opened = openPush("n27", "", MainActivity.class);
        main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        TestServer.waitFor(() -> TestServer.call("GET", "/mc/v1.0/notify/statistics/unread", null).equals("0"));
        // With an empty url, no page is started after the read mark.
        assertNull(next(main));
    }

    @Test
    public void aPushOpenedLoggedOutGoesThroughLogin() throws Exception {
        TestServer.start();
        // When logged out, the same push opens LoginActivity. The login must pass the push url on
        // to MainActivity and from there to the started page.
        Intent opened = openPush("n29", "http://h5.test.example/#/orderCount", LoginActivity.class);
        LoginActivity login = MainSteps.logIn(opened, "13800000003", "qwerty789").get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
        assertEquals("http://h5.test.example/#/orderCount", next(main).getStringExtra("web_url"));
    }

    @Test
    public void pushRegistrationStoresIdTagsAndAliasOnSuccess() throws Exception {
        TestServer.start();
        MainSteps.logInToMain("13800000003", "qwerty789");
        // Runs posted work before SPUtil is read.
        idle();
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()),
                SPUtil.getValue("registration_id", null));
        String tags = (String) SPUtil.getValue("jtag", null);
        for (String tag : new String[]{"Android", "e2", "u3", "u3_e2", "debug", "com.zalvolin.enterprise", "1.0.11", "11", "eam"}) {
            // Each tag must sit after '[' or a space and before ',' or ']' in the stored list
            // text. Dots are escaped, so "1.0.11" matches only that literal entry.
            assertTrue(tag + " in " + tags, tags.matches(".*[\\[ ]" + tag.replace(".", "\\.") + "[,\\]].*"));
        }
        assertEquals("13800000003", SPUtil.getValue("jalias", null));
    }

    @Test
    public void tagsAndAliasFollowTheUsersPushSwitch() throws Exception {
        TestServer.start();
        // 用户关闭了消息推送：推送保持停止，标签设置失败不保存，也不设别名
        SPUtil.putValue(SPUtil.msgEnabledKey, false);
        JPushInterface.stopPush(RuntimeEnvironment.getApplication());
        MainSteps.logInToMain("13800000002", "pass1234");
        idle();
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertNull(SPUtil.getValue("jtag", null));
        assertNull(SPUtil.getValue("jalias", null));

        // 重新打开后，下次进入主页时恢复推送并设置标签和别名；已保存的不再设置
        SPUtil.putValue(SPUtil.msgEnabledKey, true);
        // With the switch back on, the next MainActivity resumes push and stores the alias.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertEquals("13800000002", SPUtil.getValue("jalias", null));
        // Overwriting the alias with "kept" shows that a later MainActivity leaves an alias that
        // is already stored unchanged.
        SPUtil.putValue("jalias", "kept");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals("kept", SPUtil.getValue("jalias", null));
    }

    @Test
    public void afterLoginMainHandsTheSessionToH5() throws Exception {
        TestServer.start();
        RecordingWebView.loaded.clear();
        MainSteps.logInToMain("13800000002", "pass1234");
        WebView h5 = null;
        for (WebView v : RecordingWebView.loaded) {
            // Picks the WebView whose last URL is the H5 page; if several match, the last one
            // recorded wins.
            if ("https://web.example/#/".equals(shadowOf(v).getLastLoadedUrl())) {
                h5 = v;
            }
        }
        // The page-finished event is sent by hand, and then the last JavaScript evaluated on that
        // view is read back from the shadow.
        shadowOf(h5).getWebViewClient().onPageFinished(h5, "https://web.example/#/");
        String js = shadowOf(h5).getLastEvaluatedJavascript();
        // Takes the text between the first '(' and the last ')' as the JSON argument, so
        // f({"a":1}) gives {"a":1}.
        JSONObject call = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals("login", call.getString("name"));
        // data is itself a JSON string inside the call object, so it is parsed a second time.
        JSONObject data = new JSONObject(call.getString("data"));
        assertEquals(1, data.getInt("code"));
        assertEquals("getUserInfo", data.getString("method"));
        assertEquals(SPUtil.getValue("session_id", null), data.getJSONObject("t").getString("sessionId"));

        // 不是从登录进入主页时不交给 H5
        RecordingWebView.loaded.clear();
        // A MainActivity started without the login intent must not load the H5 page at all.
        Robolectric.buildActivity(MainActivity.class).setup();
        for (WebView v : RecordingWebView.loaded) {
            assertFalse("https://web.example/#/".equals(shadowOf(v).getLastLoadedUrl()));
        }
    }
}
