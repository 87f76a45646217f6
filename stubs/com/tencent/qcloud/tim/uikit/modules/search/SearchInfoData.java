/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.search.SearchInfoData (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). A user search result as the app's server returns it.
 */
package com.tencent.qcloud.tim.uikit.modules.search;

import java.util.List;

public class SearchInfoData {
    private List<Object> userList;

    public List<Object> getUserList() {
        return userList;
    }
}
