/*
 * Stand-in for com.tencent.qcloud.tim.uikit.utils.TUIKitConstants (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The kit's constants.
 */
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {
    /** Version of the custom message format. */
    public static final int version = 4;
}
