/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMUserFullInfo (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * A user's full profile.
 */
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
}
