/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). A row of the conversation list, taken from an IM conversation.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class ConversationInfo {
    private final String conversationId;
    private final String id;
    private final boolean group;
    private final String title;
    private final String groupType;
    private final boolean top;
    private final int unRead;
    private final String draft;
    private final MessageInfo lastMessage;

    public ConversationInfo(V2TIMConversation conversation) {
        conversationId = conversation.getConversationID();
        group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        id = group ? conversation.getGroupID() : conversation.getUserID();
        title = conversation.getShowName();
        groupType = group ? "Public" : "";
        top = conversation.isPinned();
        unRead = conversation.getUnreadCount();
        draft = conversation.getDraftText();
        lastMessage = conversation.getLastMessage() != null ? MessageInfoUtil.createMessageInfo(conversation.getLastMessage()) : null;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getId() {
        return id;
    }

    public boolean isGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupType() {
        return groupType;
    }

    public boolean isTop() {
        return top;
    }

    public int getUnRead() {
        return unRead;
    }

    public String getDraft() {
        return draft;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }
}
