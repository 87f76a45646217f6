/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The open chat's messages: loads them, sends and forwards through the IM stand-in,
 * lists what the other side sends while the chat is open and marks the chat read (on opening, and on arrival while it shows).
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatManagerKit {
    /** Forward each message on its own, or all as one merged message. */
    public static final int FORWARD_MODE_ONE_BY_ONE = 0;
    public static final int FORWARD_MODE_MERGE = 1;

    /**
     * Only one page of up to 100 messages is loaded, once, when a chat is set, and nothing asks
     * for older ones; TUIKit loads history page by page as the list is scrolled back.
     */
    private static final int PAGE = 100;

    private ChatInfo chatInfo;
    private final List<MessageInfo> messages = new ArrayList<>();
    private boolean chatFragmentShow;
    private Runnable messagesChanged;

    /** Lists a message of this chat that reaches the user while it is open. */
    private final V2TIMAdvancedMsgListener receiver = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            ChatInfo info = chatInfo;
            if (info == null || !info.getId().equals(isGroup() ? msg.getGroupID() : msg.getUserID())
                    || (!isGroup() && msg.getGroupID() != null)) {
                return;
            }
            messages.add(MessageInfoUtil.createMessageInfo(msg));
            if (chatFragmentShow) {
                markRead();
            }
            if (messagesChanged != null) {
                messagesChanged.run();
            }
        }
    };

    /** Told when a message arrived in the open chat (the chat view lists the messages again). */
    void setMessagesChanged(Runnable messagesChanged) {
        this.messagesChanged = messagesChanged;
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        messages.clear();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(receiver);
        if (chatInfo == null || chatInfo.getId() == null) {
            return;
        }
        V2TIMManager.getMessageManager().addAdvancedMsgListener(receiver);
        V2TIMValueCallback<List<V2TIMMessage>> load = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    messages.add(MessageInfoUtil.createMessageInfo(list.get(i)));
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE, null, load);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE, null, load);
        }
        markRead();
    }

    private void markRead() {
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }

    public ChatInfo getCurrentChatInfo() {
        return chatInfo;
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    private boolean isGroup() {
        return chatInfo.getType() == 2;
    }

    /**
     * The retry flag is ignored and a sent message is always appended to the list again; in TUIKit
     * a retried message is resent in place instead of being added a second time.
     */
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        if (chatInfo == null) {
            callBack.onError("ChatManagerKit", -1, "no chat");
            return;
        }
        send(message.getTimMessage(), isGroup(), chatInfo.getId(), new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("ChatManagerKit", code, desc);
            }

            @Override
            public void onSuccess(V2TIMMessage sent) {
                message.setTimMessage(sent);
                messages.add(message);
                callBack.onSuccess(message);
            }
        });
    }

    /** Sends copies of the messages (or one merged message titled title) to the chat id. */
    public void forwardMessage(List<MessageInfo> forwardList, boolean isGroup, String id, String title, int forwardMode,
                               boolean selfConversation, boolean retry, IUIKitCallBack callBack) {
        List<V2TIMMessage> out = new ArrayList<>();
        if (forwardMode == FORWARD_MODE_MERGE) {
            List<V2TIMMessage> originals = new ArrayList<>();
            List<String> abstracts = new ArrayList<>();
            for (MessageInfo info : forwardList) {
                originals.add(info.getTimMessage());
                abstracts.add(info.getFromUser() + ": " + info.getExtra());
            }
            out.add(V2TIMManager.getMessageManager().createMergerMessage(originals, title, abstracts, title));
        } else {
            // One-by-one forwarding sends only the text of each message's extra as a new text
            // message, so an image or other kind arrives as text; TUIKit sends a forwarded copy of
            // the original message with its own type.
            for (MessageInfo info : forwardList) {
                out.add(V2TIMManager.getMessageManager().createTextMessage(String.valueOf(info.getExtra())));
            }
        }
        for (V2TIMMessage m : out) {
            send(m, isGroup, id, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String desc) {
                    callBack.onError("ChatManagerKit", code, desc);
                }

                @Override
                public void onSuccess(V2TIMMessage sent) {
                    MessageInfo info = MessageInfoUtil.createMessageInfo(sent);
                    if (selfConversation) {
                        messages.add(info);
                    }
                    callBack.onSuccess(info);
                }
            });
        }
    }

    private static void send(V2TIMMessage message, boolean group, String id, V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager.getMessageManager().sendMessage(message, group ? null : id, group ? id : null, 0, false, null, callback);
    }

    public void setChatFragmentShow(boolean show) {
        chatFragmentShow = show;
    }
}
