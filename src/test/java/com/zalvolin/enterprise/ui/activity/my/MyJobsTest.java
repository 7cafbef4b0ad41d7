/*
 * Robolectric tests for four account screens: message settings, invitations, feedback and about.
 * Each test that needs a session logs in first, builds the activity with setup, acts on its views,
 * and checks the UI. Where a change is saved, it also checks the server's state, read back through
 * call. Server-backed results may arrive later, so they are awaited with TestServer.waitFor rather
 * than asserted at once. Permission prompts and app dialogs are driven by hand through refuse,
 * dialogText and dialogButton.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.TestServer;
import com.zalvolin.enterprise.ui.activity.test.H5TestActivity;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.call;
import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.login;
import static com.zalvolin.enterprise.ui.activity.my.MyJobsSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30-33: notification settings, invite, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static android.app.Application a() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the saved tip settings as the server's raw string. Callers compare it whole against
     * tipsSaved.
     */
    private static String tips() throws Exception {
        return call("GET", "/eam/v1.0/user/msg_tip_sets", null).get("value").getAsString();
    }

    /** The user refuses the permission just asked for. */
    private static void refuse(Activity a) {
        // Robolectric records the last requestPermissions call. Replaying its code and permission
        // names with one denial reaches the activity's own result handler. The grant array has a
        // single entry, so only a one-permission request is covered.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    private static String dialogText() {
        // DialogUtil keeps the dialog it last showed in a static field. This throws a null pointer
        // if that field is null.
        return ((TextView) DialogUtil.currentDialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    private static void dialogButton(int id) {
        DialogUtil.currentDialog.findViewById(id).performClick();
    }

    private static String tipsSaved(int status5, int status6) {
        // Builds the exact JSON expected on the server, type 5 first and then type 6, each status
        // 1 or 0. For example, tipsSaved(1, 0) gives
        // [{"tip_type":5,"status":1},{"tip_type":6,"status":0}].
        return "[{\"tip_type\":5,\"status\":" + status5 + "},{\"tip_type\":6,\"status\":" + status6 + "}]";
    }

    @Test
    public void settingsSwitchPushAndSaveTheTwoTipTypes() throws Exception {
        login("13800000001", "abc123456");
        Activity a = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        CheckBox master = a.findViewById(R.id.new_msg_receive_cb);
        CheckBox newOrder = a.findViewById(R.id.new_order_receive_cb); // tip type 6
        CheckBox orderStatus = a.findViewById(R.id.new_order_status_cb); // tip type 5
        View tipRows = a.findViewById(R.id.new_msg_setting_layout);
        // The tip boxes are filled from the server after setup, so both must be checked before the
        // screen is read.
        TestServer.waitFor(() -> newOrder.isChecked() && orderStatus.isChecked());
        assertTrue(master.isChecked());
        assertEquals(View.VISIBLE, tipRows.getVisibility());

        // One click on the new-order box (type 6) clears it, leaving 1,0. The next two clicks turn
        // type 5 off and back on, so the saved string goes 0,0 and then 1,0 again.
        newOrder.performClick();
        TestServer.waitFor(() -> tips().equals(tipsSaved(1, 0)));
        orderStatus.performClick();
        TestServer.waitFor(() -> tips().equals(tipsSaved(0, 0)));
        orderStatus.performClick();
        TestServer.waitFor(() -> tips().equals(tipsSaved(1, 0)));

        // The master switch acts with no wait: it stops or resumes push through JPush, stores
        // msgEnabledKey, and hides or shows the tip rows. Each SP read uses the opposite default,
        // so a missing key fails the check.
        master.performClick();
        assertTrue(JPushInterface.isPushStopped(a));
        assertEquals(false, SPUtil.getValue(SPUtil.msgEnabledKey, true));
        assertEquals(View.GONE, tipRows.getVisibility());
        master.performClick();
        assertFalse(JPushInterface.isPushStopped(a));
        assertEquals(true, SPUtil.getValue(SPUtil.msgEnabledKey, false));
        assertEquals(View.VISIBLE, tipRows.getVisibility());

        // opened again: the saved tip types show
        Activity again = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        // A fresh activity loads its boxes from the server. Type 5 checked and type 6 unchecked
        // therefore prove the last save, not the earlier screen's state.
        TestServer.waitFor(() -> ((CheckBox) again.findViewById(R.id.new_order_status_cb)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.new_order_receive_cb)).isChecked());
    }

    @Test
    public void settingsWithNotificationsOffSendTheUserToTheSystemSettingsAndBack() throws Exception {
        login("13800000001", "abc123456");
        NotificationManager nm = (NotificationManager) a().getSystemService(Activity.NOTIFICATION_SERVICE);
        // Notifications are disabled at the system level before the activity is built, so its
        // setup sees them off.
        shadowOf(nm).setNotificationsEnabled(false);
        ActivityController<MyMsgActivity> c = Robolectric.buildActivity(MyMsgActivity.class).setup();
        Activity a = c.get();
        CheckBox master = a.findViewById(R.id.new_msg_receive_cb);
        CheckBox newOrder = a.findViewById(R.id.new_order_receive_cb);
        // The wait is on a tip box, because the master switch stays off and disabled while
        // notifications are off.
        TestServer.waitFor(() -> newOrder.isChecked());
        assertFalse(master.isChecked());
        assertFalse(master.isEnabled());
        assertEquals(a.getString(R.string.my_msg_setting_close_notice), text(a, R.id.new_task_notice));
        assertEquals(View.GONE, a.findViewById(R.id.new_msg_setting_layout).getVisibility());

        tap(a.findViewById(R.id.my_msg_setting_btn));
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(a.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // turned on there, then back: the switches work and a tap is saved
        shadowOf(nm).setNotificationsEnabled(true);
        // Pausing and resuming plays a return from the system screen. The switch, button and rows
        // change without the activity being rebuilt, so the screen rechecks the notification state
        // on resume.
        c.pause().resume();
        assertTrue(master.isChecked() && master.isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.my_msg_setting_btn).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.new_msg_setting_layout).getVisibility());
        // newOrder was checked when loaded, so one click turns type 6 off and the save matches
        // tipsSaved(1, 0).
        newOrder.performClick();
        TestServer.waitFor(() -> tips().equals(tipsSaved(1, 0)));
    }

    @Test
    public void inviteSharesTheServerLinkByWechatAndBySms() throws Exception {
        login("13800000001", "abc123456");
        Activity a = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        ListView list = a.findViewById(R.id.my_invite_list);
        // Row views are made straight from the adapter: row 1 is the SMS invite and row 0 the
        // share row.
        View sms = list.getAdapter().getView(1, null, list);
        assertEquals("短信邀请", text(sms, R.id.my_invite_title));
        assertTrue(text(sms, R.id.my_invite_notice).contains("短信"));

        // WeChat is not installed here: the system's share sheet
        String link = "http://" + SPUtil.getValue("server_address", "") + "/invite/INV001";
        String[] shared = new String[1];
        // The share text depends on a server reply, so the click repeats inside waitFor until the
        // chooser's wrapped intent ends with the link. The one-slot array hands the last text out
        // of the lambda.
        TestServer.waitFor(() -> {
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Intent chooser = shadowOf(a).getNextStartedActivity();
            shared[0] = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            return shared[0].endsWith(link);
        });
        assertTrue(shared[0].startsWith("示例科技有限公司邀请您加入"));

        // SMS refused: a dialog leads to the app's settings
        list.performItemClick(sms, 1, 1);
        // The SMS row first asks for a permission. Denying it brings up the app's permission
        // dialog, and that dialog's positive button opens the app-details settings.
        refuse(a);
        assertEquals(a.getString(R.string.permission_sms), dialogText());
        dialogButton(R.id.positive_button);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        // Once SEND_SMS is granted, the same click opens the SMS composer with no recipient
        // ("smsto:") and the shared text as the body.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        list.performItemClick(sms, 1, 1);
        Intent message = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, message.getAction());
        assertEquals("smsto:", message.getDataString());
        assertEquals(shared[0], message.getStringExtra("sms_body"));
    }

    /**
     * Overload for adapter rows, which are views rather than activities.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackCountsToFiveHundredAndIsSent() throws Exception {
        login("13800000001", "abc123456");
        Activity a = Robolectric.buildActivity(MyFeedbackActivity.class).setup().get();
        EditText input = a.findViewById(R.id.et_reject_order_other);
        View submit = a.findViewById(R.id.btn_reject_order_commit);
        // Submit starts disabled while the box is empty and is enabled once it holds text.
        assertFalse(submit.isEnabled());

        input.setText("好");
        assertEquals("1/500", text(a, R.id.tv_return_other_count));
        assertTrue(submit.isEnabled());
        // A string of 600 copies of one character still reads 500/500, so the count never passes
        // the limit.
        input.setText(new String(new char[600]).replace('\0', '字'));
        assertEquals("500/500", text(a, R.id.tv_return_other_count));
        input.setText("");
        assertEquals("0/500", text(a, R.id.tv_return_other_count));
        assertFalse(submit.isEnabled());
        // performClick calls the listener even on a disabled view, so the empty-input check and
        // its toast are reached.
        tap(submit);
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("消息列表很好用");
        tap(submit);
        // Sending shows a progress dialog, and the activity finishes once the server accepts the
        // feedback.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        TestServer.waitFor(() -> a.isFinishing());
        assertEquals("已收到您的反馈意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionCallsTheServiceLineAndOpensPages() throws Exception {
        // Built without login, unlike the other tests in this class.
        Activity a = Robolectric.buildActivity(MyAboutActivity.class).setup().get();
        assertEquals(Utils.getVersionName(a), text(a, R.id.my_about_version_input));

        // call refused: the permission dialog, then the user gives in
        tap(a.findViewById(R.id.my_about_service_phone_input));
        assertEquals("确定拨打电话0000-00000000？", dialogText());
        dialogButton(R.id.positive_button);
        refuse(a);
        assertEquals(a.getString(R.string.permission_phone), dialogText());
        dialogButton(R.id.negative_button);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(a.findViewById(R.id.my_about_service_phone_input));
        dialogButton(R.id.positive_button);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000-00000000", call.getDataString());

        tap(a.findViewById(R.id.my_about_service_law));
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("web_title"));
        assertTrue(agreement.getStringExtra("web_url").endsWith("/SuccessControlAgreement.html"));

        tap(a.findViewById(R.id.my_about_version_input));
        assertEquals(H5TestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Logging is turned off first, so the final check shows that the two logo taps turned it
        // on, rather than a leftover from another test.
        LogUtil.setEnabled(false);
        tap(a.findViewById(R.id.img_logo));
        tap(a.findViewById(R.id.img_logo));
        assertEquals("已开启调试模式", ShadowToast.getTextOfLatestToast());
        assertTrue(LogUtil.enabled);
    }
}
