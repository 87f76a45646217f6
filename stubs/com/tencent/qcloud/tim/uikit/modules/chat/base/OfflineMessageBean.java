/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). An offline push payload.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    public int version = 1;
    public int chatType = 1;
    public int action;
    public String sender;
    public String nickname;
    public String faceUrl;
    public String content;
    public long sendTime;
}
