/*
 * Robolectric tests of the My tab. Each test opens MainActivity through the ActivityController
 * kept in main, waits for TestApp's answers and then clicks rb_my_main. The tests then check the
 * header text, the unread count shown on both bell badges, on the launcher and in SPUtil, and the
 * logout dialog. Server state is driven through TestServer and the MyJobsSupport helpers (login,
 * call, unread, badge, tap). launcherBadge searches the app's sent broadcasts for the last count
 * that was given to a launcher.
 */
package com.zalvolin.enterprise.ui.fragment.main;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.enterprise.App;
import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.TestApp;
import com.zalvolin.enterprise.TestServer;
import com.zalvolin.enterprise.model.login.UserInfoBean;
import com.zalvolin.enterprise.ui.activity.login.LoginActivity;
import com.zalvolin.enterprise.ui.activity.msg.MsgActivity;
import com.zalvolin.enterprise.utils.ACache;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.badge;
import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.call;
import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.login;
import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.tap;
import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24, 25 and 34: the My tab's header, the unread badges, logout. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {

    /**
     * Kept as a controller and not only as the activity, so the first test can pause, stop and
     * later restart the same instance.
     */
    private ActivityController<MainActivity> main;

    /**
     * Needs openMyTab to have run first; until then main is null.
     */
    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    /** Opens the main screen, lets the home tab load, then opens its third tab, the My tab. */
    private Activity openMyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The home tab's requests are answered before the My tab is opened, so its loading does
        // not interleave with the My tab's loading.
        TestApp.waitForAnswers();
        main.get().findViewById(R.id.rb_my_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** The count the launcher was last given through ShortcutBadger's broadcast. */
    private static int launcherBadge() {
        Application app = RuntimeEnvironment.getApplication();
        // -1 stands for no badge broadcast. Every match overwrites count, so the last one wins:
        // broadcasts carrying 16 and then 15 give 15.
        int count = -1;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.getAction().endsWith("BADGE_COUNT_UPDATE")) {
                count = i.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    @Test
    public void myTabShowsTheUserAndTheUnreadCountOnEveryBadge() throws Exception {
        login("13800000001", "abc123456");
        // a launcher that takes ShortcutBadger's counts
        ComponentName launcher = new ComponentName("launcher.test", "launcher.test.Badges");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering a receiver with the badge action's filter gives the badge broadcast
        // something to resolve to in the package manager.
        pm.addReceiverIfNotPresent(launcher);
        pm.addIntentFilterForReceiver(launcher, new IntentFilter("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"));

        Activity activity = openMyTab();
        TestServer.waitFor(() -> "张三".equals(text(R.id.user_name)));
        assertEquals("13800000001", text(R.id.my_number));
        assertEquals("示例科技有限公司", text(R.id.tv_current_company));
        // The badge count arrives later than the name, so the test waits on it once. The other
        // bell, the launcher and SPUtil must then all show the same 16.
        TestServer.waitFor(() -> badge(activity.findViewById(R.id.my_setting)) == 16);
        assertEquals(16, badge(activity.findViewById(R.id.img_msg_main)));
        assertEquals(16, launcherBadge());
        assertEquals(16, SPUtil.getValue("msg_unread_count", 0));
        assertEquals("opening the tab reads nothing", 16, unread());

        // the bell opens the messages; one read there lowers the badges on return
        tap(activity.findViewById(R.id.my_setting));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not move main through its lifecycle when another activity starts, so it
        // is paused and stopped by hand. MsgActivity is then built from the captured intent.
        main.pause().stop();
        Activity msgs = Robolectric.buildActivity(MsgActivity.class, intent).setup().get();
        ListView list = msgs.findViewById(R.id.msg_list);
        // Waiting for more than 20 rows makes sure the list has loaded and that position 2 exists
        // before it is clicked.
        TestServer.waitFor(() -> list.getAdapter().getCount() > 20);
        list.performItemClick(null, 2, 0);
        TestServer.waitFor(() -> unread() == 15);
        // Replays the return to main. The bell badge and the launcher count must then drop from 16
        // to 15 without the tab being reopened.
        main.restart().start().resume();
        TestServer.waitFor(() -> badge(activity.findViewById(R.id.my_setting)) == 15);
        assertEquals(15, launcherBadge());
    }

    @Test
    public void theCachedUserShowsAtOnceEvenWhenTheFetchFails() throws Exception {
        TestServer.start();
        // An expired session id makes the user info fetch fail with 10001, while the user cached
        // in ACache under the phone number gives the header something to show.
        SPUtil.putValue("session_id", "expired");
        SPUtil.putValue("mobile_number", "13800000002");
        UserInfoBean cached = new UserInfoBean();
        cached.setStaff_name("李四");
        cached.setPhone("13800000002");
        ACache.get(App.getContext()).put("13800000002", cached);

        openMyTab();
        // Checked right after opening and before any wait, so the name can only have come from the
        // cache.
        assertEquals("李四", text(R.id.user_name));
        assertEquals("13800000002", text(R.id.my_number));
        TestServer.waitFor(() -> ShadowToast.showedToast("未登录或登录已失效(10001)"));
        // Checked again after the failure toast: the failed fetch must leave the cached name in
        // place.
        assertEquals("李四", text(R.id.user_name));
    }

    @Test
    public void logoutClearsTheLocalStateAndReturnsToLogin() throws Exception {
        login("13800000001", "abc123456");
        // The alias, tags and registration id are seeded so that logout's reset of each can be
        // seen.
        SPUtil.putValue("jalias", "13800000001");
        SPUtil.putValue("jtag", "tags");
        SPUtil.putValue("registration_id", "reg");
        Activity activity = openMyTab();
        TestServer.waitFor(() -> "张三".equals(text(R.id.user_name)));
        // The user must be cached before logout, or the null check afterwards would prove nothing.
        assertTrue(ACache.get(App.getContext()).getAsObject("13800000001") != null);

        tap(activity.findViewById(R.id.tv_login_out));
        assertEquals("确定退出登录？", ((TextView) DialogUtil.currentDialog.findViewById(R.id.dialog_message)).getText().toString());
        DialogUtil.currentDialog.findViewById(R.id.positive_button).performClick();
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(false, SPUtil.getValue("is_login", true));
        assertNull(SPUtil.getValue("registration_id", null));
        assertNull(SPUtil.getValue("company", null));
        // push alias and tags reset to "0", as the push service reports back
        assertEquals("0", SPUtil.getValue("jalias", null));
        assertEquals("[0]", SPUtil.getValue("jtag", null));
        assertNull(ACache.get(App.getContext()).getAsObject("13800000001"));
        assertNull(ACache.get(App.getContext()).getAsObject("enterprise"));
        // The old session no longer works on the server: a direct user_info call returns err_code
        // 10001.
        assertEquals(10001, call("GET", "/eam/v1.0/index/user_info", null).get("err_code").getAsInt());
    }

    @Test
    public void logoutWithAnExpiredSessionStillLeavesForLogin() throws Exception {
        login("13800000001", "abc123456");
        Activity activity = openMyTab();
        TestServer.waitFor(() -> "张三".equals(text(R.id.user_name)));
        TestServer.start(); // the server has dropped the session
        // The logout request itself now fails with 10001 and its toast shows. Even so, is_login is
        // cleared and LoginActivity still starts.
        tap(activity.findViewById(R.id.tv_login_out));
        DialogUtil.currentDialog.findViewById(R.id.positive_button).performClick();
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("未登录或登录已失效(10001)", ShadowToast.getTextOfLatestToast());
        assertEquals(false, SPUtil.getValue("is_login", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
