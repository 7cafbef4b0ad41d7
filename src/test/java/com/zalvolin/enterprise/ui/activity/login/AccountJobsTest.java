/*
 * Drives the app's account screens end to end under Robolectric against a local server started
 * before each test. Each test builds screens with start()/open(), fills fields with type(),
 * presses buttons with click() and follows navigation through next()/waitNext(), which consume the
 * shadow's queue of started intents. Server work finishes off the main thread, so results are
 * awaited with TestServer.waitFor on a toast text, a view state or a started intent. The server
 * also supplies the SMS and captcha codes it issued, so tests can enter wrong and then right
 * codes. SPUtil and ACache values set by the app are read to check session and company state.
 */
package com.zalvolin.enterprise.ui.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.TestServer;
import com.zalvolin.enterprise.ui.activity.SplashActivity;
import com.zalvolin.enterprise.ui.activity.image.ImagePickActivity;
import com.zalvolin.enterprise.ui.activity.my.MyAboutActivity;
import com.zalvolin.enterprise.ui.activity.my.MyChangePwdActivity;
import com.zalvolin.enterprise.ui.activity.my.MyInfoActivity;
import com.zalvolin.enterprise.ui.activity.my.MyRebindMobileActivity;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.utils.ACache;
import com.zalvolin.enterprise.utils.LogUtil;
import com.zalvolin.enterprise.utils.SPUtil;
import com.zalvolin.enterprise.view.HttpResponseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-10 (start, login, register, password, company, profile) run as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The company names the app should store under "company" after choosing enterprise e1 or e2.
     */
    private static final String E1 = "示例科技有限公司", E2 = "示例制造有限公司";
    /**
     * Replaced before every test; the helpers read its port, its last SMS code per phone and its
     * captcha codes.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test sees the server's starting accounts and no earlier
        // test's password or phone changes.
        server = TestServer.start();
    }

    // ---- jobs ----

    @Test
    public void job1_splashAgreementThenLoginOrMain() throws Exception {
        // Uses the package's launcher intent so the splash starts the way the home screen would
        // start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Right after setup there is no dialog yet; the agreement dialog only appears once the
        // main looper's clock has advanced 3 seconds.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 不同意：闪屏关闭，不打开任何页面
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Declining finishes the splash and starts nothing, so next() returns null.
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
        // 下次启动（无延时）再次询问；同意后进入登录
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertScreen(LoginActivity.class, next(splash));
        // With is_login set, the same launch skips the login screen and goes straight to the main
        // screen.
        SPUtil.putValue("is_login", true);
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertScreen(MainActivity.class, next(splash));
    }

    @Test
    public void job1_logsToAppFilesWithoutExternalStorage() {
        // 外部存储未挂载（可移除）时，日志写进应用内部目录
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Marking the directory removable together with the unmounted state is what makes LogUtil
        // choose the app's files directory.
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        LogUtil.init(RuntimeEnvironment.getApplication());
        // The static flag is saved and then restored so logging stays as other tests expect it.
        boolean enabled = LogUtil.enabled;
        LogUtil.setEnabled(true);
        LogUtil.info("start");
        LogUtil.setEnabled(enabled);
        // One info call produces exactly one file in files/Logs.
        assertEquals(1, new File(RuntimeEnvironment.getApplication().getFilesDir(), "Logs").list().length);
    }

    @Test
    public void job2_loginOneEnterpriseOpensMain() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_phone_login, "13800000002");
        type(login, R.id.et_pwd_login, "wrong99");
        click(login, R.id.btn_login);
        // A wrong password yields the server's 20001 toast and opens no screen.
        waitToast("账号或密码错误(20001)");
        assertNull(next(login));

        // Account u2 belongs to a single enterprise, so login goes straight to the main screen
        // with that enterprise's ids as extras.
        Intent main = login("13800000002", "pass1234");
        assertScreen(MainActivity.class, main);
        assertEquals("e1", main.getStringExtra("enterprise_id"));
        assertEquals("u2_e1", main.getStringExtra("staff_id"));
        assertEquals("u2", main.getStringExtra("account_id"));
        assertTrue(main.getBooleanExtra("from_login", false));
        assertEquals(true, SPUtil.getValue("is_login", false));
        assertEquals(E1, SPUtil.getValue("company", ""));
        assertEquals("13800000002", SPUtil.getValue("mobile_number", ""));
    }

    @Test
    public void job3_pictureCodeAfterThreeFailures() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        View row = login.findViewById(R.id.rl_login_pvcode);
        type(login, R.id.et_phone_login, "13800000002");
        type(login, R.id.et_pwd_login, "wrong99");
        // Each round waits for any toast, then resets the toast count, so the next round waits for
        // a new toast from its own attempt.
        for (int i = 0; i < 3; i++) {
            click(login, R.id.btn_login);
            TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
            ShadowToast.reset();
        }
        // After the third failure the captcha row is shown; the wait covers the image request that
        // follows.
        TestServer.waitFor(() -> row.getVisibility() == View.VISIBLE);
        // The sid saved by the app identifies the captcha to the server, which reports the
        // matching code via captchaCode(sid).
        String sid = (String) SPUtil.getValue("error_sid", "");
        assertTrue(((ImageView) login.findViewById(R.id.iv_login_pvcode)).getDrawable() instanceof BitmapDrawable);
        // 图形验证码未填时不能登录
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // 填错图形验证码：再次要求并重新加载图片
        type(login, R.id.et_pwd_login, "pass1234");
        // A code of plausible form that does not match, which gets the 20006 toast and a fresh
        // image.
        type(login, R.id.et_login_pvcode, "0O0O");
        click(login, R.id.btn_login);
        waitToast("请输入图形验证码(20006)");
        // The right code is asked for with the same sid, so the sid stays the same after the
        // failed attempt.
        type(login, R.id.et_login_pvcode, server.captchaCode(sid));
        click(login, R.id.btn_login);
        assertScreen(MainActivity.class, waitNext(login));
    }

    @Test
    public void job4_registerNewAccountThenLogin() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.et_phone_register, "13800000009");
        type(register, R.id.et_code_next_register, "INV001");
        TextView send = register.findViewById(R.id.txt_very_register);
        // Besides returning the issued code, sending starts the countdown text on the send button.
        String code = sendSms(register, R.id.txt_very_register, "13800000009");
        assertTrue(send.getText().toString().endsWith("s后重新获取"));

        // 短信验证码就填在标为短信验证码的输入框里
        assertEquals("请输入短信验证码", ((TextView) register.findViewById(R.id.et_pwd_verify_register)).getHint().toString());
        // The right code passes only after a wrong one has been rejected, and the next step
        // carries ret 1 and the invite code.
        wrongCodeThenRight(register, R.id.et_pwd_verify_register, R.id.btn_next_register, code);
        Intent step2 = waitNext(register);
        assertEquals(1, step2.getIntExtra("ret", 0));
        assertEquals("INV001", step2.getStringExtra("invite_code"));

        // Step two gets the name and password; submitting it opens the success screen, whose
        // button finishes it.
        Activity named = open(step2);
        type(named, R.id.et_name_register_next, "赵六");
        type(named, R.id.et_pwd_register_next, "zhao123456");
        click(named, R.id.btn_register_next);
        Activity done = open(waitNext(named));
        assertEquals(RegisterBackActivity.class, done.getClass());
        click(done, R.id.btn_register_success_back);
        assertTrue(done.isFinishing());
        // The new account can log in at once with the password set during registration.
        assertScreen(MainActivity.class, login("13800000009", "zhao123456"));
    }

    @Test
    public void job5_forgotPasswordBySms() throws Exception {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, new Intent());
        type(forget, R.id.et_phone_forget_pwd, "13800000003");
        // This button id is the one that sends the SMS code on the forgot-password screen.
        String code = sendSms(forget, R.id.btn_pwd_eyes_forget_pwd_very, "13800000003");

        type(forget, R.id.et_pwd_forget_pwd, "newpass99");
        // A wrong code gets 20007; the right one resets the password, shows the success toast and
        // finishes the screen.
        wrongCodeThenRight(forget, R.id.et_pwd_forget_pwd_verify, R.id.btn_forget_pwd, code);
        waitToast("修改密码成功");
        assertTrue(forget.isFinishing());
        assertScreen(MainActivity.class, login("13800000003", "newpass99"));
    }

    @Test
    public void job6_selectCompanyFromLoginAndFromMyTab() throws Exception {
        // Account u1 has several enterprises, so login opens the company picker and is_login stays
        // false until one is chosen.
        Intent select = login("13800000001", "abc123456");
        assertScreen(SelectCompanyActivity.class, select);
        assertEquals(false, SPUtil.getValue("is_login", false));
        Activity company = open(select);
        // Position 1 is enterprise e2; choosing it opens the main screen with e2's staff id and
        // sets is_login.
        pick(company, 1);
        Intent main = waitNext(company);
        assertScreen(MainActivity.class, main);
        assertEquals("e2", main.getStringExtra("enterprise_id"));
        assertEquals("u1_e2", main.getStringExtra("staff_id"));
        assertEquals("u1", main.getStringExtra("account_id"));
        assertTrue(main.getBooleanExtra("from_login", false));
        assertEquals(true, SPUtil.getValue("is_login", false));
        assertEquals(E2, SPUtil.getValue("company", ""));

        // “我的”页切换企业：列表来自缓存，返回 RESULT_OK
        Intent fromMy = new Intent().putExtra("enterprise",
                (Serializable) ACache.get(RuntimeEnvironment.getApplication()).getAsObject("enterprise"));
        // Passing the cached enterprise list as an extra makes the picker finish with RESULT_OK
        // instead of starting a screen.
        Activity again = start(SelectCompanyActivity.class, fromMy);
        pick(again, 0);
        TestServer.waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(E1, SPUtil.getValue("company", ""));
    }

    @Test
    public void job7_changePassword() throws Exception {
        // Logging in first gives the app a valid session for the password change.
        login("13800000002", "pass1234");
        Activity info = start(MyInfoActivity.class, new Intent());
        click(info, R.id.my_info_pwd_layout);
        Activity change = open(next(info));
        assertEquals(MyChangePwdActivity.class, change.getClass());
        // A wrong old password gets the 20010 toast and leaves the screen open for a second try.
        type(change, R.id.my_info_old_pwd, "pass9999");
        type(change, R.id.my_info_new_pwd, "newpass1");
        click(change, R.id.btn_change_pwd);
        waitToast("原密码错误(20010)");
        type(change, R.id.my_info_old_pwd, "pass1234");
        click(change, R.id.btn_change_pwd);
        waitToast("修改成功");
        assertTrue(change.isFinishing());
        // Only the new password logs in afterwards; each test's fresh server restores the old one.
        assertScreen(MainActivity.class, login("13800000002", "newpass1"));
    }

    @Test
    public void job8_rebindPhoneShownOnMyInfo() throws Exception {
        login("13800000003", "qwerty789");
        Activity info = start(MyInfoActivity.class, new Intent().putExtra("phone_num", "13800000003"));
        click(info, R.id.my_info_number_layout);
        // The info screen starts the rebind screen for a result with request code 211.
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(211, asked.requestCode);
        Activity rebind = open(asked.intent);
        type(rebind, R.id.user_info_new_mobile, "13800000007");
        type(rebind, R.id.user_info_input_pwd, "qwerty789");
        String code = sendSms(rebind, R.id.btn_change_pwd_very, "13800000007");

        wrongCodeThenRight(rebind, R.id.user_change_pwd_verify, R.id.btn_rebind_mobile, code);
        waitToast("重新绑定成功");
        assertTrue(rebind.isFinishing());
        // The rebind screen's result is fed back to the info screen, which must show the new
        // number and set RESULT_OK itself.
        shadowOf(info).receiveResult(asked.intent, shadowOf(rebind).getResultCode(), shadowOf(rebind).getResultIntent());
        assertEquals("13800000007", text(info, R.id.my_info_number));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The account can now log in by its new number with its unchanged password.
        assertScreen(MainActivity.class, login("13800000007", "qwerty789"));
    }

    @Test
    public void job9_avatarPickedUploadedAndShown() throws Exception {
        login("13800000002", "pass1234");
        Activity info = start(MyInfoActivity.class, new Intent().putExtra("head_url", "")
                .putExtra("phone_num", "13800000002").putExtra("department", "采购部"));
        assertEquals("13800000002", text(info, R.id.my_info_number));
        assertEquals("采购部", text(info, R.id.my_info_depart_name));
        click(info, R.id.my_info_photo_layout);
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        assertScreen(ImagePickActivity.class, asked.intent);
        // The picker is asked for a single photo, with from 12 marking the avatar request.
        assertEquals(12, asked.intent.getIntExtra("from", 0));
        assertEquals(1, asked.intent.getIntExtra("max_photo_size", 0));

        // 选图页（另一任务）返回的结果：一张真实图片
        File photo = new File(info.getFilesDir(), "head.png");
        // A real 80x80 PNG, so that the upload sends an actual image file.
        ImageIO.write(new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Delivers the picker's result as if it came back from another task, with the photo path
        // under selectPhotos.
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectPhotos", photo.getAbsolutePath()));
        waitToast("头像修改成功");
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        String user = get("eam/v1.0/index/user_info");
        String head = user.replaceAll("(?s).*\"head_img\":\"([^\"]*)\".*", "$1");
        // The stored avatar URL must point at this server's files path, and fetching that path
        // must return a non-empty body.
        assertTrue(head, head.startsWith("http://127.0.0.1:" + server.getPort() + "/files/"));
        assertTrue(get(head.substring(head.indexOf("/files/") + 1)).length() > 0);
        ImageView photoView = info.findViewById(R.id.my_info_photo);
        // Picasso hands its finished loads to the main thread in batches, 200 ms apart on the clock
        TestServer.waitFor(() -> {
            // Each poll moves the main looper clock by 50 ms so that Picasso's batched delivery
            // can run and set its drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return photoView.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    @Test
    public void job10_agreementPages() throws Exception {
        // The agreement URL expected in the splash dialog and on the login and register links.
        String page = "http://file.app.example/SuccessControlAgreement.html";
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The dialog's WebView loads the agreement page, and the splash stays open while the
        // dialog waits for an answer.
        assertEquals(page, shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertFalse(splash.isFinishing());

        // The three arrays are parallel: screen i, its agreement link and the title and URL that
        // link must pass.
        Activity[] from = {start(LoginActivity.class, new Intent()), start(RegisterActivity.class, new Intent()),
                start(MyAboutActivity.class, new Intent())};
        int[] links = {R.id.txt_login_protocol, R.id.register_service, R.id.my_about_service_law};
        String[][] expected = {{"成控用户协议", page}, {"用户服务协议", page},
                {"用户协议", "http://files.example/SuccessControlAgreement.html"}};
        for (int i = 0; i < from.length; i++) {
            click(from[i], links[i]);
            Intent web = next(from[i]);
            assertScreen(MyWebActivity.class, web);
            assertEquals(expected[i][0], web.getStringExtra("web_title"));
            assertEquals(expected[i][1], web.getStringExtra("web_url"));
            // Each web screen is actually opened, so a missing or broken extra would fail while it
            // is being built.
            open(web);
        }
    }

    // ---- rules and error paths ----

    @Test
    public void inputChecksEnableTheButtons() throws Exception {
        Activity login = start(LoginActivity.class, new Intent());
        View button = login.findViewById(R.id.btn_login);
        // A 10-digit phone keeps login disabled, as does a 5-character password later on.
        type(login, R.id.et_phone_login, "1380000000");
        type(login, R.id.et_pwd_login, "pass1234");
        assertFalse(button.isEnabled());
        type(login, R.id.et_phone_login, "13800000002");
        assertTrue(button.isEnabled());
        type(login, R.id.et_pwd_login, "pass1");
        assertFalse(button.isEnabled());

        // 注册：“下一步”按短信验证码规则（4-6位数字）判断，不按密码规则
        Activity register = start(RegisterActivity.class, new Intent());
        View nextStep = register.findViewById(R.id.btn_next_register);
        type(register, R.id.et_phone_register, "13800000009");
        // Letters in the SMS field keep next disabled; four digits enable it.
        type(register, R.id.et_pwd_verify_register, "abcdef");
        assertFalse(nextStep.isEnabled());
        type(register, R.id.et_pwd_verify_register, "1234");
        assertTrue(nextStep.isEnabled());
        // The send-code button is disabled in this state.
        assertFalse(register.findViewById(R.id.txt_very_register).isEnabled());

        Activity forget = start(ForgetPwdActivity.class, new Intent());
        View submit = forget.findViewById(R.id.btn_forget_pwd);
        type(forget, R.id.et_phone_forget_pwd, "13800000003");
        // An 11-digit phone alone enables the send-code button.
        assertTrue(forget.findViewById(R.id.btn_pwd_eyes_forget_pwd_very).isEnabled());
        type(forget, R.id.et_pwd_forget_pwd, "newpass99");
        // One letter among six characters makes the code invalid, and six digits make it valid.
        type(forget, R.id.et_pwd_forget_pwd_verify, "12a456");
        assertFalse(submit.isEnabled());
        type(forget, R.id.et_pwd_forget_pwd_verify, "123456");
        assertTrue(submit.isEnabled());

        Activity change = start(MyChangePwdActivity.class, new Intent());
        type(change, R.id.my_info_new_pwd, "newpass1");
        // With only the new password filled in, the change button stays disabled.
        assertFalse(change.findViewById(R.id.btn_change_pwd).isEnabled());
    }

    /** A second try after an error (here an expired session) sends the password hashed once. */
    @Test
    public void retryAfterErrorSendsSamePassword() throws Exception {
        login("13800000003", "qwerty789");
        // The valid session is kept so it can be restored after the expired one.
        String session = (String) SPUtil.getValue("session_id", "");
        Activity rebind = start(MyRebindMobileActivity.class, new Intent());
        type(rebind, R.id.user_info_new_mobile, "13800000007");
        type(rebind, R.id.user_info_input_pwd, "qwerty789");
        // Both screens are fully filled in before the session is swapped, so the retries press
        // submit without retyping anything.
        type(rebind, R.id.user_change_pwd_verify, sendSms(rebind, R.id.btn_change_pwd_very, "13800000007"));
        Activity change = start(MyChangePwdActivity.class, new Intent());
        type(change, R.id.my_info_old_pwd, "qwerty789");
        type(change, R.id.my_info_new_pwd, "newpass1");

        // An unknown session id makes both calls fail with 10001.
        SPUtil.putValue("session_id", "expired");
        click(rebind, R.id.btn_rebind_mobile);
        waitToast("未登录或登录已失效(10001)");
        click(change, R.id.btn_change_pwd);
        waitToast("未登录或登录已失效(10001)");
        SPUtil.putValue("session_id", session);
        // Once the session is restored, the same untouched fields succeed, so the first failed
        // attempt left the password field as the user typed it.
        click(rebind, R.id.btn_rebind_mobile);
        waitToast("重新绑定成功");
        click(change, R.id.btn_change_pwd);
        waitToast("修改成功");
    }

    /** The code check answered with an empty or a non-JSON body: an error shown, no crash. */
    @Test
    @SuppressWarnings("unchecked")
    public void registerAnswerNotJsonShowsError() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // The private handler is fetched by reflection so the test can feed it bodies the server
        // would not send.
        Field field = RegisterActivity.class.getDeclaredField("responseHandler");
        field.setAccessible(true);
        HttpResponseView<ResponseBody> handler = (HttpResponseView<ResponseBody>) field.get(register);
        for (String body : new String[]{"", "<html>502 Bad Gateway</html>"}) {
            // A null media type plus an empty or HTML body; each must produce the server-error
            // toast and start nothing.
            handler.onSuccess(ResponseBody.create(null, body));
            waitToast("连接服务器出错");
        }
        assertNull(next(register));
    }

    // ---- helpers ----

    /** Logs in from the login screen and returns the screen it opens. */
    private Intent login(String phone, String password) throws Exception {
        // A new login screen each time, so leftover text or captcha state from earlier screens
        // does not carry over.
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_phone_login, phone);
        type(login, R.id.et_pwd_login, password);
        click(login, R.id.btn_login);
        return waitNext(login);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, with the given intent as
        // its launch intent.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.waitFor(() -> true);
        return activity;
    }

    private static Activity open(Intent intent) throws Exception {
        // Builds the activity named by the intent's component and hands it that intent, so it sees
        // the extras.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The screen started last (consumed). */
    private static Intent next(Activity activity) {
        // Each call removes the intent it returns from the shadow's queue, so a second call
        // without new starts returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent waitNext(Activity activity) throws Exception {
        // A one-slot array lets the lambda keep the intent it took, since next() would not return
        // it again.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = next(activity)) != null);
        return started[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks after forgetting screens started before, so next() sees only what the click starts. */
    private static void click(Activity activity, int id) {
        // Empties the queue of started intents so that a later next() or waitNext() can only see
        // what this click starts.
        while (next(activity) != null) {
            // 丢弃
        }
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_select_company);
        while (next(activity) != null) {
            // 丢弃
        }
        // Without populating, the list has no child views and the item click would not reach the
        // adapter's item.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
    }

    private static void waitToast(String text) throws Exception {
        // Resetting afterwards keeps the next waitToast from matching this same toast.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private String sendSms(Activity activity, int button, String phone) throws Exception {
        click(activity, button);
        waitToast("验证码发送成功");
        return server.lastSmsCode(phone);
    }

    /** Submits a code of the right form that is not the one sent, then the right one. */
    private static void wrongCodeThenRight(Activity activity, int field, int submit, String code) throws Exception {
        // Changes only the first digit, so the code keeps its length and form and passes the input
        // check, e.g. 123456 becomes 223456 and 654321 becomes 154321.
        type(activity, field, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        click(activity, submit);
        waitToast("短信验证码错误(20007)");
        type(activity, field, code);
        // Submits the issued code; the caller then waits for whatever success the screen shows.
        click(activity, submit);
    }

    private static void assertScreen(Class<? extends Activity> type, Intent intent) {
        // Compares class names because the intents carry only a component name.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** GET on the stand-in server with the app's session cookie. */
    private String get(String path) throws Exception {
        // Sends the app's current session_id as a cookie, so the server answers for the logged-in
        // user.
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/" + path)
                .header("Cookie", "session_id=" + SPUtil.getValue("session_id", "")).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
