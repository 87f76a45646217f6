/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMFriendInfo (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * A friend entry.
 */
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    private final String userID;
    private String friendRemark;

    V2TIMFriendInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }
}
