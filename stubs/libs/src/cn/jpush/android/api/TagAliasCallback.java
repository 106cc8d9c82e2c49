// Stand-in for JPush's TagAliasCallback: result of setting an alias/tags (never called by the stand-in
// except with success from JPushInterface.setAlias).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
