// Stand-in for lzyzsd JsBridge's DefaultHandler: answers any message with an empty string.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        // JsBridge's DefaultHandler answers "DefaultHandler response data" rather than an empty
        // string.
        if (function != null) function.onCallBack("");
    }
}
