/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMManager (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * This in-memory service keeps the login, conversations, messages, groups, profiles and\n * friends of this process; nothing is sent anywhere and nothing arrives from other users.\n * Callbacks run at once on the calling thread.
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

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private String loginUser;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private boolean initialized;

    final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    final Map<String, List<V2TIMMessage>> messages = new HashMap<>();
    final Map<String, V2TIMGroupInfo> groups = new HashMap<>();
    final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    final List<V2TIMFriendInfo> friends = new ArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new ArrayList<>();
    long lastSeq;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = true;
        return true;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized || userID == null || userID.isEmpty()) {
            if (callback != null) {
                callback.onError(ERR_INVALID_PARAMETERS, initialized ? "userID is empty" : "sdk not init");
            }
            return;
        }
        loginUser = userID;
        loginStatus = V2TIM_STATUS_LOGINED;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized int getLoginStatus() {
        return loginStatus;
    }

    /** Profiles known to this process; an unknown id gets a profile with the id only. */
    public synchronized void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMUserFullInfo info = users.get(id);
            if (info == null) {
                info = new V2TIMUserFullInfo();
                info.userID = id;
            }
            result.add(info);
        }
        callback.onSuccess(result);
    }

    synchronized V2TIMConversation conversation(int type, String id) {
        String key = (type == V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_") + id;
        V2TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new V2TIMConversation(type, id);
            conversations.put(key, c);
            messages.put(key, new ArrayList<>());
        }
        return c;
    }

    void notifyChanged(V2TIMConversation conversation) {
        List<V2TIMConversationListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(conversationListeners);
        }
        List<V2TIMConversation> changed = new ArrayList<>();
        changed.add(conversation);
        for (V2TIMConversationListener l : listeners) {
            l.onConversationChanged(changed);
        }
    }
}
