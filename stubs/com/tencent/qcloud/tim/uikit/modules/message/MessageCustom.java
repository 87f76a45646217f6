/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.message.MessageCustom (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The custom message body the app sends to a new group.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageCustom {
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";

    public int version;
    public String businessID;
    public String opUser;
    public String content;
}
