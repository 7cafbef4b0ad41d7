/*
 * Launches the app from its manifest launcher intent and prints the visible texts of each screen.
 * open builds an activity from an intent, waits once on TestServer and prints the screen. The test
 * advances the main clock three seconds so the splash can show its agreement dialog, confirms the
 * dialog, and then opens whatever the splash started.
 */
package com.zalvolin.enterprise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would, from the manifest's launcher, against the stand-in server, and
 * prints each screen it reaches: the splash, the agreement dialog, then (accepted) the login screen.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity the manifest declares, so the test follows any change to
        // it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);

        // Moves the main looper's clock forward three seconds, running work the splash posted with
        // a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog agreement = ShadowDialog.getLatestDialog();
        print("dialog", agreement.getWindow().getDecorView());
        // The next started activity is read from the splash only after this confirm.
        agreement.findViewById(R.id.tv_confirm).performClick();

        open(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        // Loads the class named in the intent's component, and fails if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.waitFor(() -> true);
        print(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(String screen, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("screen: " + screen + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text is prefixed with " | ", so a screen prints as, for example, "screen:
            // LoginActivity | a | b".
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
