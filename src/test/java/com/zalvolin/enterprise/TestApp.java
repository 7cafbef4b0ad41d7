/*
 * Resets process-wide state for every test and, after each test, drains the app's background work
 * and ends its screens. onCreate routes RxJava's io scheduler and Robolectric's AsyncTask executor
 * to two counting Work executors, resets two static library fields by reflection, and records each
 * activity's lifecycle level in screens. afterTest puts the io hook back, waits through settle
 * until no request runs, pauses, stops and destroys the remaining screens newest first, settles
 * again with AsyncTasks included, then closes all windows and idles the main looper.
 * waitForAnswers gives tests the same wait, and settle polls through TestServer.waitFor.
 */
package com.zalvolin.enterprise;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.WindowManagerGlobal;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as every test runs it: Robolectric takes "Test" + the manifest's application class when
 * the tests hold one. Each test starts as a new process would, with no library cache of an earlier
 * test; when it ends, its requests are answered and its screens ended as the system ends them, so
 * no late answer, countdown or layout reaches the next test of the same sandbox.
 */
public class TestApp extends App implements TestLifecycleApplication {

    /**
     * Ordered levels, so afterTest can compare with >=: a RESUMED screen needs pause, stop and
     * destroy, a STARTED one stop and destroy, a CREATED one only destroy.
     */
    private static final int CREATED = 1, STARTED = 2, RESUMED = 3;

    /** The app's requests (Schedulers.io()) and its AsyncTasks run here, counted until done. */
    private static final Work requests = new Work(), tasks = new Work();
    /**
     * Static, so every TestApp of this class loader hands RxJava the same scheduler, and settle
     * reads the same counter that the scheduler's work raises.
     */
    private static final Scheduler io = Schedulers.from(requests);

    /** Every screen not yet destroyed, in the order they were made, with its lifecycle state. */
    private final Map<Activity, Integer> screens = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // From here Schedulers.io() yields io, so work subscribed on it runs on the requests
        // executor and is counted.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        // AsyncTasks go to the tasks executor instead of Robolectric's own, which is what lets
        // settle(true) wait for them.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        try {
            // ButterKnife's click debounce: a re-enable left in an earlier test's main looper
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A static field, hence the null target; true lets this test's first click through.
            enabled.setBoolean(null, true);
            // FileProvider's roots, found in an earlier test's storage
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A field that can't be read or written fails app creation, so no test runs with the
            // earlier test's library state.
            throw new IllegalStateException(e);
        }
        // LinkedHashMap keeps a key's first insertion position when put again, so state changes
        // don't disturb creation order.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) {
                screens.put(a, CREATED);
            }

            public void onActivityStarted(Activity a) {
                screens.put(a, STARTED);
            }

            public void onActivityResumed(Activity a) {
                screens.put(a, RESUMED);
            }

            public void onActivityPaused(Activity a) {
                screens.put(a, STARTED);
            }

            public void onActivityStopped(Activity a) {
                screens.put(a, CREATED);
            }

            // Saving state doesn't change the lifecycle level, so nothing is recorded.
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            public void onActivityDestroyed(Activity a) {
                // Destroyed screens leave the map, so afterTest only ends those still alive.
                screens.remove(a);
            }
        });
    }

    /**
     * Required by TestLifecycleApplication; nothing has to happen before a test.
     */
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // a test's RxJavaHooks.reset() drops the hook; answers handled now may start requests
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        // Requests only, so their answers still reach the screens while they are open; AsyncTasks
        // are waited for after the screens end.
        settle(false);
        // then every screen still open ends, the last made first: onDestroy stops its presenters
        // and countdowns; then its windows and dialogs close
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // A copy, because the destroy callbacks below remove entries from screens during the loop.
        List<Activity> open = new ArrayList<>(screens.keySet());
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity screen = open.get(i);
            int state = screens.get(screen);
            // Example: a STARTED screen (2) skips the pause, is stopped, then destroyed.
            if (state == RESUMED) {
                instrumentation.callActivityOnPause(screen);
            }
            if (state >= STARTED) {
                instrumentation.callActivityOnStop(screen);
            }
            instrumentation.callActivityOnDestroy(screen);
        }
        // This wait includes AsyncTasks and also catches requests that onDestroy handlers started.
        settle(true);
        // With a null token it closes every root view still attached, such as dialogs that
        // onDestroy left open.
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        // Runs whatever closing the windows posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's requests are answered and the answers handled. */
    public static void waitForAnswers() {
        // Public for tests that need answers handled before asserting.
        settle(false);
    }

    /** The same, and until the app's AsyncTasks are done too. */
    private static void settle(boolean tasksToo) {
        try {
            TestServer.waitFor(() -> {
                // Read before idling, so the result is true only if nothing ran both before and
                // after the answers were handled: if handling an answer starts a new request, the
                // second check sees 1 and the poll goes on.
                boolean done = idle(tasksToo);
                shadowOf(Looper.getMainLooper()).idle();
                // nothing was running, and handling the answers started nothing new
                return done && idle(tasksToo);
            });
        } catch (Exception e) {
            // Only checked exceptions are wrapped; a timeout from waitFor's fail is an
            // AssertionError and passes through unchanged.
            throw new IllegalStateException(e);
        }
    }

    private static boolean idle(boolean tasksToo) {
        // With tasksToo false, AsyncTasks still running don't hold the wait.
        return requests.running.get() == 0 && (!tasksToo || tasks.running.get() == 0);
    }

    /** Daemon threads that count the work queued or running on them. */
    private static final class Work implements Executor {
        /**
         * A cached pool makes a new thread whenever none is free, so one blocked request never
         * holds up the next; daemon threads don't keep the JVM alive.
         */
        private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "test-work");
            t.setDaemon(true);
            return t;
        });
        final AtomicInteger running = new AtomicInteger();

        @Override
        public void execute(Runnable command) {
            // Counted before handing to the pool, so idle never sees zero between execute and the
            // start of the run.
            running.incrementAndGet();
            threads.execute(() -> {
                try {
                    command.run();
                } finally {
                    // In finally, so a throwing command still lowers the count; otherwise settle
                    // would wait until it timed out.
                    running.decrementAndGet();
                }
            });
        }
    }
}
