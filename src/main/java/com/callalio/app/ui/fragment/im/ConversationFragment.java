/*
 * Runs the instant-messaging conversation list. initData applies the saved locale, sets up link
 * and revoke handling in FaceManager and sends the group and search options to the view model. It
 * also resolves any pending chat request in AppGlobals.chatBundle. initViewObservable wires the
 * title bar, the conversation list, a long-press menu for each row and the view-model observers. A
 * pending group request waits for viewModel.checkGroup to fire the openGroupChat observer, while a
 * user request starts straight away. Both paths fetch a display name from the IM SDK and open
 * ChatActivity through startChat, which clears chatBundle.
 */
package com.callalio.app.ui.fragment.im;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.LocaleUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.activity.ChatActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.ft.sdk.FTAutoTrack;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.MyEventListener;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.search.SearchFuntionUtils;
import com.tencent.qcloud.tim.uikit.modules.search.SearchMainActivity;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import com.callalio.app.ui.vm.im.ConversationViewModel;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import conversation.menu.ConversationPopMenu;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ConversationLayoutBinding;

import listener.DialogClickListener;

import app.storage.SpUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.base.BaseApplication;

public class ConversationFragment extends BaseFragment<ConversationLayoutBinding, ConversationViewModel> {

    /**
     * Root of the data binding, set in initViewObservable. It anchors each item popup and
     * schedules that popup's delayed dismiss.
     */
    private View rootView;
    private TitleBarLayout titleBar;
    /**
     * Plus-button menu in the title bar. initViewObservable builds it with 2 when unionEnabled is
     * set and with 1 otherwise.
     */
    private ConversationPopMenu titleMenu;
    private ListView popupListView;
    private PopupWindow popupWindow;
    private PopDialogAdapter popAdapter;
    /**
     * Filled by initPopMenuAction in the order top, delete, clear, and read by showItemPopMenu.
     * showItemPopMenu renames the top entry in place, so the list is shared across every popup
     * this fragment shows.
     */
    private List<PopMenuAction> menuActions = new ArrayList<>();
    /**
     * Starts as true. initData may overwrite it, and initViewObservable reads whatever value it
     * holds at that moment to build the title menu and show or hide the search bar.
     */
    private boolean unionEnabled = true;
    /**
     * Filled from chatBundle in initData, with group_id stored already Base64-decoded. The
     * openGroupChat observer and startUserChat read these fields later rather than taking them as
     * arguments.
     */
    private String user_id = "" , group_id = "";
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_conversation;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Applies the saved locale to both the fragment context and the application instance.
        // Strings loaded through either context then use the same language.
        Locale savedLocale = LocaleUtils.getSavedLocale();
        LocaleUtils.applyLocale(getContext(), savedLocale,false);
        LocaleUtils.applyLocale(BaseApplication.getInstance(), savedLocale,false);
        KLog.d("test" , AppGlobals.unionAccountIds.toString());
        // Union features are on only when the stored union id is in AppGlobals.unionAccountIds. A
        // missing id gives false unless the list holds that value.
        unionEnabled = AppGlobals.unionAccountIds.contains(SpUtils.getDefault().getString("sp_union_id"));
        viewModel.initConversation(getContext());
        // FaceManager is configured through static setters. Links tapped in messages open a web
        // view with the environment domain, and taps on revoked messages ask the view model to
        // load group members.
        FaceManager.setApplication(me.goldze.mvvmhabit.base.BaseApplication.getInstance());
        FaceManager.setLinkColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_blue));
        FaceManager.setLinkClickListener(new FaceManager.LinkClickListener() {
            @Override
            public void onClick(String link) {
                WebViewActivity.startWithEnvDomain(getContext(), link, "");
            }

            @Override
            public void onRevokeMessageClick(MessageInfo messageInfo) {
                viewModel.loadGroupMembers(messageInfo);
            }
        });
        // Passes the UI kit's group, do-not-disturb and search options to the view model. Each
        // handler forwards its arguments and callback unchanged, except delGroup.
        FaceManager.setOptionListener(new FaceManager.OptionListener() {
            @Override
            public void addGroup(String userId, String groupId, SearchFuntionUtils.SearchCallback callback) {
                viewModel.addMember(groupId, userId, callback);
            }

            @Override
            public void delGroup(String userId, String groupId, int groupType, SearchFuntionUtils.SearchCallback callback) {
                // Only userId is forwarded (the friend is removed). groupId, groupType and the
                // callback are accepted here but not passed to the view model.
                viewModel.removeFriend(userId);
            }

            @Override
            public void editGroup(HashMap param, SearchFuntionUtils.SearchCallback callback) {
                viewModel.createGroupByParams(param, callback);
            }

            @Override
            public void exitGroup(String userId, String groupId, int groupType, SearchFuntionUtils.SearchCallback callback) {
                viewModel.updateMemberState(userId, groupId, groupType, callback);
            }

            @Override
            public void msgDisturb(String groupId, int switchType, SearchFuntionUtils.SearchCallback callback) {
                viewModel.msgDisturb(groupId , switchType,callback);
            }

            @Override
            public void search(String content, SearchFuntionUtils.SearchCallback callback) {
                viewModel.searchUsers(content , callback);
            }
        });
        // chatBundle holds a chat request made elsewhere in the app. When it is null, nothing is
        // opened automatically.
        if(AppGlobals.chatBundle != null){
            user_id = AppGlobals.chatBundle.getString("user_id" , "");
            group_id = AppGlobals.chatBundle.getString("group_id" , "");
            // group_id arrives Base64-encoded and is decoded with NO_WRAP. The conversion to and
            // from bytes uses the platform default charset. Input that is not valid Base64 makes
            // Base64.decode throw IllegalArgumentException.
            group_id = new String(Base64.decode(group_id.getBytes() , Base64.NO_WRAP));
            if(!TextUtils.isEmpty(group_id)){
                // The group chat does not open here. It opens when viewModel.openGroupChat changes
                // and its observer calls startGroupChat with the decoded group_id field.
                viewModel.checkGroup(group_id);
            }else{
                viewModel.checkUser(user_id);
                // Starts right away even though checkUser was just called (checkUser flips no
                // openUserChat, so the chat starts once).
                startUserChat();
            }
        }
    }


    @Override
    public void initViewObservable() {
        // Quit-group events reported by TUIKit are turned into member removal in the view model.
        TUIKit.setMyEventListener(new MyEventListener() {
            @Override
            public void quitGroup(String groupId) {
                viewModel.removeMember(groupId);
            }
        });
        rootView = binding.getRoot();
        titleBar = binding.mConversationLayout.getTitleBar();
        titleBar.setTitle(viewModel.title, ITitleBarLayout.POSITION.MIDDLE);
        titleBar.setRightIcon(R.drawable.icon_plus);
        titleMenu = new ConversationPopMenu(getActivity(), titleBar,unionEnabled ? 2 : 1);
        ConversationListAdapter conversationListAdapter = new ConversationListAdapter();
        binding.mConversationLayout.getConversationList().setAdapter(conversationListAdapter);
        binding.mConversationLayout.getConversationList().loadConversation(0);
        // The search bar shows only when union features are enabled.
        binding.mConversationLayout.showSearchBar(unionEnabled);
        binding.mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                // Row 0 acts as the search entry and opens SearchMainActivity. Every other row
                // opens its conversation.
                if (position == 0) {
                    Intent intent=new Intent(getContext(), SearchMainActivity.class);
                    startActivity(intent);
                } else {
                    startConversationChat(messageInfo);
                }
            }
        });
        binding.mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo messageInfo) {
                if (position == 0) {
                    Intent intent=new Intent(getContext(), SearchMainActivity.class);
                    startActivity(intent);
                } else {
                    // The index is shifted down by one because row 0 is the search entry. For
                    // example, a long press on row 3 passes index 2 to the menu, and the delete
                    // and clear actions later receive that same index.
                    showLongClickMenu(view,position-1 ,messageInfo);
                }
            }
        });
        // Any change to officeListChanged redraws the whole conversation list.
        viewModel.officeListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.mConversationLayout.getConversationList().getAdapter().notifyDataSetChanged();
            }
        });
        // This fires on any property change and reads the group_id field as it stands at that
        // time, not a value captured at registration.
        viewModel.openGroupChat.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                startGroupChat(group_id);
            }
        });
        viewModel.openUserChat.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                startUserChat();
            }
        });

        initTitleAction();
        initPopMenuAction();

    }

    /**
     * Builds a one-to-one ChatInfo (type 1, empty group type) for user_id, then asks the IM SDK
     * for that user's profile. On success the chat opens only if exactly one profile comes back,
     * and it uses that profile's nickname. A null, empty or larger result opens nothing. On error
     * the chat opens without a name.
     */
    private void startUserChat(){
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setGroupType("");
        ArrayList<String> strings = new ArrayList<>();
        chatInfo.setId(user_id);
        strings.add(user_id);
        V2TIMManager.getInstance().getUsersInfo(strings, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if(v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() == 1){
                    V2TIMUserInfo info = v2TIMUserFullInfos.get(0);
                    chatInfo.setChatName(info.getNickName());
                    startChat(chatInfo);
                }
            }

            @Override
            public void onError(int code, String desc) {
                startChat(chatInfo);
            }
        });

    }

    /**
     * Launched with FLAG_ACTIVITY_NEW_TASK because it starts from a context returned by BaseApplication.getInstance(),
     * not from the fragment. Clearing chatBundle afterwards stops the same request being replayed
     * on the next initData.
     */
    private void startChat(ChatInfo chatInfo){
        Intent intent = new Intent(me.goldze.mvvmhabit.base.BaseApplication.getInstance(), ChatActivity.class);
        intent.putExtra(AppConstants.chatInfoKey, chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        me.goldze.mvvmhabit.base.BaseApplication.getInstance().startActivity(intent);
        AppGlobals.chatBundle = null;
    }

    /**
     * Builds a group ChatInfo (type 2, group type "Public") and looks up the group's name. A null
     * or empty result returns without opening anything. Otherwise the first result's name is used.
     * On error the failure is logged and the chat opens without a name.
     */
    private void startGroupChat(String ID) {
        final ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(2);
        chatInfo.setGroupType("Public");

        ArrayList<String> strings = new ArrayList<>();
        chatInfo.setId(ID);
        strings.add(ID);
        V2TIMManager.getGroupManager().getGroupsInfo(strings, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> groupResultList) {
                if (groupResultList == null || groupResultList.size() <= 0) {
                    return;
                }
                String groupName = groupResultList.get(0).getGroupInfo().getGroupName();
                chatInfo.setChatName(groupName);
                startChat(chatInfo);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                TUIKitLog.e(ConversationFragment.class.getSimpleName(), "getGroupsInfo failed, code: " + errorCode + "|desc: " + errorMessage);
                startChat(chatInfo);
            }
        });
    }

    private void initTitleAction() {
        binding.mConversationLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // The plus icon toggles the title menu: a second tap closes a menu that is already
                // open.
                if (titleMenu.isPopupShowing()) {
                    titleMenu.dismissPopup();
                } else {
                    titleMenu.showPopup();
                }
            }
        });
        binding.mConversationLayout.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                getActivity().finish();
            }
        });

    }

    /**
     * Builds the three long-press actions. menuActions is cleared before refilling, so calling
     * this again does not add duplicates. showItemPopMenu finds the top action by comparing its
     * label with the chat_top and quit_chat_top strings, so those labels must stay resource-based.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> popActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        Resources resource = getResources();
        action.setActionName(resource.getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                binding.mConversationLayout.setConversationTop((ConversationInfo) data, new IUIKitCallBack() {
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtils.showInfo(module + ", Error code = " + errCode + ", desc = " + errMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {

                    }
                });
            }
        });
        popActions.add(action);
        action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // Delete needs confirmation. Both buttons close the dialog, but only the confirm
                // button deletes the conversation.
                CustomerDialog customerDialog = DialogUtils.showSpannedDialog(getContext() , getString(R.string.delete_conv) , LangManager.getString2(R.string.App_Common_Cancel) , LangManager.getString2(R.string.App_Common_Confirm));
                customerDialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        customerDialog.dismiss();
                    }
                }, new DialogClickListener() {
                    @Override
                    public void onClick() {
                        customerDialog.dismiss();
                        // position is the shifted index passed in by showItemPopMenu, which is the
                        // list row minus one.
                        binding.mConversationLayout.deleteConversation(position, (ConversationInfo) data);
                    }
                });

            }
        });
        action.setActionName(resource.getString(R.string.chat_delete));
        popActions.add(action);
        action = new PopMenuAction();
        action.setActionName(resource.getString(R.string.clear_conversation_message));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // Clearing messages runs at once, without a confirmation dialog.
                binding.mConversationLayout.clearConversationMessage(position, (ConversationInfo) data);
            }
        });
        popActions.add(action);
        menuActions.clear();
        menuActions.addAll(popActions);
    }



    private void showLongClickMenu(View view, int i, ConversationInfo messageInfo) {
        // Places the popup at the item's x and vertical middle. For example, y=200 and height=100
        // give 200 + 100 / 2 = 250, computed in integer division before the float conversion.
        showItemPopMenu(i, messageInfo, view.getX(), view.getY() + view.getHeight() / 2);
    }

    /**
     * Inflates a new popup view on every call and returns without showing anything if there are no
     * actions. Its adapter's data source is menuActions itself, so a clicked index maps straight
     * to an action.
     */
    private void showItemPopMenu(int position, final ConversationInfo conversation, float x, float y) {
        if (menuActions == null || menuActions.size() == 0) {
            return;
        }
        View itemPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        popupListView = itemPop.findViewById(R.id.pop_menu_list);
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FTAutoTrack.trackListView(adapterView,view,i);
                PopMenuAction menuAction = menuActions.get(i);
                if (menuAction.getActionClickListener() != null) {
                    menuAction.getActionClickListener().onActionClick(position, conversation);
                }
                popupWindow.dismiss();
            }
        });
        // Renames the top entry in the shared list to match this conversation. A pinned
        // conversation shows quit_chat_top and an unpinned one shows chat_top, so a label left
        // over from an earlier popup is switched back.
        for (int i = 0; i < menuActions.size(); i++) {
            PopMenuAction menu = menuActions.get(i);
            if (conversation.isTop()) {
                if (menu.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    menu.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (menu.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    menu.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }
        popAdapter = new PopDialogAdapter();
        popupListView.setAdapter(popAdapter);
        popAdapter.setDataSource(menuActions);
        // popupWindow is overwritten on each call, and the item-click handler dismisses whatever
        // window the field holds when the click happens.
        popupWindow = PopWindowUtil.popupWindow(itemPop, rootView, (int) x, (int) y);
        final PopupWindow shownPopup = popupWindow;

        // Auto-dismisses after 10 s (10 * 1000 ms). Only the popup shown by this call is
        // dismissed, not a newer one.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shownPopup.dismiss();
            }
        }, 10 * 1000);
    }

    /**
     * Opens a chat straight from a list row. A group row gives type 2 with the row's group type,
     * and any other row gives type 1 with an empty group type. The row's title and draft are
     * carried over. Unlike startChat, this path leaves AppGlobals.chatBundle unchanged.
     */
    private void startConversationChat(ConversationInfo messageInfo) {
        final ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(messageInfo.isGroup() ? 2 : 1);
        chatInfo.setGroupType(messageInfo.isGroup() ? messageInfo.getGroupType() : "");
        chatInfo.setId(messageInfo.getId());
        chatInfo.setChatName(messageInfo.getTitle());
        chatInfo.setDraft(messageInfo.getDraft());
        Intent intent = new Intent(me.goldze.mvvmhabit.base.BaseApplication.getInstance(), ChatActivity.class);
        intent.putExtra(AppConstants.chatInfoKey, chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        me.goldze.mvvmhabit.base.BaseApplication.getInstance().startActivity(intent);
    }

}
