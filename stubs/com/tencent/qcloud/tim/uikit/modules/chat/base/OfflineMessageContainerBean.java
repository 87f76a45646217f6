/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). Wraps an offline push payload.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
