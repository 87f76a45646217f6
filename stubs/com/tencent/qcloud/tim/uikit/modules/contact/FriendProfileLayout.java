/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). A user's profile: id and nickname from the IM stand-in, a chat button and a delete button.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendProfileLayout extends LinearLayout {
    public interface OnButtonClickListener {
        void onStartConversationClick(ContactItemBean info);

        void onDeleteFriendClick(String id);
    }

    public String mId;
    private ContactItemBean contact;
    private final TextView nameView;
    private final TextView idView;
    private final TextView tagView;
    private final Button chatButton;
    private final Button deleteButton;
    private final List<String> roleIds = new ArrayList<>();
    private IUIKitCallBack uiCallback;
    private OnButtonClickListener listener;

    public FriendProfileLayout(Context context) {
        this(context, null);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        idView = new TextView(context);
        tagView = new TextView(context);
        tagView.setText("Official");
        chatButton = new Button(context);
        chatButton.setText("Chat");
        deleteButton = new Button(context);
        deleteButton.setText("Delete");
        addView(nameView);
        addView(idView);
        addView(tagView);
        addView(chatButton);
        addView(deleteButton);
        chatButton.setOnClickListener(v -> {
            if (listener != null && contact != null) {
                listener.onStartConversationClick(contact);
            }
        });
        // Delete only tells the listener and removes no friend itself; TUIKit's delete button
        // first removes the user from the friend list through the friendship manager and then
        // calls onDeleteFriendClick.
        deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteFriendClick(mId);
            }
        });
    }

    /** data is the ChatInfo or ContactItemBean of the user to show. */
    public void initData(Object data) {
        if (data instanceof ChatInfo) {
            mId = ((ChatInfo) data).getId();
            contact = new ContactItemBean(mId);
        } else if (data instanceof ContactItemBean) {
            contact = (ContactItemBean) data;
            mId = contact.getId();
        } else {
            return;
        }
        idView.setText(mId);
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(mId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (!infos.isEmpty() && infos.get(0).getNickName() != null) {
                    contact.setNickname(infos.get(0).getNickName());
                }
                nameView.setText(contact.getNickname() != null ? contact.getNickname() : mId);
            }

            @Override
            public void onError(int code, String desc) {
                if (uiCallback != null) {
                    uiCallback.onError("FriendProfileLayout", code, desc);
                }
            }
        });
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                for (V2TIMFriendInfo f : friends) {
                    if (f.getUserID().equals(mId)) {
                        contact.setFriend(true);
                        contact.setRemark(f.getFriendRemark());
                    }
                }
                deleteButton.setVisibility(contact.isFriend() ? VISIBLE : GONE);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void setUICallback(IUIKitCallBack callback) {
        uiCallback = callback;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setChatVisibility(int visibility) {
        chatButton.setVisibility(visibility);
    }

    public void setTagVisibility(int visibility) {
        tagView.setVisibility(visibility);
    }

    /** Ids of the official accounts; an official profile shows no delete button. */
    public void setRole(List<String> ids) {
        roleIds.clear();
        roleIds.addAll(ids);
        if (roleIds.contains(mId)) {
            deleteButton.setVisibility(GONE);
        }
    }
}
