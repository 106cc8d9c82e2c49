// Stand-in for the Umeng share SDK's UMShareAPI: no platform app or server is used.
// Sign-in (getPlatformInfo) reports, on the main thread after the call returns,
// onStart and then onCancel, unless a test has called setNextAuthResult(data) beforehand: then it
// reports onComplete with that data. The set result is used once, then cleared.
// deleteOauth (sign-out) always reports onComplete with an empty map.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;
    private static Map<String, String> nextAuthResult;

    /** Test hook: the next sign-in completes with this data (e.g. uid, name, iconurl, accessToken). */
    public static synchronized void setNextAuthResult(Map<String, String> data) {
        nextAuthResult = data;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /**
     * The config is dropped, so its options change nothing here, unlike Umeng, where they apply to
     * later sign-ins.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        post(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    private void signIn(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = nextAuthResult;
            nextAuthResult = null;
        }
        post(platform, action, data == null ? null : new HashMap<>(data), listener);
    }

    private static void post(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                             final UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data == null) listener.onCancel(platform, action);
                else listener.onComplete(platform, action, data);
            }
        });
    }

    /**
     * Empty: the real UMShareAPI needs the Activity's results passed here to finish a sign-in or
     * share, while this stub posts its outcome without them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
