/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberDeleteFragment (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The member removal screen of the group in "groupInfo"; the member list comes from the service, which cannot be had, so it shows the group only.
 */
package com.tencent.qcloud.tim.uikit.modules.group.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

public class GroupMemberDeleteFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        GroupInfo info = getArguments() != null ? (GroupInfo) getArguments().getSerializable("groupInfo") : null;
        view.setText(info != null ? info.getId() : "");
        return view;
    }
}
