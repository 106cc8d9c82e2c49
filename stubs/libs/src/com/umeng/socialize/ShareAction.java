// Stand-in for the Umeng share SDK's ShareAction: no share board and no platform app is used.
// open()/share() pick the first of the display list (else WEIXIN) and report,
// on the main thread after the call returns, onStart and then onCancel, unless a test has called
// setNextShareResult(...) beforehand: true reports onResult, false reports onError.
// The set result is used once, then cleared.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static Boolean nextResult;
    private static ShareAction lastShare;

    /** Test hook: the next share succeeds (true) or fails (false) instead of being cancelled. */
    public static synchronized void setNextShareResult(boolean success) {
        nextResult = success;
    }

    /** The last ShareAction opened or shared, or null. */
    public static synchronized ShareAction getLastShare() {
        return lastShare;
    }

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public UMWeb getMedia() { return web; }

    public void open() {
        share();
    }

    public void share() {
        final Boolean result;
        synchronized (ShareAction.class) {
            result = nextResult;
            nextResult = null;
            lastShare = this;
        }
        final SHARE_MEDIA p = displayList.length > 0 ? displayList[0] : SHARE_MEDIA.WEIXIN;
        final UMShareListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                if (result == null) l.onCancel(p);
                else if (result) l.onResult(p);
                else l.onError(p, new Throwable("share failed"));
            }
        });
    }
}
