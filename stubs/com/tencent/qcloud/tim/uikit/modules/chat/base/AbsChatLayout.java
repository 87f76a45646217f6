/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The chat view: title bar, message list and input; sending goes through ChatManagerKit.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public abstract class AbsChatLayout extends LinearLayout {
    public interface MessageSendSuccess {
        void messageSendSuccess(MessageInfo messageInfo);
    }

    public interface onForwardSelectActivityListener {
        void onStartForwardSelectActivity(int forwardMode, List<MessageInfo> forwardInfo);
    }

    private TitleBarLayout titleBar;
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private final ChatManagerKit chatManager = new ChatManagerKit();
    private MessageSendSuccess messageSendSuccess;
    private onForwardSelectActivityListener forwardSelectActivityListener;

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Builds the title bar, the message list and the input row. */
    public void initDefault() {
        if (titleBar != null) {
            return;
        }
        titleBar = new TitleBarLayout(getContext());
        messageLayout = new MessageLayout(getContext());
        inputLayout = new InputLayout(getContext());
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chatManager.setMessagesChanged(() -> messageLayout.post(() -> messageLayout.setMessages(chatManager.getMessages())));
    }

    public void setChatInfo(ChatInfo chatInfo) {
        initDefault();
        titleBar.setTitle(chatInfo.getChatName() != null ? chatInfo.getChatName() : chatInfo.getId(), ITitleBarLayout.POSITION.MIDDLE);
        chatManager.setCurrentChatInfo(chatInfo);
        inputLayout.setText(chatInfo.getDraft());
        messageLayout.setMessages(chatManager.getMessages());
    }

    /**
     * In this stub the title bar, message list and input row are created only by initDefault
     * (setChatInfo calls it), so these getters return null before that, unlike TUIKit, whose chat
     * layout inflates these views when it is constructed.
     */
    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    public void setMessageSendSuccess(MessageSendSuccess messageSendSuccess) {
        this.messageSendSuccess = messageSendSuccess;
    }

    public void setForwardSelectActivityListener(onForwardSelectActivityListener listener) {
        this.forwardSelectActivityListener = listener;
    }

    /** Asks the screen to pick where messages go (from the message menu). */
    public void forwardMessages(int forwardMode, List<MessageInfo> messages) {
        if (forwardSelectActivityListener != null) {
            forwardSelectActivityListener.onStartForwardSelectActivity(forwardMode, messages);
        }
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        chatManager.sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                messageLayout.setMessages(chatManager.getMessages());
                if (messageSendSuccess != null) {
                    messageSendSuccess.messageSendSuccess(msg);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage(module + ", Error code = " + errCode + ", desc = " + errMsg);
            }
        });
    }

    /** Leaves the chat: the draft is kept, the list let go. */
    public void exitChat() {
        ChatInfo chatInfo = chatManager.getCurrentChatInfo();
        if (chatInfo != null && chatInfo.getId() != null) {
            V2TIMManager.getConversationManager().setConversationDraft(
                    (chatInfo.getType() == 2 ? "group_" : "c2c_") + chatInfo.getId(), chatInfo.getDraft(), null);
        }
        chatManager.setCurrentChatInfo(null);
    }
}
