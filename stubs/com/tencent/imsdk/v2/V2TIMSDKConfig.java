/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMSDKConfig (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * The SDK options (log level).
 */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
