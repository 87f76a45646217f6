/*
 * Builds its rows in code at construction, then fills them from the chat service. setGroupId asks
 * the V2TIM group manager for one group and turns the first result into a GroupInfo kept in
 * mGroupInfo. It writes the name, notice and avatar, then reports to the optional IUIKitCallBack.
 * The members row and getGroupMembers both rely on mGroupInfo, so they do nothing until a load has
 * succeeded. The callback and router are read when their events happen, so set them before a load
 * or a tap.
 */
package com.callalio.app.ui.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.ImageLoadUtils;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.IGroupMemberRouter;

import java.util.Collections;
import java.util.List;

/**
 * The group chat's profile block of GroupInfoFragment: the head row (rl_head: avatar and name),
 * the notice, the members row that opens the member list through the router, and the language row
 * (tv_lang, tv_lang_v). setGroupId loads the group from the chat service into mGroupInfo.
 */
public class MyGroupInfoLayout extends LinearLayout {

    /**
     * Null until the first successful load; each reload replaces it with a new object rather than
     * updating it.
     */
    public GroupInfo mGroupInfo;
    public ImageView avatarView;
    public TextView tvName;
    public TextView tvNotice;
    /**
     * Optional; while it is null, load results and errors are dropped without notice.
     */
    private IUIKitCallBack uiCallback;
    private IGroupMemberRouter router;

    public MyGroupInfoLayout(Context context) {
        super(context);
        init();
    }

    public MyGroupInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // 48 dp converted to pixels, e.g. 96 px at density 2.0; used for the avatar square and for
        // the height of the name and members rows.
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        RelativeLayout head = new RelativeLayout(getContext());
        head.setId(R.id.rl_head);
        avatarView = new ImageView(getContext());
        // The avatar needs an id so that the name's END_OF rule can point at it.
        avatarView.setId(generateViewId());
        head.addView(avatarView, new RelativeLayout.LayoutParams(size, size));
        tvName = new TextView(getContext());
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size);
        nameParams.addRule(RelativeLayout.END_OF, avatarView.getId());
        tvName.setGravity(Gravity.CENTER_VERTICAL);
        head.addView(tvName, nameParams);
        addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvNotice = new TextView(getContext());
        addView(tvNotice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView members = new TextView(getContext());
        members.setText(R.string.group_members);
        members.setOnClickListener(v -> {
            // Before a successful load, or with no router set, a tap on the members row does
            // nothing.
            if (router != null && mGroupInfo != null) {
                router.forwardListMember(mGroupInfo);
            }
        });
        addView(members, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        TextView lang = new TextView(getContext());
        // The two language rows get resource ids but no text or listener here, so they stay empty
        // unless filled by id.
        lang.setId(R.id.tv_lang);
        addView(lang, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView langValue = new TextView(getContext());
        langValue.setId(R.id.tv_lang_v);
        addView(langValue, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setUICallback(IUIKitCallBack callback) {
        this.uiCallback = callback;
    }

    public void setRouter(IGroupMemberRouter router) {
        this.router = router;
    }

    /** Loads the group's profile: its name and avatar show in the head row. */
    public void setGroupId(String groupId) {
        // The request is asynchronous; mGroupInfo and the views keep their old content until
        // onSuccess runs.
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                // Only one id was requested, so only the first result is read.
                V2TIMGroupInfoResult result = results.get(0);
                // A nonzero result code means this group failed inside a call that succeeded, so
                // it goes through onError and the caller sees a single error path.
                if (result.getResultCode() != 0) {
                    onError(result.getResultCode(), result.getResultMessage());
                    return;
                }
                V2TIMGroupInfo info = result.getGroupInfo();
                // Only the id, the names and the notice are copied; the group name fills both the
                // chat name and the group name.
                GroupInfo group = new GroupInfo();
                group.setId(info.getGroupID());
                group.setChatName(info.getGroupName());
                group.setGroupName(info.getGroupName());
                group.setNotice(info.getNotification());
                // Stored before the views and callback are updated, so the members row works by
                // the time the callback hears of success.
                mGroupInfo = group;
                tvName.setText(info.getGroupName());
                tvNotice.setText(group.getNotice());
                ImageLoadUtils.loadImage(info.getFaceUrl(), avatarView);
                if (uiCallback != null) {
                    uiCallback.onSuccess(group);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (uiCallback != null) {
                    // The fixed tag identifies this layout as the source of the error.
                    uiCallback.onError("MyGroupInfoLayout", code, desc);
                }
            }
        });
    }

    /** The member list asks for members from index on: the group is loaded again. */
    public void getGroupMembers(long index) {
        // Reloads by the stored id; with nothing loaded yet there is no id and nothing is
        // requested.
        if (mGroupInfo != null) {
            setGroupId(mGroupInfo.getId());
        }
    }
}
