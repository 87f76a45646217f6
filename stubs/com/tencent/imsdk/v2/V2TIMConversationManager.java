/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMConversationManager (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * Conversations of the in-memory service (see V2TIMManager): the signed-in user's, on one device.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every callback here runs on the caller's thread before the method returns, whereas the Tencent
 * IM SDK answers asynchronously once its service replies. getConversationList reads nextSeq as a
 * plain offset into the list sorted pinned-first, then newest-first, and hands back the end index
 * as the next one. deleteConversation and setConversationDraft report success even for an unknown
 * conversation ID.
 */
public class V2TIMConversationManager {
    private final V2TIMManager im;

    V2TIMConversationManager(V2TIMManager im) {
        this.im = im;
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        synchronized (V2TIMManager.class) {
            im.conversationListeners.add(listener);
        }
    }

    /** "c2c_<userID>" or "group_<groupID>"; an absent conversation is opened empty. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation c;
        synchronized (V2TIMManager.class) {
            String user = im.getLoginUser();
            if (user == null) {
                c = null;
            } else if (conversationID != null && conversationID.startsWith("group_")) {
                c = V2TIMManager.conversation(user, V2TIMConversation.V2TIM_GROUP, conversationID.substring(6));
            } else if (conversationID != null && conversationID.startsWith("c2c_")) {
                c = V2TIMManager.conversation(user, V2TIMConversation.V2TIM_C2C, conversationID.substring(4));
            } else {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID " + conversationID);
                return;
            }
        }
        if (c == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callback.onSuccess(c);
    }

    /** Pinned conversations first, then the most recent message first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (V2TIMManager.class) {
            Map<String, V2TIMConversation> inbox = im.inbox();
            if (inbox != null) {
                all.addAll(inbox.values());
            }
        }
        all.sort((a, b) -> {
            if (a.pinned != b.pinned) {
                return a.pinned ? -1 : 1;
            }
            long ta = a.lastMessage != null ? a.lastMessage.timestamp : 0;
            long tb = b.lastMessage != null ? b.lastMessage.timestamp : 0;
            return Long.compare(tb, ta);
        });
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(all.size(), from + count);
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMConversation c;
        String user;
        synchronized (V2TIMManager.class) {
            user = im.getLoginUser();
            Map<String, V2TIMConversation> inbox = im.inbox();
            c = inbox == null ? null : inbox.get(conversationID);
            if (c != null) {
                c.pinned = isPinned;
            }
        }
        if (c == null) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
            return;
        }
        callback.onSuccess();
        V2TIMManager.tell(user, c, null);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        synchronized (V2TIMManager.class) {
            Map<String, V2TIMConversation> inbox = im.inbox();
            if (inbox != null) {
                inbox.remove(conversationID);
            }
        }
        callback.onSuccess();
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        synchronized (V2TIMManager.class) {
            Map<String, V2TIMConversation> inbox = im.inbox();
            V2TIMConversation c = inbox == null ? null : inbox.get(conversationID);
            if (c != null) {
                c.draftText = draftText;
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
