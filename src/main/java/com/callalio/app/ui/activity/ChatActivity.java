/*
 * Hosts one IM conversation screen. Every intent goes through handleIntent, the first at creation
 * via initViewObservable and later ones via onNewIntent. handleIntent clears notifications for
 * offline-push launches and sends the user to the splash screen when the extras are missing or the
 * IM SDK is not logged in. Otherwise it puts a ChatFragment, built from the same extras, into
 * R.id.empty_view. The fragment's send callback feeds reportNewMessage, which calls the view
 * model's createGroup at most once per hour for each stored key.
 */
package com.callalio.app.ui.activity;

import com.callalio.app.ui.vm.im.ChatViewModel;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.fragment.im.ChatFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.databinding.RelativeBinding;
import app.im.offline.OfflineMessageParser;
import app.storage.SpUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

public class ChatActivity extends BaseActivity<RelativeBinding, ChatViewModel> {

    private ChatFragment mChatFragment;
    /**
     * Set and cleared within one handleIntent call; it only carries the parsed ChatInfo into the
     * fragment setup.
     */
    private ChatInfo mPendingChatInfo;
    /**
     * The chat being shown; reportNewMessage reads its group type and id.
     */
    private ChatInfo mChatInfo;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_chat;
    }

    @Override
    public void initData() {


    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // onNewIntent runs the same path, so a reused instance swaps in a new chat.
        handleIntent(getIntent());
    }

    @Override
    public void initTheme() {
        CommUtils.applyDayNightTheme(this);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return new BaseContextWrappingDelegate(super.getDelegate());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // With no extras the chat can't be identified, so the splash screen opens with nothing
        // passed on.
        if (bundle == null) {
            openSplash(null);
            return;
        }
        //判断是否需要清除通知
        if (OfflineMessageParser.parseFromIntent(intent) != null) {
            //清除所有通知
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        }


        // 检查 IM 登录状态，如果未登录则跳转到闪屏页面
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            // The extras are passed to the splash screen so the chat target is not lost;
            // openSplash already finishes this activity too.
            openSplash(bundle);
            finish();
            return;
        }
        // 从 bundle 中取出聊天信息
        mPendingChatInfo = (ChatInfo) bundle.getSerializable(AppConstants.chatInfoKey);

        if (mPendingChatInfo != null) {
            mChatInfo = mPendingChatInfo;
            mChatFragment = new ChatFragment();
            // The fragment gets the whole extras bundle, the ChatInfo included, as its arguments.
            mChatFragment.setArguments(bundle);

            // 设置消息监听器
            mChatFragment.setMessageSendListener(new ChatFragment.MessageSendListener() {
                @Override
                public void onMessageSend(MessageInfo msg) {
                    reportNewMessage(msg); // 报告新消息
                }
            });

            // 显示聊天Fragment
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.empty_view, mChatFragment)
                    .commit();

            // Only the local hand-off is cleared; mChatInfo keeps the chat for later reports.
            mPendingChatInfo = null;
        } else {
            // 如果没有传递聊天信息，则关闭当前Activity
            finish();
        }
    }

    /**
     * Sends at most one report per hour for each chat key. Null messages, messages with no
     * underlying IM message, and calls before any chat is set are all dropped.
     */
    private void reportNewMessage(MessageInfo msg) {
        if (msg == null) {
            return;
        }
        //一个小时上报一条信息
        if (msg.getTimMessage() == null) {
            return;
        }
        if (mChatInfo == null) {
            return;
        }

        String msgType = "1";
        // An empty group type means a one-to-one chat ("0"); any non-empty group type counts as a
        // group chat ("1").
        if (TextUtils.isEmpty(mChatInfo.getGroupType())) {
            msgType = "0";
        } else {
            msgType = "1";
        }
        String unionId = SpUtils.getDefault().getString("sp_union_id");
        String kefuId = mChatInfo.getId();
        String userStatusID = msg.getTimMessage().getUserID();
        long current = System.currentTimeMillis();
        long last;
        // One-to-one chats key the throttle on the sender's user ID and blank kefuId. Group chats
        // key it on the chat id and blank the user ID. So only one of the two ids reaches
        // createGroup non-empty. Example: unionId "u1" and sender "abc" give the key "u1" +
        // imMsgSendServiceKey + "abc".
        if (TextUtils.equals("0", msgType)) {
            //key:用户id+userID
            last = SpUtils.getDefault().getLong(unionId + AppConstants.imMsgSendServiceKey + userStatusID, 0);
            kefuId = "";
        } else {
            //key:用户id+kefuId
            last = SpUtils.getDefault().getLong(unionId + AppConstants.imMsgSendServiceKey + kefuId, 0);
            userStatusID = "";
        }
        // Throttles to one hour (3,600,000 ms). A gap of 3,599,999 ms returns early and a gap of
        // 3,600,000 ms goes on. With no stored time, last defaults to 0, so the first report
        // always passes.
        if (current - last < 3600 * 1000L) {
            return;
        }
        // No timestamp is written here, so the one-hour check only works if createGroup
        // stores the time under the same key.
        viewModel.createGroup(msgType, unionId, kefuId, userStatusID);
    }


    /**
     * Opens the splash screen, passing the bundle along if there is one, and closes this chat.
     */
    private void openSplash(Bundle bundle) {
        Intent intent = new Intent(this, SplashActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

}
