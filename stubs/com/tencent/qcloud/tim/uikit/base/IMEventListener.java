/*
 * Stand-in for com.tencent.qcloud.tim.uikit.base.IMEventListener (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). Told of IM events; here the conversation refreshes.
 */
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

public abstract class IMEventListener {
    public void onRefreshConversation(List<V2TIMConversation> conversations) {
    }
}
