/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMMessageManager (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * Messages of the in-memory service (see V2TIMManager): a sent message is stored\n * in its conversation and reported sent.
 */
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private final V2TIMManager im = V2TIMManager.getInstance();

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem(data);
        return m;
    }

    public V2TIMMessage createMergerMessage(List<V2TIMMessage> messageList, String title, List<String> abstractList,
                                            String compatibleText) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_MERGER;
        m.mergerElem = new V2TIMMergerElem(title, abstractList);
        m.textElem = new V2TIMTextElem(compatibleText);
        return m;
    }

    /** Sends to receiver (one-to-one) or groupID; returns the message id, or "" when not sent. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMConversation c;
        synchronized (im) {
            String sender = im.getLoginUser();
            boolean group = groupID != null && !groupID.isEmpty();
            if (sender == null || (!group && (receiver == null || receiver.isEmpty()))) {
                if (callback != null) {
                    callback.onError(sender == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : V2TIMManager.ERR_INVALID_PARAMETERS,
                            sender == null ? "not logged in" : "no receiver");
                }
                return "";
            }
            message.msgID = UUID.randomUUID().toString();
            message.sender = sender;
            message.userID = group ? null : receiver;
            message.groupID = group ? groupID : null;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.seq = ++im.lastSeq;
            c = im.conversation(group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                    group ? groupID : receiver);
            im.messages.get(c.conversationID).add(message);
            c.lastMessage = message;
        }
        if (callback != null) {
            callback.onProgress(100);
            callback.onSuccess(message);
        }
        im.notifyChanged(c);
        return message.msgID;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    /** Newest first, older than lastMsg when it is given. */
    private void history(String conversationID, int count, V2TIMMessage lastMsg,
                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (im) {
            List<V2TIMMessage> all = im.messages.get(conversationID);
            if (all != null) {
                for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
                    V2TIMMessage m = all.get(i);
                    if (lastMsg == null || m.seq < lastMsg.seq) {
                        result.add(m);
                    }
                }
            }
        }
        callback.onSuccess(result);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        clear("c2c_" + userID, callback);
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        clear("group_" + groupID, callback);
    }

    private void clear(String conversationID, V2TIMCallback callback) {
        synchronized (im) {
            List<V2TIMMessage> all = im.messages.get(conversationID);
            if (all != null) {
                all.clear();
            }
            V2TIMConversation c = im.conversations.get(conversationID);
            if (c != null) {
                c.lastMessage = null;
            }
        }
        callback.onSuccess();
    }
}
