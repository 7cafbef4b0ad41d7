/*
 * Shared helpers for the account-screen tests. login starts TestServer and signs in a session, and
 * call and unread then send their requests under that session, so login must run first. call
 * always returns a JsonObject. tap clicks a view and then drains the main looper. badge reads a
 * badge view's private count through reflection.
 */
package com.zalvolin.enterprise.ui.activity.my;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvolin.enterprise.TestServer;

import java.lang.reflect.Field;


import q.rorbin.badgeview.QBadgeView;

import static org.robolectric.Shadows.shadowOf;

/** Issue 11 tests: a logged-in state as LoginActivity leaves it, and direct calls to the stand-in server. */
public final class MyJobsSupport {

    /** Starts the server (fresh data) and logs in as the login screen would, SP and session. */
    public static void login(String phone, String password) throws Exception {
        TestServer.start();
        TestServer.logIn(phone, password);
    }

    /** A request to the stand-in server with the app's session; answers its JSON, or a number's. */
    public static JsonObject call(String method, String path, String json) throws Exception {
        String s = TestServer.call(method, path, json);
        // A body that is not a JSON object, such as a bare 3, is put under "value" by wrap, so
        // callers always read one shape: {"value":"3"}.
        return s.startsWith("{") ? new JsonParser().parse(s).getAsJsonObject() : wrap(s);
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife lets the next click through). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The unread count the server holds for the session. */
    public static int unread() throws Exception {
        return Integer.parseInt(call("GET", "/mc/v1.0/notify/statistics/unread", null).get("value").getAsString());
    }

    /** The number on the badge bound to this view (0: none). */
    public static int badge(View target) throws Exception {
        ViewGroup box = (ViewGroup) target.getParent();
        // The badge is taken to be the second child of the target's parent. Its count is read from
        // QBadgeView's private field number.
        Field number = QBadgeView.class.getDeclaredField("number");
        number.setAccessible(true);
        return number.getInt(box.getChildAt(1));
    }

    private static JsonObject wrap(String s) {
        JsonObject o = new JsonObject();
        o.addProperty("value", s);
        return o;
    }
}
