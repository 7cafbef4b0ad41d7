// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): a WebView with a two-way bridge
// between native handlers and the page's JavaScript.
// Messages are JSON objects. A call is {"name", "data", "callId"}; a reply is {"replyTo", "data"}.
// Native to page: evaluateJavascript("WebViewJavascriptBridge._receive(<message>);"), one call per
// message, held back until the page has finished loading.
// Page to native: the page navigates an iframe to yy://msg/<url-encoded message>, which
// BridgeWebViewClient catches.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://msg/";

    // Gives the page window.WebViewJavascriptBridge: callHandler(name, data, cb), registerHandler(name, fn)
    // and _receive(message), which native code calls to deliver a message.
    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0;"
            + "function post(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);"
            + "setTimeout(function(){document.documentElement.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var m={name:name,data:data};"
            + "if(cb){m.callId='p'+(++seq);callbacks[m.callId]=cb;}post(m);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_receive:function(m){"
            + "if(m.replyTo){var cb=callbacks[m.replyTo];delete callbacks[m.replyTo];if(cb)cb(m.data);return;}"
            + "var h=handlers[m.name];"
            + "if(h)h(m.data,function(r){if(m.callId)post({replyTo:m.callId,data:r});});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    // messages waiting for the page to finish loading; null once it has
    private List<String> queue = new ArrayList<>();
    /**
     * Null until setDefaultHandler is called, so page calls without a name are dropped. The
     * library's BridgeWebView starts with a DefaultHandler already set.
     */
    private BridgeHandler defaultHandler;
    private int seq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("name", handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "n" + (++seq);
                callbacks.put(id, callBack);
                m.put("callId", id);
            }
        } catch (JSONException ignored) {
        }
        send(m);
    }

    private void send(JSONObject message) {
        String js = "WebViewJavascriptBridge._receive(" + message + ");";
        if (queue != null) {
            queue.add(js);
        } else {
            evaluateJavascript(js, null);
        }
    }

    void pageStarted() {
        if (queue == null) {
            queue = new ArrayList<>();
        }
    }

    void pageFinished() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> waiting = queue;
        queue = null;
        if (waiting != null) {
            for (String js : waiting) {
                evaluateJavascript(js, null);
            }
        }
    }

    // a message from the page: a reply to a native call, or a call of a native handler
    void receive(String json) {
        JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String data = text(m, "data");
        String replyTo = text(m, "replyTo");
        if (replyTo != null) {
            CallBackFunction callBack = callbacks.remove(replyTo);
            if (callBack != null) {
                callBack.onCallBack(data);
            }
            return;
        }
        String name = text(m, "name");
        BridgeHandler handler = TextUtils.isEmpty(name) ? defaultHandler : handlers.get(name);
        if (handler == null) {
            return;
        }
        final String callId = text(m, "callId");
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String response) {
                if (callId == null) {
                    return;
                }
                JSONObject reply = new JSONObject();
                try {
                    reply.put("replyTo", callId);
                    reply.put("data", response);
                } catch (JSONException ignored) {
                }
                send(reply);
            }
        });
    }

    private static String text(JSONObject m, String key) {
        return m.isNull(key) ? null : m.optString(key);
    }
}
