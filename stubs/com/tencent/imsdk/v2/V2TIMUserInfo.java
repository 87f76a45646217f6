/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMUserInfo (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * A user's public profile, as kept by the in-memory service (V2TIMManager).
 */
package com.tencent.imsdk.v2;

public class V2TIMUserInfo implements java.io.Serializable {
    String userID;
    String nickName;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
