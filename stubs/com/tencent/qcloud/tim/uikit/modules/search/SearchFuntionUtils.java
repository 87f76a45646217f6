/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.search.SearchFuntionUtils (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The search callback type.
 */
package com.tencent.qcloud.tim.uikit.modules.search;

public class SearchFuntionUtils {
    public interface SearchCallback {
        void onSuccess(Object data);

        void onError(int code, String desc);
    }
}
