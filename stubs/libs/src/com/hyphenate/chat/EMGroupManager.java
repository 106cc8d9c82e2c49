// Stand-in for the Hyphenate IM SDK's EMGroupManager: there are no groups; loading does nothing.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
