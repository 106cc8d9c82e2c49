// Stand-in for the Hyphenate (Easemob) IM SDK's EMClient: login/logout held in memory only (no
// server). login succeeds for any non-empty user name and password and fails otherwise; the
// callback is called before login() returns.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    /** Error code reported for an empty user name or password. */
    public static final int INVALID_USER_NAME_OR_PASSWORD = 202;

    private static final EMClient INSTANCE = new EMClient();

    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Any non-empty name and password succeed here; the real SDK checks them with the server and
     * calls back on another thread, later.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            if (callback != null) callback.onError(INVALID_USER_NAME_OR_PASSWORD, "invalid user name or password");
            return;
        }
        currentUser = userName;
        if (callback != null) callback.onSuccess();
    }

    /** Returns 0 (success). */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
