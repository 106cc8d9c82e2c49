// Stand-in for the Hyphenate IM SDK's EMChatManager: conversations live in memory only, as lists
// of message lines keyed by the other party's user id (used by the EaseChatFragment stand-in).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final Map<String, List<String>> conversations = new HashMap<>();

    /** Nothing to load: conversations are kept in memory for the life of the process. */
    public void loadAllConversations() {
    }

    /** The message lines of the conversation with userId, created empty on first use. */
    public synchronized List<String> getConversation(String userId) {
        List<String> list = conversations.get(userId);
        if (list == null) conversations.put(userId, list = new ArrayList<>());
        return list;
    }
}
