/*
 * Shared login steps for the main-screen tests. logIn fills and submits the login form, then waits
 * until the screen starts another activity. logInToMain builds that started activity as
 * MainActivity and then waits for TestApp's answers before returning it.
 */
package com.zalvolin.enterprise;

import android.content.Intent;
import android.widget.EditText;

import com.zalvolin.enterprise.ui.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;


import static org.robolectric.Shadows.shadowOf;

/** Steps the main-screen tests share: logging in on the login screen. */
public final class MainSteps {

    /** Types the phone and password on the login screen, taps login; returns the screen. */
    public static ActivityController<LoginActivity> logIn(String phone, String password) throws Exception {
        // Starts the login screen with a plain explicit intent, so no push or other extras are
        // carried.
        return logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), phone, password);
    }

    /** The same on the login screen this intent starts. */
    public static ActivityController<LoginActivity> logIn(Intent start, String phone, String password) throws Exception {
        // setup takes the activity through create, start and resume, so its views exist before the
        // fields are filled.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, start).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_phone_login)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd_login)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // peek leaves the start unconsumed, so the caller can still take it with
        // getNextStartedActivity.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return controller;
    }

    /** Logs in a user of one enterprise, opens the main screen the login screen starts and lets it load. */
    public static MainActivity logInToMain(String phone, String password) throws Exception {
        // The first activity the login screen started is built as MainActivity from its own
        // intent, extras included.
        Intent start = shadowOf(logIn(phone, password).get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        TestApp.waitForAnswers();
        return main;
    }

    /** From now until RxJavaHooks.reset(), the app's requests run at once on the calling thread. */
    public static void answerAtOnce() {
        // The lambda ignores the scheduler it is given and always returns the immediate one.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }
}
