/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMManager (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * An in-memory IM service between the users of this process. Each V2TIMManager is one device
 * (getInstance() is the app's own); the service keeps every user's conversations and messages,
 * the groups and the profiles. What one user sends lands in the other's conversation: its unread
 * count goes up and the listeners of the devices signed in as that user are told. A group message
 * reaches every user who has the group's conversation. Callbacks run at once on the calling thread.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Error codes of the real SDK for the cases this stand-in can meet. */
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_GROUP_NOT_FOUND = 10010;

    // ---- the service, shared by every device (guarded by V2TIMManager.class) ----
    /** Each user's conversations by conversation id ("c2c_<peer>", "group_<groupID>"). */
    static final Map<String, Map<String, V2TIMConversation>> inboxes = new HashMap<>();
    static final Map<String, V2TIMGroupInfo> groups = new HashMap<>();
    static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    static final List<V2TIMManager> devices = new ArrayList<>();
    static long lastSeq;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    // ---- this device ----
    private String loginUser;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private boolean initialized;

    final List<V2TIMFriendInfo> friends = new ArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new ArrayList<>();
    final List<V2TIMAdvancedMsgListener> msgListeners = new ArrayList<>();
    final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);

    /** Another device (a second user signing in on this service); the app has getInstance(). */
    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return INSTANCE.conversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return INSTANCE.messageManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        synchronized (V2TIMManager.class) {
            initialized = true;
        }
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (V2TIMManager.class) {
            if (!initialized || userID == null || userID.isEmpty()) {
                if (callback != null) {
                    callback.onError(ERR_INVALID_PARAMETERS, initialized ? "userID is empty" : "sdk not init");
                }
                return;
            }
            loginUser = userID;
            loginStatus = V2TIM_STATUS_LOGINED;
            if (!devices.contains(this)) {
                devices.add(this);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (V2TIMManager.class) {
            loginUser = null;
            loginStatus = V2TIM_STATUS_LOGOUT;
            devices.remove(this);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        synchronized (V2TIMManager.class) {
            return loginUser;
        }
    }

    public int getLoginStatus() {
        synchronized (V2TIMManager.class) {
            return loginStatus;
        }
    }

    /** Profiles known to the service; an unknown id gets a profile with the id only. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (V2TIMManager.class) {
            for (String id : userIDList) {
                V2TIMUserFullInfo info = users.get(id);
                if (info == null) {
                    info = new V2TIMUserFullInfo();
                    info.userID = id;
                }
                result.add(info);
            }
        }
        callback.onSuccess(result);
    }

    /**
     * The service's server-side profile call (REST portrait_set), which the exchange backend makes
     * when it imports a chat account or saves its profile: a null value leaves that field as it is.
     */
    public static void setProfile(String userID, String nickName, String faceUrl) {
        synchronized (V2TIMManager.class) {
            V2TIMUserFullInfo info = users.get(userID);
            if (info == null) {
                info = new V2TIMUserFullInfo();
                info.userID = userID;
                users.put(userID, info);
            }
            if (nickName != null) {
                info.nickName = nickName;
            }
            if (faceUrl != null) {
                info.faceUrl = faceUrl;
            }
        }
    }

    /** The signed-in user's conversations; null while signed out. Call holding V2TIMManager.class. */
    Map<String, V2TIMConversation> inbox() {
        return loginUser == null ? null : inbox(loginUser);
    }

    static Map<String, V2TIMConversation> inbox(String user) {
        Map<String, V2TIMConversation> inbox = inboxes.get(user);
        if (inbox == null) {
            inbox = new LinkedHashMap<>();
            inboxes.put(user, inbox);
        }
        return inbox;
    }

    /** The user's conversation with a peer or group, opened empty when absent. Call holding V2TIMManager.class. */
    static V2TIMConversation conversation(String user, int type, String id) {
        String key = (type == V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_") + id;
        Map<String, V2TIMConversation> inbox = inbox(user);
        V2TIMConversation c = inbox.get(key);
        if (c == null) {
            c = new V2TIMConversation(type, id);
            inbox.put(key, c);
        }
        return c;
    }

    /** Tells the devices signed in as user that the conversation changed and, when one came, of the new message. */
    static void tell(String user, V2TIMConversation conversation, V2TIMMessage received) {
        List<V2TIMConversationListener> changed = new ArrayList<>();
        List<V2TIMAdvancedMsgListener> receivers = new ArrayList<>();
        synchronized (V2TIMManager.class) {
            for (V2TIMManager device : devices) {
                if (user.equals(device.loginUser)) {
                    changed.addAll(device.conversationListeners);
                    receivers.addAll(device.msgListeners);
                }
            }
        }
        if (received != null) {
            for (V2TIMAdvancedMsgListener l : receivers) {
                l.onRecvNewMessage(received);
            }
        }
        List<V2TIMConversation> list = new ArrayList<>();
        list.add(conversation);
        for (V2TIMConversationListener l : changed) {
            l.onConversationChanged(list);
        }
    }
}
