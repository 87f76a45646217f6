/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). Picks a group member for "@"; the member list comes from the service, which cannot be had, so it shows the group and returns nothing.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class StartGroupMemberSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        Object info = getIntent().getSerializableExtra("groupInfo");
        view.setText(info instanceof GroupInfo ? ((GroupInfo) info).getId() : "");
        setContentView(view);
    }
}
