/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMGroupManager (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * Group profiles of the in-memory service (see V2TIMManager), on the app's device: as the real
 * service does, it refuses a device that is not signed in (6014).
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfoResult> result = new ArrayList<>();
        synchronized (V2TIMManager.class) {
            for (String id : groupIDList) {
                V2TIMGroupInfo info = V2TIMManager.groups.get(id);
                if (info != null) {
                    result.add(new V2TIMGroupInfoResult(0, "", info));
                } else {
                    V2TIMGroupInfo bare = new V2TIMGroupInfo();
                    bare.setGroupID(id);
                    result.add(new V2TIMGroupInfoResult(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found", bare));
                }
            }
        }
        callback.onSuccess(result);
    }

    /** Stores the fields that are set on info over the group's profile. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        if (info.getGroupID() == null || info.getGroupID().isEmpty()) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "groupID is empty");
            return;
        }
        synchronized (V2TIMManager.class) {
            V2TIMGroupInfo stored = V2TIMManager.groups.get(info.getGroupID());
            if (stored == null) {
                stored = new V2TIMGroupInfo();
                stored.setGroupID(info.getGroupID());
                V2TIMManager.groups.put(info.getGroupID(), stored);
            }
            if (info.getGroupName() != null) {
                stored.setGroupName(info.getGroupName());
            }
            if (info.getFaceUrl() != null) {
                stored.setFaceUrl(info.getFaceUrl());
            }
        }
        callback.onSuccess();
    }
}
