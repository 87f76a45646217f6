/*
 * Supports a Tencent IM (TUIKit) chat screen by holding a context and a chat id and by supplying a
 * replacement input fragment. In that fragment two buttons each record the click, show a toast
 * and, when the fragment is attached to a chat layout, send a custom message whose content is the
 * Gson JSON of a new CustomMessageBean.
 */
package com.callalio.app.Utils.tuikit.helper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import message.CustomMessageBean;

/**
 * ChatLayout UI的辅助类
 */
public class ChatLayoutHelper {

    private Context context;
    private String chatId;

    public ChatLayoutHelper(Context context) {
        this.context = context;
    }

    public void bindChatLayout(ChatLayout layout) {
        layout.getMessageLayout();
        layout.getInputLayout();
    }

    public void bindMessageLayout(MessageLayout messageLayout) {
    }

    /**
     * 定制输入布局的fragment
     */
    public static class CustomInputFragment extends BaseInputFragment {

        /**
         * Inflates the custom input layout and wires both send buttons; the same View is returned,
         * so the listeners stay attached for as long as the view exists.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.test_chat_input_custom_fragment, container, false);
            Button button1 = view.findViewById(R.id.test_send_message_btn1);
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to FTAutoTrack first, so it is counted even when
                    // nothing is sent.
                    FTAutoTrack.trackViewOnClick(v);
                    ToastUtil.toastShortMessage("自定义的按钮1");
                    // Without an attached chat layout the click only shows the toast; no message
                    // is built or sent.
                    if (getChatLayout() != null) {
                        // The message body is the JSON of a freshly constructed CustomMessageBean,
                        // so it carries whatever defaults that class sets.
                        String content = new Gson().toJson(new CustomMessageBean());
                        MessageInfo info = MessageInfoUtil.buildCustomMessage(content);
                        getChatLayout().sendMessage(info, false);
                    }
                }
            });
            // Behaves the same as the first button; only the toast text differs.
            Button button2 = view.findViewById(R.id.test_send_message_btn2);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FTAutoTrack.trackViewOnClick(v);
                    ToastUtil.toastShortMessage("自定义的按钮2");
                    if (getChatLayout() != null) {
                        String content = new Gson().toJson(new CustomMessageBean());
                        MessageInfo info = MessageInfoUtil.buildCustomMessage(content);
                        getChatLayout().sendMessage(info, false);
                    }
                }
            });
            return view;
        }
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
