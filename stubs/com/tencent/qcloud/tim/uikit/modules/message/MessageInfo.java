/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.message.MessageInfo (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). A message as the chat screens show it, around the IM message.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private String id;
    private String fromUser;
    private boolean group;
    private long msgTime;
    private Object extra;
    private String dataPath;
    private V2TIMMessage timMessage;

    public String getId() {
        return id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public boolean isGroup() {
        return group;
    }

    /** The text shown for the message. */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /** The file of an image message. */
    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    /** Takes id, sender, time and kind from the IM message (after it was sent or loaded). */
    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
        this.id = timMessage.getMsgID();
        this.fromUser = timMessage.getSender();
        this.group = timMessage.getGroupID() != null;
        this.msgTime = timMessage.getTimestamp();
    }
}
