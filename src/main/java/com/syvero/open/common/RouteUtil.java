package com.syvero.open.common;

import java.util.HashMap;
import java.util.Map;

public class RouteUtil {

    public static String resolveDomain(String domain) {
        String url = "http://api.router.service.example/open/url";
        Map params = new HashMap();
        params.put("domain", domain);
        String json = HttpUtil.request(url, params, "get", "application/x-www-form-urlencoded");
        Map map = GsonUtil.fromJson(json, params);
        url = map == null ? null : (String) map.get("data");
        if (url == null) return null;
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "http://" + url;
        }
        return url;
    }
}
