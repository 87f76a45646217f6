package com.callalio.app.ui.fragment.tuikit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.LineControllerView;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.Collections;
import java.util.List;

/**
 * The signed-in chat user's own profile block: avatar row (modify_user_icon), nickname row
 * (modify_nick_name) and the log-out button (logout_btn). refresh() reloads the nickname and
 * avatar from the chat service; the owning screen wires the clicks.
 */
public class ProfileLayout extends LinearLayout {

    public ImageView userIcon;
    public LineControllerView nickNameView;
    /** Server URL of the avatar; when set it is shown instead of the profile's face URL. */
    public String iconUrl;

    public ProfileLayout(Context context) {
        super(context);
        init();
    }

    public ProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        LinearLayout iconRow = new LinearLayout(getContext());
        iconRow.setId(R.id.modify_user_icon);
        iconRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView iconLabel = new TextView(getContext());
        iconLabel.setText(R.string.words_profile_photo);
        iconRow.addView(iconLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        userIcon = new ImageView(getContext());
        userIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconRow.addView(userIcon, new LayoutParams(size, size));
        addView(iconRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        nickNameView = new LineControllerView(getContext());
        nickNameView.setId(R.id.modify_nick_name);
        // the row's name (its first child) reads Nickname; its content is the nickname itself
        ((TextView) nickNameView.getChildAt(0)).setText(R.string.Web_Common_Nickname);
        addView(nickNameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView logout = new TextView(getContext());
        logout.setId(R.id.logout_btn);
        logout.setGravity(Gravity.CENTER);
        logout.setText(R.string.App_Setting_Logout);
        addView(logout, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        refresh();
    }

    /** Reloads the signed-in user's nickname and avatar; does nothing while nobody is signed in. */
    public void refresh() {
        String userId = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (infos == null || infos.isEmpty()) {
                    return;
                }
                V2TIMUserFullInfo info = infos.get(0);
                nickNameView.setContent(info.getNickName());
                String url = TextUtils.isEmpty(iconUrl) ? info.getFaceUrl() : iconUrl;
                if (!TextUtils.isEmpty(url)) {
                    GlideEngine.loadImage(userIcon, url);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
