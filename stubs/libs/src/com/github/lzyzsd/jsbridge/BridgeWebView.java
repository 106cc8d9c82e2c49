// Stand-in for lzyzsd JsBridge's BridgeWebView: a WebView that, after each page load, defines
// window.WebViewJavascriptBridge (init, registerHandler, callHandler, send) and fires the
// "WebViewJavascriptBridgeReady" document event. Page -> Java goes through a JavascriptInterface
// ("__jsbridge"); Java handlers run on the main thread. Java -> page goes through evaluateJavascript;
// calls made before the page is ready are queued. The view installs its own WebViewClient:
// replacing it with setWebViewClient stops the bridge from being injected.
// For runs without a JavaScript engine: dispatchFromPage(...) delivers a page message as the page
// would, and the test hook setNextPageAnswer(name, answer) makes the next callHandler(name, ...)
// get that answer directly instead of asking the page (used once, then cleared).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String JS =
            "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},hs={},seq=0,dh=null;"
            + "function reg(cb){if(!cb)return '';var id='js_'+(++seq);cbs[id]=cb;return id;}"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "var b=window.WebViewJavascriptBridge={"
            + "init:function(h){dh=h;},"
            + "registerHandler:function(n,h){hs[n]=h;},"
            + "callHandler:function(n,d,cb){__jsbridge.call(n||'',str(d),reg(cb));},"
            + "send:function(d,cb){__jsbridge.call('',str(d),reg(cb));},"
            + "_respond:function(id,d){var c=cbs[id];if(c){delete cbs[id];c(d);}},"
            + "_handle:function(n,d,id){var h=n?hs[n]:dh;"
            + "if(!h){if(id)__jsbridge.respond(id,'');return;}"
            + "h(d,function(r){if(id)__jsbridge.respond(id,str(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=b;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, String> nextPageAnswers = new HashMap<>();

    /** Test hook: the next callHandler(handlerName, ...) is answered with `answer`, not by the page. */
    public static synchronized void setNextPageAnswer(String handlerName, String answer) {
        nextPageAnswers.put(handlerName, answer);
    }

    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean ready;
    private long seq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsSide(), "__jsbridge");
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ready = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bridge script is inline here; JsBridge loads WebViewJavascriptBridge.js from
                // the app's assets at this point.
                run(JS);
                ready = true;
                for (String script : pending) run(script);
                pending.clear();
            }
        });
    }

    /** Handler for messages the page sends with send() (or callHandler without a name). */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    /** Calls the page's handler registered with WebViewJavascriptBridge.registerHandler(name, fn). */
    public void callHandler(String handlerName, String data, final CallBackFunction callBack) {
        final String answer;
        final boolean preset;
        synchronized (BridgeWebView.class) {
            preset = nextPageAnswers.containsKey(handlerName);
            answer = nextPageAnswers.remove(handlerName);
        }
        if (!preset) {
            dispatch(handlerName, data, callBack);
        } else if (callBack != null) {
            main.post(new Runnable() {
                @Override
                public void run() { callBack.onCallBack(answer); }
            });
        }
    }

    private void dispatch(String name, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_" + (++seq);
            callbacks.put(id, callBack);
        }
        String script = "WebViewJavascriptBridge._handle(" + JSONObject.quote(name == null ? "" : name) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(id) + ");";
        if (ready) run(script);
        else pending.add(script);
    }

    /** Runs the Java handler for a page message (named handler, or the default one for an empty
     * name) on the calling thread; a missing handler answers "". */
    public void dispatchFromPage(String handlerName, String data, CallBackFunction reply) {
        BridgeHandler h = (handlerName == null || handlerName.isEmpty()) ? defaultHandler : handlers.get(handlerName);
        if (h != null) h.handler(data, reply);
        else if (reply != null) reply.onCallBack("");
    }

    private void run(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Scripts go through evaluateJavascript with no result callback; JsBridge sends its
            // commands with loadUrl("javascript:...").
            evaluateJavascript(script, null);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() { evaluateJavascript(script, null); }
            });
        }
    }

    /** Called by the page's script, on a WebView thread; work is moved to the main thread. */
    private class JsSide {
        @JavascriptInterface
        public void call(final String handlerName, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    dispatchFromPage(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId != null && !callbackId.isEmpty()) {
                                BridgeWebView.this.run("WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId)
                                        + "," + JSONObject.quote(answer == null ? "" : answer) + ");");
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction f = callbacks.remove(callbackId);
                    if (f != null) f.onCallBack(data);
                }
            });
        }
    }
}
