/*
 * Tests the app update from LoginActivity and MainActivity against StubServer: the dialog held in
 * DialogUtilUpdate's static handle, the storage permission, UpdateService's download with its
 * notification and broadcast, and the install or settings intents. start resets the server and the
 * static dialog handles and puts Download under external storage. download runs the service and
 * waits until notification 101 reports completion, and confirmOnLogin waits for the dialog, checks
 * its text and taps confirm, returning the service intent the screen started. answerLater drops
 * this test's RxJava hooks, and TestApp.afterTest, which runs later, puts the io hook back.
 */
package com.zalvolin.enterprise.presenter.update;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.MainSteps;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.TestServer;
import com.zalvolin.enterprise.ui.activity.login.LoginActivity;
import com.zalvolin.enterprise.utils.DateUtil;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.DialogUtilUpdate;
import com.zalvolin.enterprise.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the app update, from the login screen and from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    /**
     * Granted before the flows that download and named in the denied permission result.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // 对话框句柄是静态的：前面测试留下的不算
        DialogUtilUpdate.currentDialog = null;
        // DialogUtil's handle is cleared too, so dialog checks see only this test's dialogs.
        DialogUtil.currentDialog = null;
        // 与设备上一样，公共下载目录在外部存储之下（FileProvider 的 external-path 由此找到文件）
        ShadowEnvironment.setExternalStorageDirectory(downloaded("").getParentFile().toPath());
    }

    @After
    public void answerLater() {
        // Drops any RxJava hook this test's code installed, so none reaches the next test.
        RxJavaHooks.reset();
    }

    private static boolean updateShown() {
        // False before any dialog was shown, as start leaves the handle null.
        return DialogUtilUpdate.currentDialog != null && DialogUtilUpdate.currentDialog.isShowing();
    }

    private static View updateButton(int id) {
        return DialogUtilUpdate.currentDialog.findViewById(id);
    }

    private UpdateService download(Intent service) throws Exception {
        // handleIntent runs the service's intent handling; the test then waits for notification
        // 101's completion text instead of assuming the file is done when that returns.
        UpdateService running = Robolectric.buildIntentService(UpdateService.class, service).create().handleIntent().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.waitFor(() -> {
            Notification n = shadowOf(manager).getNotification(101);
            return n != null && "安装包下载完成".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        return running;
    }

    private static File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** Login: the dialog, 立即更新, storage granted; returns the UpdateService intent. */
    private Intent confirmOnLogin(LoginActivity login) throws Exception {
        // The dialog appears once the screen's update check is answered, so it is polled for.
        TestServer.waitFor(UpdateJobsTest::updateShown);
        String message = ((TextView) updateButton(R.id.dialog_message)).getText().toString();
        // 150KB matches the 153600 bytes of the package served.
        assertEquals("更新内容：\n修复若干问题\n优化消息列表\n版本号：1.2.0\n安装包大小：150KB", message);
        updateButton(R.id.confirm_button).performClick();
        assertFalse(updateShown());
        // The service the screen started is read back, not run; download runs it later.
        return shadowOf(login).getNextStartedService();
    }

    @Test
    public void updateFromLoginDownloadsWithANotificationAndOpensTheInstaller() throws Exception {
        // Storage already granted, so confirm starts the service without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Installs allowed here lead straight to the installer; the next test forbids them to
        // reach the settings prompt.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent service = confirmOnLogin(login);
        assertEquals("http://127.0.0.1:" + server.getPort() + "/omp/apk/enterprise-1.2.0.apk", service.getStringExtra("url"));
        assertEquals("enterprise-1.2.0.apk", service.getStringExtra("fileName"));
        // 150 * 1024 = 153600, the same byte count checked after the download.
        assertEquals(150 * 1024L, service.getLongExtra("size", 0));

        download(service);
        assertEquals(153600, downloaded("enterprise-1.2.0.apk").length());
        // peek, so the waiting doesn't consume the intent that the next line reads.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.zalvolin.enterprise.fileprovider/download/enterprise-1.2.0.apk",
                install.getData().toString());
    }

    @Test
    public void aDownloadThatEndsAfterLoginIsCaughtByMainWhichChecksTheApk() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Installs not allowed, so the completed download leads to the settings prompt.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        ActivityController<LoginActivity> login = MainSteps.logIn("13800000002", "pass1234");
        // Taken first, as the login's queue holds the MainActivity intent before the update's
        // service.
        Intent main = shadowOf(login.get()).getNextStartedActivity();
        Intent service = confirmOnLogin(login.get());
        // Login ends before the download does, so only the main screen can react to its
        // completion.
        login.pause().stop().destroy();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        download(service);
        // 未开启未知来源：主页提示去设置
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("安装应用需要打开未知来源权限，请去设置中开启权限",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button's click posted.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.zalvolin.enterprise", settings.getDataString());

        // 开启后返回：下载的文件不是本应用签名的安装包，主页不安装
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void mainAsksOnceADayForAnOptionalUpdateAndEveryTimeForAForcedOne() throws Exception {
        // The next login and the main screens below get their answers without waiting.
        MainSteps.answerAtOnce();
        ActivityController<LoginActivity> login = MainSteps.logIn("13800000003", "qwerty789");
        Intent main = shadowOf(login.get()).getNextStartedActivity();
        // The optional dialog shows during login, with its cancel button.
        assertTrue(updateShown());
        assertEquals(View.VISIBLE, updateButton(R.id.cancel_button).getVisibility());
        updateButton(R.id.cancel_button).performClick();
        assertFalse(updateShown());
        // Cancelling stores today's date in update_date, which main checks before asking.
        assertEquals(DateUtil.getTodayDate(), SPUtil.getValue("update_date", ""));

        // 同一天主页不再提示
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(updateShown());
        // 第二天提示
        SPUtil.putValue("update_date", "2000-01-01");
        // A second MainActivity, built without the login's intent.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updateShown());
        // Dismissed so the next check sees only a new dialog.
        DialogUtilUpdate.dismissDialog();

        // 强制更新：当天也提示，没有取消，不能关闭
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Field version = data.get(server).getClass().getDeclaredField("app_version");
        version.setAccessible(true);
        ((JsonObject) version.get(data.get(server))).addProperty("is_force", "1");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updateShown());
        assertEquals(View.GONE, updateButton(R.id.cancel_button).getVisibility());
        // Not cancelable, so back and taps outside can't close it.
        assertFalse(shadowOf(DialogUtilUpdate.currentDialog).isCancelable());
        // 拒绝存储权限：提示去设置，更新对话框仍在
        updateButton(R.id.confirm_button).performClick();
        // Denial is delivered by calling the result handler directly with request code 101.
        home.onRequestPermissionsResult(101, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The latest dialog is the permission prompt, while the update dialog stays open beneath
        // it.
        assertEquals(app.getString(R.string.permission_sd),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertTrue(updateShown());
        // Denied, so no download service starts.
        assertNull(shadowOf(home).getNextStartedService());

        // 服务器版本不比本应用新：不提示，强制的也不
        DialogUtilUpdate.dismissDialog();
        // The installed package's versionCode becomes 12 in Robolectric's package info, and the
        // next main screen compares the server's version with it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 12;
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(updateShown());
    }

    @Test
    public void aDownloadWithoutASizeCompletesAndAMissingFileFails() throws Exception {
        List<String> completed = new ArrayList<>();
        // Records every download_completed local broadcast by the file name it carries.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent.getStringExtra("download_file_name"));
            }
        }, new IntentFilter("download_completed"));
        // Both downloads use this folder on the server.
        String apk = "http://127.0.0.1:" + server.getPort() + "/omp/apk/";

        // 服务器没有给出大小
        Intent service = new Intent(app, UpdateService.class).putExtra("url", apk + "enterprise-1.2.0.apk")
                .putExtra("fileName", "enterprise-1.2.0.apk");
        // No size extra, yet the progress still reaches 100.
        assertEquals(100, download(service).lastProgress);
        // Delivers the local broadcast to the receiver above.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(153600, downloaded("enterprise-1.2.0.apk").length());
        assertEquals("[enterprise-1.2.0.apk]", completed.toString());

        // A copy of the intent naming old.apk, which the server does not hold.
        Robolectric.buildIntentService(UpdateService.class, new Intent(service).putExtra("url", apk + "old.apk")
                .putExtra("fileName", "old.apk")).create().handleIntent();
        // The failure shows as a toast, which is polled for.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("下载失败"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The failed download leaves no notification under id 101.
        assertNull(shadowOf(manager).getNotification(101));
    }
}
