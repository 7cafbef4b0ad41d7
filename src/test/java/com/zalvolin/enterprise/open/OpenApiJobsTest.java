/*
 * Tests GsonUtil, HttpUtil and RouteUtil against the local StubServer, reached through the JVM
 * proxy properties because the helpers address their own host names. request sends one call and
 * parses the server's echo of it into a map, and the assertions read the method, path, query,
 * content type and body the server saw. tearDown clears the proxy so later tests connect directly.
 */
package com.zalvolin.enterprise.open;

import com.syvero.open.common.GsonUtil;
import com.syvero.open.common.HttpUtil;
import com.syvero.open.common.RouteUtil;
import com.zalvolin.enterprise.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 46: the open-API helpers, against the stand-in router and its routed services. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiJobsTest {

    @After
    public void tearDown() {
        // Cleared after every test, since system properties outlive it within the JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static Map<?, ?> request(String url, Map<String, Object> data, String method, String type) {
        // An empty LinkedHashMap is passed as the target, so Gson parses into a map, where JSON
        // numbers become Doubles.
        return GsonUtil.fromJson(HttpUtil.request(url, data, method, type), new LinkedHashMap<String, Object>());
    }

    static class Reply {
        /**
         * Filled by name from the JSON key data.
         */
        String data;
    }

    @Test
    public void fromJsonFillsTheGivenType() {
        Reply reply = GsonUtil.fromJson("{\"data\":\"api.example\"}", new Reply());
        assertEquals("api.example", reply.data);
    }

    @Test
    public void routerThenGetAndPosts() throws Exception {
        // the helpers name their own hosts: the JVM's proxy setting sends them to the stand-in
        System.setProperty("http.proxyHost", "127.0.0.1");
        // TestServer.start also resets the server before this test's calls.
        System.setProperty("http.proxyPort", String.valueOf(TestServer.start().getPort()));
        String base = RouteUtil.resolveDomain("api.css.service.example");
        assertEquals("http://api.router.service.example/svc/api.css.service.example", base);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rssId", 7);
        data.put("title", "周报 1&2");
        Map<?, ?> get = request(base + "/open/getRssList", data, "get", "application/x-www-form-urlencoded");
        assertEquals("GET /open/getRssList", get.get("method") + " " + get.get("path"));
        // The query decodes to two pairs: the & inside the title was encoded, so it stays part of
        // the value instead of starting a third pair.
        assertEquals("{rssId=7, title=周报 1&2}", get.get("query").toString());

        Map<?, ?> form = request(base + "/oauth/addComment", data, "post", "application/x-www-form-urlencoded");
        assertEquals("POST api.css.service.example", form.get("method") + " " + form.get("domain"));
        assertTrue(form.get("content_type").toString().startsWith("application/x-www-form-urlencoded"));
        assertEquals("{rssId=7, title=周报 1&2}", form.get("body").toString());

        Map<?, ?> json = request(base + "/oauth/doLike", data, "post", "application/json");
        assertEquals("application/json;charset=UTF-8", json.get("content_type"));
        // Here rssId is 7.0: the JSON body carries a number, which Gson reads back as a Double,
        // while the form and query echoes hold the text 7.
        assertEquals("{rssId=7.0, title=周报 1&2}", json.get("body").toString());

        // an address without a scheme is taken as http
        Map<String, Object> domain = new LinkedHashMap<>();
        domain.put("domain", "new.org.service.example");
        // No scheme on the address, yet the call still reaches the router.
        Map<?, ?> route = request("api.router.service.example/open/url", domain, "get", "application/x-www-form-urlencoded");
        // The answered address also has no scheme: the router appends /svc/ and the domain to the
        // host it was given.
        assertEquals("api.router.service.example/svc/new.org.service.example", route.get("data"));
    }
}
