package com.tencent.imsdk.v2;

/** Test helper: another phone signed in to the in-memory chat service, the other side of a chat. */
public final class OtherPhone {
    private final V2TIMManager device = new V2TIMManager();

    public OtherPhone(String user) {
        device.initSDK(null, 0, null);
        device.login(user, "sig-" + user, null);
    }

    /** Answers, one to one, the user whose message reached this phone last. */
    public void reply(String text) {
        V2TIMConversation last = null;
        synchronized (V2TIMManager.class) {
            for (V2TIMConversation c : device.inbox().values()) {
                if (c.lastMessage != null && c.userID != null && (last == null || c.lastMessage.seq > last.lastMessage.seq)) {
                    last = c;
                }
            }
        }
        device.messageManager.sendMessage(device.messageManager.createTextMessage(text), last.userID, null, 0, false, null, null);
    }

    public void signOut() {
        device.logout(null);
    }
}
