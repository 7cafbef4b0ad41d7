/*
 * Network helpers shared by the tests. start launches one StubServer per class loader, resets it
 * and stores its address in the app's preferences, which call then reads to build each URL. logIn
 * posts credentials through call and stores the session fields that a login leaves. waitFor polls
 * a condition while idling the main looper and fails after fifteen seconds.
 */
package com.zalvolin.enterprise;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvolin.enterprise.net.MD5Encrypt;
import com.zalvolin.enterprise.utils.SPUtil;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once per test sandbox, from its data file, and points the app at it. */
public final class TestServer {

    private static StubServer server;

    public static StubServer start() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port; later starts reuse the same server and
            // only reset it.
            server = StubServer.start(0);
        }
        server.reset();
        SPUtil.putValue("server_address", "127.0.0.1:" + server.getPort());
        return server;
    }

    /** Logs in on the server directly and leaves what the login screen stores: session, phone, company. */
    public static void logIn(String phone, String password) throws Exception {
        // The password goes out as MD5Encrypt's output, and the answer's JSON object supplies the
        // stored session and company.
        JsonObject bean = new JsonParser().parse(call("POST", "/eam/v1.0/index/login", "{\"user_name\":\"" + phone
                + "\",\"password\":\"" + MD5Encrypt.encrypt(password) + "\"}")).getAsJsonObject();
        SPUtil.putValue("session_id", bean.get("session_id").getAsString());
        SPUtil.putValue("mobile_number", phone);
        SPUtil.putValue("company", bean.get("enterprise_name").getAsString());
        SPUtil.putValue("is_login", true);
    }

    /** A request to the server with the app's session; answers the body, also of an error. */
    public static String call(String method, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url("http://" + SPUtil.getValue("server_address", "") + path)
                .header("Cookie", "session_id=" + SPUtil.getValue("session_id", ""));
        // A null json gives no body, which OkHttp requires for GET.
        b.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            // The status is never checked, so an error answer's body is returned like any other.
            return r.body().string();
        }
    }

    /** Runs the main looper until the condition holds: answers arrive from the network threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Deadline of 15000 ms from now.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The 20 ms pause lets network threads make progress between looper runs.
            Thread.sleep(20);
        }
        // Throws AssertionError, which ends the test.
        fail("timed out");
    }
}
