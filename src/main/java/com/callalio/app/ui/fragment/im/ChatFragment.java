/*
 * Runs one IM chat screen on a ChatLayout, using the ChatInfo passed in the fragment arguments. It
 * sets up the title bar, message clicks, forwarding and member mentions, then checks the friend
 * list and asks the server to add the peer if they are not a friend. Forwarding and member picking
 * return through onActivityResult, which reads the messages and mode saved in fields when the
 * picker opened. The lifecycle methods save the draft, switch the chat manager's shown flag, stop
 * audio and exit the chat, skipping these steps when no layout was built.
 */
package com.callalio.app.ui.fragment.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.Utils.tuikit.helper.ChatLayoutHelper;
import com.callalio.app.app.AppConstants;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.index.UserIdData;
import com.callalio.app.ui.activity.ForwardChatActivity;
import com.callalio.app.ui.activity.FriendProfileActivity;
import com.ft.sdk.FTAutoTrack;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.forward.ForwardSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.http.service.TencentImApi;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.RetrofitClient;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Every ChatLayout-dependent step runs only when the arguments hold a ChatInfo, so chatLayout may
 * stay null for the fragment's whole life.
 */
public class ChatFragment extends BaseFragment {
    private static final String logTag = "ChatFragment";

    private View rootView;
    private ChatLayout chatLayout;
    private ChatInfo chatInfo;
    private TitleBarLayout titleBar;
    /**
     * Holds the messages picked for forwarding from the moment the picker starts until
     * onActivityResult handles request 101; it stays null if no forward was started.
     */
    private List<MessageInfo> forwardMessages = null;
    /**
     * Forward mode handed over by the layout, sent unchanged to every chosen conversation.
     */
    private int forwardMode;
    private boolean bundleFlag = false;

    /**
     * True for chats of type 1 or when the stored union id matches an entry of
     * AppGlobals.unionAccountIds; it gates messageSendListener.
     */
    private boolean isOfficial = false;

    /**
     * Callback told about each successfully sent message, but only in chats where isOfficial is
     * true.
     */
    public interface MessageSendListener {
        public void onMessageSend(MessageInfo msg);
    }

