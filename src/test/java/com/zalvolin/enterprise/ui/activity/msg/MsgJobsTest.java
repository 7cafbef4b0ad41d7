/*
 * Robolectric tests for the message list, opening a message, marking all read and the message
 * detail page. Each test signs in through MyJobsSupport, or registers a new user by raw calls,
 * then builds the screen and waits until the server's answer fills the list. Rows are read by
 * asking the adapter for fresh views instead of the laid-out children, so rows off screen can be
 * checked too. The list pages by twenty. Unread state is checked both through MyJobsSupport.unread
 * and through the badge on each row's icon.
 */
package com.zalvolin.enterprise.ui.activity.msg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.TestServer;
import com.zalvolin.enterprise.net.MD5Encrypt;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.widget.NetworkLoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.badge;
import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.call;
import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.login;
import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.tap;
import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26-29: the message list, reading a message, mark all read, the message detail page. */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {

    /**
     * Set by open or by a test itself, and read by every helper below.
     */
    private Activity activity;

    private ListView list() {
        return activity.findViewById(R.id.msg_list);
    }

    /** Rows shown (header and footer aside). */
    private int rows() {
        ListView l = list();
        // The adapter count includes the list's header and footer views, so both are subtracted.
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Row i (0-based) as the list draws it. */
    private View row(int i) {
        // i + 1 skips the header at adapter position 0. A new view is built on each call, so it
        // shows the current data.
        return list().getAdapter().getView(i + 1, null, list());
    }

    private String title(int i) {
        return ((TextView) row(i).findViewById(R.id.msg_type_name)).getText().toString();
    }

    private int dot(int i) throws Exception {
        return badge(row(i).findViewById(R.id.msg_type_image));
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        // The first page holds twenty rows.
        TestServer.waitFor(() -> rows() == 20);
    }

    private void loadMore() {
        // A click on the footer asks for the next page.
        list().findViewById(R.id.xlistview_footer_content).performClick();
    }

    private boolean canLoadMore() {
        return list().findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE;
    }

    /** A drag down: it scrolls the list to its top, then pulls the header out. */
    private void pullDown() {
        // All four events share down time t and come 50 ms apart: down at y=10, moves to 300 and
        // 900, then up at 900, a pull of 890 px.
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 300, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list().dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void listPagesByTwentyToTheEndAndRefreshes() throws Exception {
        login("13800000001", "abc123456");
        open();
        // newest first; unread rows carry a dot, read ones none
        assertEquals("系统公告 24", title(0));
        assertEquals(1, dot(0));
        assertEquals("工单派发 22", title(2));
        assertEquals(0, dot(2));
        // There are twenty-four messages in all, so the second page brings four and then the
        // footer hides.
        assertTrue(canLoadMore());

        loadMore();
        TestServer.waitFor(() -> rows() == 24);
        assertEquals("设备报修 1", title(23));
        assertFalse("end of the list", canLoadMore());

        // A refresh starts again from a first page of twenty, and the footer returns.
        pullDown();
        TestServer.waitFor(() -> rows() == 20);
        assertTrue(canLoadMore());
    }

    @Test
    public void aNewUserHasNoMessages() throws Exception {
        // After a fresh server start the user is registered through the API: an SMS code is asked
        // for, verifying it returns the new id, and the password is sent as an MD5 hash.
        StubServer server = TestServer.start();
        String phone = "13900000009";
        call("POST", "/eam/v1.0/regedit/" + phone + "/msg_code?invite_code=INV001", "");
        String id = call("GET", "/eam/v1.0/regedit/" + phone + "/" + server.lastSmsCode(phone) + "?invite_code=INV001",
                null).get("id").getAsString();
        call("POST", "/eam/v1.0/regedit/" + id + "/INV001?name=新人", "password=" + MD5Encrypt.encrypt("new12345"));
        TestServer.logIn(phone, "new12345");

        activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        // A new user's list stays empty and the no-message view is shown.
        TestServer.waitFor(() -> activity.findViewById(R.id.tv_no_msg).isShown());
        assertEquals(0, rows());
    }

    @Test
    public void retryAfterAFailedPageReloadsTheFirstPage() throws Exception {
        login("13800000001", "abc123456");
        open();
        TestServer.start(); // the server forgets the session: the next page fails
        loadMore();
        View retry = activity.findViewById(R.id.tv_net_connect_error_refresh);
        TestServer.waitFor(() -> retry.isShown());

        // Signing in again restores the session. The retry then reloads page one, not the page
        // that failed.
        login("13800000001", "abc123456");
        retry.performClick();
        TestServer.waitFor(() -> !activity.findViewById(R.id.networkloadinglayout).isShown());
        assertEquals(20, rows());
        assertEquals("系统公告 24", title(0));
        assertTrue(canLoadMore());
    }

    @Test
    public void readingAMessageMarksItReadAndOpensItsPage() throws Exception {
        login("13800000001", "abc123456");
        open();
        // Sixteen messages are unread at the start.
        assertEquals(16, unread());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted under id 1023, which opening the message must cancel.
        nm.notify(1023, new Notification.Builder(activity, "10").setSmallIcon(R.mipmap.logo_launcher).build());
        // Adapter position 2 is row 1 because of the header. That message has a page, so the web
        // screen opens titled 消息详情.
        list().performItemClick(row(1), 2, 0);
        assertNull("its push notification is cleared", shadowOf(nm).getNotification(1023));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.test.example/#/orderCount", web.getStringExtra("web_url"));
        assertEquals("消息详情", web.getStringExtra("web_title"));
        // The row's dot clears at once, while the unread count reaches 15 only after the read
        // request answers.
        assertEquals(0, dot(1));
        TestServer.waitFor(() -> unread() == 15);

        // a message without a page: marked read, nothing opens
        list().performItemClick(row(0), 1, 0);
        TestServer.waitFor(() -> unread() == 14);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void markAllReadClearsEveryDot() throws Exception {
        login("13800000001", "abc123456");
        open();
        // Read-all marks every message read, and 已全部标记为已读 confirms it.
        tap(activity.findViewById(R.id.msg_read_all));
        TestServer.waitFor(() -> "已全部标记为已读".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, unread());
        // Waits for the first row to redraw before checking every row.
        TestServer.waitFor(() -> dot(0) == 0);
        for (int i = 0; i < rows(); i++) {
            assertEquals(0, dot(i));
        }
    }

    @Test
    public void detailPageLoadsMarksReadAndRetries() throws Exception {
        login("13800000001", "abc123456");
        // The detail screen takes its message id from msg_id and its page from msg_url.
        Intent intent = new Intent().putExtra("msg_id", "n2").putExtra("msg_url", "http://h5.test.example/#/n2");
        activity = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        android.webkit.WebView web = activity.findViewById(R.id.msg_web_view);
        assertEquals("http://h5.test.example/#/n2", shadowOf(web).getLastLoadedUrl());
        assertEquals("消息详情", ((TextView) activity.findViewById(R.id.txt_action_bar)).getText().toString());
        // Opening the detail marks the message read, so unread falls from 16 to 15.
        TestServer.waitFor(() -> unread() == 15);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // the page has loaded
        // At 100 percent both the loading cover and the progress bar are hidden.
        assertFalse(activity.findViewById(R.id.networkloadinglayout).isShown());
        assertFalse(activity.findViewById(R.id.web_progress_bar).isShown());

        // nothing on this screen raises the error cover; raised, its retry reloads the page
        Object client = shadowOf(web).getWebChromeClient();
        NetworkLoadingLayout cover = activity.findViewById(R.id.networkloadinglayout);
        cover.showState(NetworkLoadingLayout.NET_LOADING_STATE_CONNECT_ERROR);
        activity.findViewById(R.id.tv_net_connect_error_refresh).performClick();
        // Retry gives the page a new WebChromeClient, so a different object shows it was set up
        // again, and the same URL is loaded.
        assertTrue("reloaded", client != shadowOf(web).getWebChromeClient());
        assertEquals("http://h5.test.example/#/n2", shadowOf(web).getLastLoadedUrl());
    }
}
