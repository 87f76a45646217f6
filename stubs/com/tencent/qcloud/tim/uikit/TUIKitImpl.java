/*
 * Stand-in for com.tencent.qcloud.tim.uikit.TUIKitImpl (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). IM event listeners, told when a conversation changes.
 */
package com.tencent.qcloud.tim.uikit;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.ArrayList;
import java.util.List;

public class TUIKitImpl {
    private static final List<IMEventListener> listeners = new ArrayList<>();
    private static boolean registered;

    public static void addIMEventListener(IMEventListener listener) {
        synchronized (listeners) {
            if (!registered) {
                registered = true;
                V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
                    @Override
                    public void onConversationChanged(List<V2TIMConversation> conversationList) {
                        List<IMEventListener> copy;
                        synchronized (listeners) {
                            copy = new ArrayList<>(listeners);
                        }
                        for (IMEventListener l : copy) {
                            l.onRefreshConversation(conversationList);
                        }
                    }
                });
            }
            listeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
