/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The input row: a text field and a send button; "@" in a group asks for a member.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    public interface OnStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }

    private final EditText input;
    private OnStartActivityListener startActivityListener;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        Button send = new Button(context);
        send.setText("Send");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            AbsChatLayout chat = chatLayout();
            if (TextUtils.isEmpty(text.trim()) || chat == null) {
                return;
            }
            chat.sendMessage(MessageInfoUtil.buildTextMessage(text), false);
            input.setText("");
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AbsChatLayout chat = chatLayout();
                ChatInfo info = chat != null ? chat.getChatManager().getCurrentChatInfo() : null;
                if (count == 1 && s.charAt(start) == '@' && info != null && info.getType() == 2
                        && startActivityListener != null) {
                    startActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private AbsChatLayout chatLayout() {
        ViewParent p = getParent();
        while (p != null && !(p instanceof AbsChatLayout)) {
            p = p.getParent();
        }
        return (AbsChatLayout) p;
    }

    public void setStartActivityListener(OnStartActivityListener listener) {
        this.startActivityListener = listener;
    }

    public void setText(String text) {
        input.setText(text != null ? text : "");
    }

    /** Puts the picked member's name after the "@". */
    public void updateInputText(String name, String id) {
        input.append(name + " ");
    }

    /** Keeps the typed text as the chat's draft. */
    public void setDraft() {
        AbsChatLayout chat = chatLayout();
        if (chat != null && chat.getChatManager().getCurrentChatInfo() != null) {
            chat.getChatManager().getCurrentChatInfo().setDraft(input.getText().toString());
        }
    }
}
