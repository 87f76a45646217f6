/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The input row: a text field, a send button and a photo button (an image
 * picked from the gallery is compressed and sent); "@" in a group asks for a member.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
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

    /**
     * The row holds only a photo button, a text field and a send button; TUIKit's input row also
     * offers voice, emoji and a more-actions panel.
     */
    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setHint("Type a message");
        Button send = new Button(context);
        send.setText("Send");
        Button photo = new Button(context);
        photo.setText("Photo");
        addView(photo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        photo.setOnClickListener(v -> startSendPhoto());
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

    /** Picks an image from the gallery; the picked one is compressed and sent to the chat. */
    private void startSendPhoto() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        AbsChatLayout chat = chatLayout();
        if (!(context instanceof FragmentActivity) || chat == null) {
            return;
        }
        InputMoreFragment picker = new InputMoreFragment();
        picker.setCallback(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                MessageInfo info = MessageInfoUtil.buildImageMessage((Uri) data, true);
                if (info != null) {
                    chat.sendMessage(info, false);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(picker, "input_more").commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        picker.startActivityForResult(intent, InputMoreFragment.REQUEST_CODE_PHOTO);
    }

    /** Holds the gallery request of the input row and hands its result back. */
    public static class InputMoreFragment extends Fragment {
        static final int REQUEST_CODE_PHOTO = 1011;
        private IUIKitCallBack callback;

        void setCallback(IUIKitCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK && data != null
                    && data.getData() != null && callback != null) {
                callback.onSuccess(data.getData());
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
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
