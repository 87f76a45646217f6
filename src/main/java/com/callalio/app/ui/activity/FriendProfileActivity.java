/*
 * Shows another user's profile in a FriendProfileLayout filled from the "content" intent extra and
 * handles its buttons. initData builds the error callback, which initViewObservable gives to the
 * layout before loading the data. initViewObservable then checks AppGlobals.unionAccountIds twice:
 * against the current user's stored union id to show the chat control, and against the viewed
 * profile's mId to show the tag. Starting a conversation builds a ChatInfo, adds the contact as a
 * friend through the view model if needed, opens ChatActivity and closes this screen.
 */
package com.callalio.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.app.AppConstants;
import com.callalio.app.app.AppGlobals;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import chat.FriendProfileData;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseApplication;

import app.storage.SpUtils;

import app.databinding.FriendProfileBinding;

public class FriendProfileActivity extends BaseActivity<FriendProfileBinding, FriendProfileData> {
    private IUIKitCallBack uiKitCallback;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_friend_profile;
    }

    @Override
    public void initData() {
        // Errors are shown as a short toast joining the module, code and message. Success does
        // nothing.
        uiKitCallback = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(module + ", Error code = " + errCode + ", desc = " + errMsg);
            }
        };
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        FriendProfileLayout layout = findViewById(R.id.friend_profile);
        layout.setUICallback(uiKitCallback);
        layout.initData(getIntent().getSerializableExtra("content"));
        // The chat control is shown only when the current user's stored union id is in
        // AppGlobals.unionAccountIds.
        if (AppGlobals.unionAccountIds.contains(SpUtils.getDefault().getString("sp_union_id"))) {
            layout.setChatVisibility(View.VISIBLE);
        } else {
            layout.setChatVisibility(View.GONE);
        }

        // The tag is shown only when the viewed profile's own mId is one of the union account ids.
        if (AppGlobals.unionAccountIds.contains(layout.mId)) {
            layout.setTagVisibility(View.VISIBLE);
        } else {
            layout.setTagVisibility(View.GONE);
        }
        layout.setRole(AppGlobals.unionAccountIds);
        layout.setOnButtonClickListener(new FriendProfileLayout.OnButtonClickListener() {
            @Override
            public void onDeleteFriendClick(String id) {
                // Deleting the friend closes this profile screen.
                finish();
            }

            @Override
            public void onStartConversationClick(ContactItemBean contact) {
                ChatInfo info = new ChatInfo();
                info.setType(1);
                info.setId(contact.getId());
                // The chat name is the remark if it is non-empty, otherwise the nickname,
                // otherwise the id. For example, an empty remark and nickname "Ann" give "Ann".
                String chatName = contact.getId();
                if (!TextUtils.isEmpty(contact.getRemark())) {
                    chatName = contact.getRemark();
                } else if (!TextUtils.isEmpty(contact.getNickname())) {
                    chatName = contact.getNickname();
                }
                info.setChatName(chatName);
                // addFriend is only called here and not waited on, so the chat opens whether or
                // not the contact is a friend yet.
                if (!contact.isFriend()) {
                    viewModel.addFriend(contact.getId());
                }
                Intent intent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
                intent.putExtra(AppConstants.chatInfoKey, info);
                // The chat is started from the application-level context returned by BaseApplication.getInstance(), not
                // from this activity, so a new-task flag is required.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getInstance().startActivity(intent);
                finish();
            }
        });
    }

    @Override
    @NonNull
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }


}
