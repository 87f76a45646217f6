/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMMessage (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * A message: its element, sender and target, kept in memory.
 */
package com.tencent.imsdk.v2;

public class V2TIMMessage implements java.io.Serializable {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_MERGER = 12;

    String msgID;
    String sender;
    String userID;
    String groupID;
    long timestamp;
    long seq;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMMergerElem mergerElem;
    V2TIMImageElem imageElem;

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMMergerElem getMergerElem() {
        return mergerElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    /** The message as the other side of a one-to-one chat keeps it: its userID is that side's peer. */
    V2TIMMessage copyFor(String userID) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID;
        m.sender = sender;
        m.userID = groupID == null ? userID : null;
        m.groupID = groupID;
        m.timestamp = timestamp;
        m.seq = seq;
        m.elemType = elemType;
        m.textElem = textElem;
        m.customElem = customElem;
        m.mergerElem = mergerElem;
        m.imageElem = imageElem;
        return m;
    }
}
