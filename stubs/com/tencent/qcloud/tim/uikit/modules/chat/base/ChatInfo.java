/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The chat being opened: id, name, type (1 one-to-one, 2 group), group type, draft.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    private String chatName;
    private int type = 1;
    private String id;
    private String groupType;
    private String draft;
    private boolean otcChart;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public boolean isOTCChart() {
        return otcChart;
    }

    public void setOTCChart(boolean otcChart) {
        this.otcChart = otcChart;
    }
}
