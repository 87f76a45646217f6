/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). A custom input panel of a chat.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class BaseInputFragment extends Fragment {
    private ChatLayout chatLayout;

    public ChatLayout getChatLayout() {
        return chatLayout;
    }

    public BaseInputFragment setChatLayout(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
        return this;
    }
}
