// Stand-in for the JPush push SDK's JPushInterface: records init, alias and resume/pause calls in
// static fields; no push service, no network, no notifications.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean initialized;
    private static boolean debugMode;
    private static String alias;
    private static int resumeCount;

    public static void init(Context context) {
        initialized = true;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Records the alias; a callback, if given, gets code 0 (success) at once. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) callback.gotResult(0, newAlias, null);
    }

    public static void onResume(Context context) {
        resumeCount++;
    }

    public static void onPause(Context context) {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The last alias set, or null. */
    public static String getAlias() {
        return alias;
    }

    public static int getResumeCount() {
        return resumeCount;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
