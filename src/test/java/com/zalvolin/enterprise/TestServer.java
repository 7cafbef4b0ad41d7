package com.zalvolin.enterprise;

import android.os.Looper;

import com.zalvolin.enterprise.utils.SPUtil;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once per test sandbox, from its data file, and points the app at it. */
public final class TestServer {

    private static StubServer server;

    public static StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        server.reset();
        SPUtil.putValue("server_address", "127.0.0.1:" + server.getPort());
        return server;
    }

    /** Runs the main looper until the condition holds: answers arrive from the network threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
