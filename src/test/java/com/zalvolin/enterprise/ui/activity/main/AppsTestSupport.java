/*
 * Static helpers shared by the apps-tab and menu-editor tests, all driving the Robolectric main
 * looper by hand. Every step that changes the UI is followed by idle, so work the app posts, and
 * its delays, run in step with the test. login must run first in each test: it puts back a plain
 * request client and resets process-wide statics before signing in. breakRequests swaps the app's
 * HTTP client singleton through reflection and rebuilds the Retrofit instance. Requests made after
 * that go through its interceptor.
 */
package com.zalvolin.enterprise.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.TestServer;
import com.zalvolin.enterprise.net.LoginRetrofitHelper;
import com.zalvolin.enterprise.ui.activity.my.MyWebActivity;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.OkHttpUtil;
import com.zalvolin.enterprise.utils.SearchHistoryUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the apps-tab and menu-editor job tests: login, screens, taps, drags. */
final class AppsTestSupport {

    /** Starts the stand-in, logs in as 13800000002 (enterprise e1) and clears process state. */
    static void login() throws Exception {
        // The server is started before the request client is reset and the sign-in is sent.
        TestServer.start();
        // With no paths given, the interceptor lets every request through, undoing what an earlier
        // test broke or delayed.
        breakRequests(false);
        // a fresh process: no dialog showing, history read again from the (empty) store
        DialogUtil.currentDialog = null;
        SearchHistoryUtil.clearHistoryCache();
        TestServer.logIn("13800000002", "pass1234");
    }

    /** The main screen on its home tab, its menus and report tabs loaded. */
    static MainActivity home() throws Exception {
        // The grid counts more than one cell only once the menus have answered, so that count is
        // the sign the screen is loaded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> grid = main.findViewById(R.id.main_grid_view);
        TestServer.waitFor(() -> grid.getCount() > 1);
        return main;
    }

    /** Starts the screen that the activity asked for, as the system would. */
    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // peek leaves the intent queued, so a test can still take it later with
        // getNextStartedActivity.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // Any other started screen fails the test, naming the component that was actually started.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        // The screen is built from the same intent, so its extras reach it. idle(0) then runs what
        // its setup posted.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return screen;
    }

    /** The intent opens this H5 page in MyWebActivity. */
    static void assertOpensWeb(Intent intent, String title, String url) {
        assertEquals(MyWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("web_title"));
        assertEquals(url, intent.getStringExtra("web_url"));
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then. idle(0)
     * runs only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown texts of the views with this id (NO_ID: the cells) in a grid or list, in order. */
    static List<String> texts(ViewGroup grid, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // With NO_ID each child is tested itself, otherwise the child's descendant with that
            // id. A missing view, a non-text view or a hidden one is skipped.
            View text = id == View.NO_ID ? grid.getChildAt(i) : grid.getChildAt(i).findViewById(id);
            if (text instanceof TextView && text.getVisibility() == View.VISIBLE) {
                out.add(((TextView) text).getText().toString());
            }
        }
        return out;
    }

    /** Taps the cell at this position, as a finger would. */
    static void tap(AdapterView<?> grid, int position) {
        // Children are indexed from the first visible position, while the item click is given the
        // adapter position and its id.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        // 50 ms of looper time lets the click's posted effects run before the caller checks them.
        idle(50);
    }

    /** Long press on one cell, move in steps onto another, release. */
    static void drag(ViewGroup grid, int from, int to) {
        // from and to are child indexes, so both cells must already be laid out.
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        // Centres of the two cells in the grid's own coordinates, where its touch events are
        // dispatched.
        float x0 = a.getLeft() + a.getWidth() / 2f, y0 = a.getTop() + a.getHeight() / 2f;
        float x1 = b.getLeft() + b.getWidth() / 2f, y1 = b.getTop() + b.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, x0, y0);
        // Holding past the long-press timeout, plus 50 ms, makes the touch a long press before the
        // first move arrives.
        idle(ViewConfiguration.getLongPressTimeout() + 50);
        // Eight moves of an eighth each: from x0=0 to x1=160 the x values are 20, 40 and so on up
        // to 160, so the last move lands on the target centre.
        for (int i = 1; i <= 8; i++) {
            touch(grid, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8);
            idle(16);
        }
        touch(grid, down, MotionEvent.ACTION_UP, x1, y1);
        // A full second of looper time lets the drop finish before the grid is read.
        idle(1000);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // Every event of one gesture shares the down time, and each carries the current uptime as
        // its event time. The event is recycled once dispatch returns.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses a button of the dialog on screen (R.id.positive_button / negative_button). */
    static void answerDialog(int button) {
        // Uses whichever dialog DialogUtil.currentDialog holds. login sets that to null at the
        // start of each test.
        DialogUtil.currentDialog.findViewById(button).performClick();
        idle(0);
    }

    /**
     * Makes the server's answers to the requests whose path ends with one of these fail with HTTP
     * 500, or come a second late (none given: all answer normally again).
     */
    static void breakRequests(final boolean fail, final String... pathEnds) throws Exception {
        // The private static instance field of OkHttpUtil is replaced with a subclass, so the
        // client it creates carries the interceptor below.
        Field instance = OkHttpUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new OkHttpUtil() {
            @Override
            public OkHttpClient createClient() {
                // Path ends are checked in order. The first one that matches either waits a second
                // and then proceeds, or returns a built 500 answer without reaching the server. A
                // request matching none of them, or any request when none are given, proceeds
                // unchanged.
                return super.createClient().newBuilder().addInterceptor(chain -> {
                    for (String end : pathEnds) {
                        if (!chain.request().url().encodedPath().endsWith(end)) {
                            continue;
                        }
                        if (!fail) {
                            try {
                                // The sleep runs on the request's thread, not the main looper. An
                                // interrupt is rethrown as InterruptedIOException, an IOException
                                // an interceptor may throw.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                throw new java.io.InterruptedIOException();
                            }
                            break;
                        }
                        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(500).message("error").body(ResponseBody.create(null,
                                        "{\"err_code\":500,\"err_msg\":\"服务器错误\"}")).build();
                    }
                    return chain.proceed(chain.request());
                }).build();
            }
        });
        // Retrofit is rebuilt after the swap, so it is created while the replaced OkHttpUtil is in
        // place.
        LoginRetrofitHelper.getInstance(RuntimeEnvironment.getApplication()).createRetrofit();
    }
}
