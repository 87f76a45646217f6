/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMFriendshipManager (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * Friends of the in-memory service (see V2TIMManager).
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    private final V2TIMManager im = V2TIMManager.getInstance();

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> result;
        synchronized (V2TIMManager.class) {
            result = new ArrayList<>(im.friends);
        }
        callback.onSuccess(result);
    }
}
