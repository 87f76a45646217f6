/*
 * Stand-in for com.tencent.qcloud.tim.uikit.base.IUIKitCallBack (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). A result callback.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
