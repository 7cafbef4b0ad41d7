/*
 * Performs one blocking HTTP call with URLConnection and returns the body decoded as UTF-8, or
 * null if any step throws. request fixes the scheme, adds a query string for GET, opens the
 * connection, sets headers, writes a JSON or form body for POST, and reads the whole response.
 * Data must be a Map<String,Object> except for JSON posts.
 */
package com.syvero.open.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtil {

    public static <T> String request(String urlStr, T data, String method, String contentType) {
        try {
            if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) urlStr = "http://" + urlStr;
            // For GET, the map becomes the query string; an empty map leaves the URL ending in ?,
            // and non-map or null data throws, so request returns null.
            if(method.equalsIgnoreCase("get"))
                urlStr = urlStr + "?" + buildQueryString((Map<String,Object>)data);

            URLConnection httpUrlConnection = null;

            httpUrlConnection = openConnection(urlStr);
            httpUrlConnection.setRequestProperty("accept", "*/*");
            httpUrlConnection.setRequestProperty("connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            httpUrlConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");

            httpUrlConnection.setDoInput(true);
            if (method.equalsIgnoreCase("post")) {
                byte[] bytes = null;
                httpUrlConnection.setDoOutput(true);
                // Only a case-insensitive exact match of application/json selects the JSON body;
                // any other value, including one with a charset suffix, sends form data.
                if (contentType.equalsIgnoreCase("application/json")) {
                    httpUrlConnection.setRequestProperty("Content-type", "application/json;charset=UTF-8");
                    bytes = toJsonBytes(data);
                } else {
                    bytes = buildQueryString((Map<String,Object>)data).getBytes();
                }
                OutputStream os = httpUrlConnection.getOutputStream();
                os.write(bytes);
                os.flush();
                os.close();
            }

            // Getting the input stream sends the request if not yet sent; for HTTP error statuses
            // it throws, so the caller gets null.
            InputStream is = httpUrlConnection.getInputStream();
            return new String(readStream(is), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Joins URL-encoded key=value pairs in the map's iteration order; keys must be Strings and a
     * null value becomes the text null, e.g. domain mapped to a b gives domain=a+b.
     */
    public static String buildQueryString(Map<String,Object> param) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        String queryString;
        for(Iterator iterator = param.keySet().iterator() ; iterator.hasNext() ; ){
            String key = (String)iterator.next();
            String value = URLEncoder.encode(String.valueOf(param.get(key)), "UTF-8");
            key = URLEncoder.encode(key, "UTF-8");
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("&");
        }
        queryString = sb.toString();
        // Drops the & appended after the last pair; an empty map gives an empty string.
        if(queryString.endsWith("&") && queryString.length() > 0) queryString = queryString.substring(0,queryString.length()-1);
        return queryString;
    }

    private static URLConnection openConnection(String url) throws IOException {
        URL _url = new URL(url);
        URLConnection connection = _url.openConnection();
        if (url.startsWith("http://")) {
            return connection;
        }
        HttpsURLConnection urlConn = (HttpsURLConnection) connection;
        SSLSocketFactory previousFactory = replaceSslSocketFactory(urlConn);
        urlConn.setSSLSocketFactory(previousFactory);
        return urlConn;
    }

    // returns the factory the connection had before
    private static SSLSocketFactory replaceSslSocketFactory(HttpsURLConnection connection) {
        SSLSocketFactory oldFactory = connection.getSSLSocketFactory();
        try {
            // Null key and trust managers make the context use the installed defaults; a failure
            // is printed and the connection's factory stays unchanged.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory newFactory = sslContext.getSocketFactory();
            connection.setSSLSocketFactory(newFactory);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return oldFactory;
    }

    /**
     * Copies the stream in 1 KB chunks until end of stream, then closes both streams; the whole
     * body is held in memory.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1)
            outSteam.write(buffer, 0, len);
        byte[] data = outSteam.toByteArray();
        outSteam.close();
        inStream.close();
        return data;
    }

    public static <T> byte[] toJsonBytes(T data) throws UnsupportedEncodingException {
        return GsonUtil.toJson(data).getBytes("UTF-8");
    }
}
