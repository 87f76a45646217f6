/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). Builds messages.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        info.setExtra(text);
        return info;
    }

    public static MessageInfo buildCustomMessage(String data) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8)));
        info.setExtra(data);
        return info;
    }

    public static V2TIMMessage buildGroupCustomMessage(String data) {
        return V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8));
    }

    /** The message as shown: its text, the custom data as text, or the title of a merged set. */
    public static MessageInfo createMessageInfo(V2TIMMessage message) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(message);
        if (message.getMergerElem() != null) {
            info.setExtra(message.getMergerElem().getTitle());
        } else if (message.getTextElem() != null) {
            info.setExtra(message.getTextElem().getText());
        } else if (message.getCustomElem() != null) {
            info.setExtra(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
        } else {
            info.setExtra("");
        }
        return info;
    }
}
