/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMMessageManager (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * Messages of the in-memory service (see V2TIMManager), as one device sends and reads them: a sent
 * message is kept in the sender's conversation and delivered to the receiver's (or to the group's
 * other members'), whose unread count goes up until they mark it read.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class V2TIMMessageManager {
    private final V2TIMManager im;

    V2TIMMessageManager(V2TIMManager im) {
        this.im = im;
    }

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

    /** An image message of the image file at imagePath. */
    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
        m.imageElem = new V2TIMImageElem(imagePath);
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

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        synchronized (V2TIMManager.class) {
            im.msgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        synchronized (V2TIMManager.class) {
            im.msgListeners.remove(listener);
        }
    }

    /** Sends to receiver (one-to-one) or groupID; returns the message id, or "" when not sent. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        String sender;
        V2TIMConversation c;
        List<String> recipients = new ArrayList<>();
        List<V2TIMConversation> delivered = new ArrayList<>();
        List<V2TIMMessage> copies = new ArrayList<>();
        synchronized (V2TIMManager.class) {
            sender = im.getLoginUser();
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
            message.seq = ++V2TIMManager.lastSeq;
            c = V2TIMManager.conversation(sender, group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                    group ? groupID : receiver);
            c.messages.add(message);
            c.lastMessage = message;
            if (group) {
                for (Map.Entry<String, Map<String, V2TIMConversation>> inbox : V2TIMManager.inboxes.entrySet()) {
                    if (!inbox.getKey().equals(sender) && inbox.getValue().containsKey(c.conversationID)) {
                        recipients.add(inbox.getKey());
                    }
                }
            } else if (!receiver.equals(sender)) {
                recipients.add(receiver);
            }
            for (String user : recipients) {
                V2TIMMessage copy = message.copyFor(sender);
                V2TIMConversation theirs = group ? V2TIMManager.inbox(user).get(c.conversationID)
                        : V2TIMManager.conversation(user, V2TIMConversation.V2TIM_C2C, sender);
                theirs.messages.add(copy);
                theirs.lastMessage = copy;
                // Every recipient's unread count rises and the message is kept in their history
                // even when onlineUserOnly is true; the real SDK neither stores such a message nor
                // counts it as unread.
                theirs.unreadCount++;
                delivered.add(theirs);
                copies.add(copy);
            }
        }
        if (callback != null) {
            callback.onProgress(100);
            callback.onSuccess(message);
        }
        V2TIMManager.tell(sender, c, null);
        for (int i = 0; i < recipients.size(); i++) {
            V2TIMManager.tell(recipients.get(i), delivered.get(i), copies.get(i));
        }
        return message.msgID;
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        String user;
        V2TIMConversation c;
        synchronized (V2TIMManager.class) {
            user = im.getLoginUser();
            Map<String, V2TIMConversation> inbox = im.inbox();
            c = inbox == null ? null : inbox.get(conversationID);
            if (c != null) {
                c.unreadCount = 0;
            }
        }
        if (c == null) {
            if (callback != null) {
                callback.onError(user == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : V2TIMManager.ERR_INVALID_PARAMETERS,
                        user == null ? "not logged in" : "no conversation " + conversationID);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        V2TIMManager.tell(user, c, null);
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
        synchronized (V2TIMManager.class) {
            Map<String, V2TIMConversation> inbox = im.inbox();
            V2TIMConversation c = inbox == null ? null : inbox.get(conversationID);
            if (c != null) {
                for (int i = c.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    V2TIMMessage m = c.messages.get(i);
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
        synchronized (V2TIMManager.class) {
            Map<String, V2TIMConversation> inbox = im.inbox();
            V2TIMConversation c = inbox == null ? null : inbox.get(conversationID);
            if (c != null) {
                c.messages.clear();
                c.lastMessage = null;
                c.unreadCount = 0;
            }
        }
        callback.onSuccess();
    }
}