    private MessageSendListener messageSendListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated before the argument checks so a view is returned even when the
        // bundle or ChatInfo is missing; in that case initView never runs and chatLayout stays
        // null.
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return rootView;
        }
        chatInfo = (ChatInfo) bundle.getSerializable(AppConstants.chatInfoKey);
        bundleFlag = bundle.getBoolean("bundle_flag", false);
        if (chatInfo == null) {
            return rootView;
        }

        initView();

        // The helper is bound after initView because chatLayout is only assigned there.
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        helper.setChatId(chatInfo.getId());
        helper.bindChatLayout(chatLayout);
        return rootView;
    }

    private void initView() {
        // 从布局文件中获取聊天面板组件
        chatLayout = rootView.findViewById(R.id.chat_layout);
        // 单聊组件的默认UI和交互初始化
        chatLayout.initDefault();

        // isOfficial is read when a send succeeds, not when this listener is set, so the value
        // decided further down in initView applies.
        chatLayout.setMessageSendSuccess(new AbsChatLayout.MessageSendSuccess() {
            @Override
            public void messageSendSuccess(MessageInfo messageInfo) {
                if (isOfficial && messageSendListener != null) {
                    messageSendListener.onMessageSend(messageInfo);
                }
            }
        });

        // 传入会话信息
        chatLayout.setChatInfo(chatInfo);

        // 获取单聊面板的标题栏

        titleBar = chatLayout.getTitleBar();

        // OTC chats lose the right title button here and also ignore avatar taps in the item
        // listener below.
        if (chatInfo.isOTCChart()) {
            titleBar.getRightGroup().setVisibility(View.GONE);
        }

        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                getActivity().finish();
            }
        });
        // Type 1 chats open the peer's profile from the right title button and always count as
        // official. The activity is started from the application context, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        if (chatInfo.getType() == 1) {
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FTAutoTrack.trackViewOnClick(v);
                    Intent intent = new Intent(BaseApplication.getInstance(), FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", chatInfo);
                    BaseApplication.getInstance().startActivity(intent);
                }
            });

            isOfficial = true;
        } else {
            // Other chats count as official when the stored union id equals any official account
            // id; the loop has no break, so a later match leaves the flag set.
            String unionID = SpUtils.getDefault().getStringOrEmpty("sp_union_id");
            for (String contracts : AppGlobals.unionAccountIds) {
                if (TextUtils.equals(unionID, contracts)) {
                    isOfficial = true;
                }
            }
        }

        // 设置消息转发监听器
        chatLayout.setForwardSelectActivityListener(new AbsChatLayout.onForwardSelectActivityListener() {
            @Override
            public void onStartForwardSelectActivity(int forwardMode, List<MessageInfo> forwardInfo) {
                // Mode and messages are saved before the picker starts, because the result handler
                // for request 101 reads them from these fields.
                ChatFragment.this.forwardMode = forwardMode;
                forwardMessages = forwardInfo;
                Intent intent = new Intent(BaseApplication.getInstance(), ForwardSelectActivity.class);
                intent.putExtra("forward_mode", forwardMode);
                startActivityForResult(intent, 101);
            }
        });

        // 喔：官方账号
        chatLayout.getMessageLayout().setOfficeIds(AppGlobals.unionAccountIds);

        // 消息列表点击监听
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemLongClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }

                if (chatInfo.isOTCChart()) {
                    return;
                }

                // A merged message opens the forwarded-chat view with the whole MessageInfo. Any
                // other message opens the sender's profile through a new ChatInfo that carries
                // only the sender id.
                if (messageInfo.getTimMessage().getMergerElem() != null) {
                    Intent intent = new Intent(BaseApplication.getInstance(), ForwardChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("forward_merge_message_key", messageInfo);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                } else {
                    ChatInfo info = new ChatInfo();
                    info.setId(messageInfo.getFromUser());
                    Intent intent = new Intent(BaseApplication.getInstance(), FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", info);
                    BaseApplication.getInstance().startActivity(intent);
                }
            }
        });

        // 获取输入面板
        chatLayout.getInputLayout().setStartActivityListener(new InputLayout.OnStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                // The member picker gets a GroupInfo copying this chat's id and name; its result
                // comes back as request 1 with result code 3.
                Intent intent = new Intent(BaseApplication.getInstance(), StartGroupMemberSelectActivity.class);
                ChatInfo groupInfo = new GroupInfo();
                groupInfo.setId(chatInfo.getId());
                groupInfo.setChatName(chatInfo.getChatName());
                intent.putExtra("groupInfo", groupInfo);
                startActivityForResult(intent, 1);
            }
        });

        // Runs a linear search of the friend list by user id. A null or empty list counts as "not
        // a friend". For example, three friends with none matching chatInfo's id leads to one
        // addFriend call with the stored union id and the peer id.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                boolean isFriend = false;
                if (v2TIMFriendInfos != null && v2TIMFriendInfos.size() > 0) {
                    for (V2TIMFriendInfo item : v2TIMFriendInfos) {
                        if (TextUtils.equals(item.getUserID(), chatInfo.getId())) {
                            isFriend = true;
                            break;
                        }
                    }
                }

                // 对方不在好友列表中时通知服务端
                if (isFriend == false) {
                    String unionID = SpUtils.getDefault().getStringOrEmpty("sp_union_id");
                    // Both the response and any error of the add-friend request are ignored, so
                    // nothing on screen changes either way.
                    RetrofitClient.withAccessToken().createService(TencentImApi.class)
                            .addFriend(unionID, chatInfo.getId())
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(new Consumer<BaseResponse<ArrayList<UserIdData>>>() {
                                @Override
                                public void accept(BaseResponse<ArrayList<UserIdData>> r) {
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable r) {
                                }
                            });
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failed lookup only logs and shows a toast; no add-friend request is sent.
                TUIKitLog.e(logTag, "getFriendList err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Mention result: the picked user id and name card are inserted into the input box. data
        // is not checked for null on this path.
        if (requestCode == 1 && resultCode == 3) {
            String userId = data.getStringExtra("user_id_select");
            String userName = data.getStringExtra("user_namecard_select");
            chatLayout.getInputLayout().updateInputText(userName, userId);
        } else if (requestCode == 101 && resultCode == 101 && data != null) {
            if (forwardMessages == null || forwardMessages.isEmpty()) {
                return;
            }
            ArrayList<ConversationBean> conversationBeans = data.getParcelableArrayListExtra("forward_select_conversation_key");
            if (conversationBeans == null || conversationBeans.isEmpty()) {
                return;
            }
            for (int i = 0; i < conversationBeans.size(); i++) {
                boolean forwardGroup = conversationBeans.get(i).getIsGroup() == 1;
                String forwardId = conversationBeans.get(i).getConversationID();
                // For type 2 chats the merged title is the chat id plus forward_chats. Otherwise
                // it is the login user, and_text, the chat id, then forward_chats_c2c. It is the
                // same for every loop pass.
                String titleNickName = chatInfo.getType() == 2 ?
                        chatInfo.getId() + getString(R.string.forward_chats) :
                        V2TIMManager.getInstance().getLoginUser() + getString(R.string.and_text) + chatInfo.getId() + getString(R.string.forward_chats_c2c);
                // Flags a forward whose target id equals the current chat id, so the chat manager
                // knows the target is the open conversation.
                boolean isForwardToCurrentConversation = forwardId != null && forwardId.equals(chatInfo.getId());
                IUIKitCallBack callBack = new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        TUIKitLog.e(logTag, "forwardMessage err code = " + errCode + ", desc = " + errMsg);
                        ToastUtil.toastShortMessage("Error code = " + errCode + ", desc = " + errMsg);
                    }
                };
                // One forward call is made per selected conversation, with the same messages and
                // mode each time. The callback ignores success and logs and shows errors.
                chatLayout.getChatManager().forwardMessage(forwardMessages, forwardGroup, forwardId, titleNickName, forwardMode, isForwardToCurrentConversation, false, callBack);
            }
        }
    }

    @Override
    public void onDestroy() {
        // exitChat is skipped when onCreateView returned before building the layout.
        super.onDestroy();
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
    }

    @Override
    public void onPause() {
        // Pausing saves the input draft, marks the chat as not shown and stops any audio playback,
        // each step guarded against a missing layout or component.
        super.onPause();
        if (chatLayout != null) {
            if (chatLayout.getInputLayout() != null) {
                chatLayout.getInputLayout().setDraft();
            }
            if (chatLayout.getChatManager() != null) {
                chatLayout.getChatManager().setChatFragmentShow(false);
            }
        }
        AudioPlayer.getInstance().stopPlay();

    }

    @Override
    public void onResume() {
        // Resuming marks the chat as shown again, undoing onPause.
        super.onResume();
        if (chatLayout != null && chatLayout.getChatManager() != null) {
            chatLayout.getChatManager().setChatFragmentShow(true);
        }
    }

    /**
     * The listener may be set before or after the view is created, because it is read only when a
     * send succeeds; passing null turns off notifications.
     */
    public void setMessageSendListener(MessageSendListener listener) {
        messageSendListener = listener;
    }
}
