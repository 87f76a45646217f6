/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoFragment (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The kit's group screen; here only its member-list listener type is used.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.qcloud.tim.uikit.base.BaseFragment;

public class GroupInfoFragment extends BaseFragment {
    public interface GroupMembersListener {
        void loadMoreGroupMember(long index);
    }
}
