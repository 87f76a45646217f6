package com.tencent.imsdk.v2;

/** Test helper: another phone signed in to the in-memory chat service, the other side of a chat. */
public final class OtherPhone {
    private final V2TIMManager device = new V2TIMManager();

    public OtherPhone(String user) {
        device.initSDK(null, 0, null);
        device.login(user, "sig-" + user, null);
    }

    public void send(String to, String text) {
        device.messageManager.sendMessage(device.messageManager.createTextMessage(text), to, null, 0, false, null, null);
    }

    public void signOut() {
        device.logout(null);
    }
}
