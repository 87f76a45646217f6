/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMGroupInfoResult (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * One group's lookup result: code 0 with the profile, or code 10010 when the group is unknown.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    private final int resultCode;
    private final String resultMessage;
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(int resultCode, String resultMessage, V2TIMGroupInfo groupInfo) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.groupInfo = groupInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
