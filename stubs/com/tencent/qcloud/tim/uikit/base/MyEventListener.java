/*
 * Stand-in for com.tencent.qcloud.tim.uikit.base.MyEventListener (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The app's hook for group events.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface MyEventListener {
    void quitGroup(String groupId);
}
