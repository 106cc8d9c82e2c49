// Stand-in for lzyzsd JsBridge's CallBackFunction: receives the answer of the other side.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
