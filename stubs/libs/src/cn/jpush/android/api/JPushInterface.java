// Stand-in for the JPush push SDK's JPushInterface: init, alias and resume calls are accepted and
// kept nowhere; no push service, no network, no notifications.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    /** A callback, if given, gets code 0 (success) at once. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        // The JPush SDK reports the result later, after a server round trip.
        if (callback != null) callback.gotResult(0, newAlias, null);
    }

    public static void onResume(Context context) {
    }
}
