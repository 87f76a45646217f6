/*
 * Stand-in for com.tencent.qcloud.tim.uikit.component.face.FaceManager (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). Emoji and link settings of the chat text.
 */
package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.search.SearchFuntionUtils;

import java.util.HashMap;

public class FaceManager {
    public static boolean isEnglish;
    public static boolean isGm;

    private static Context context;
    private static int linkColor;
    private static LinkClickListener linkClickListener;
    private static OptionListener optionListener;

    public interface LinkClickListener {
        void onClick(String link);

        void onRevokeMessageClick(MessageInfo messageInfo);
    }

    public interface OptionListener {
        void addGroup(String userId, String groupId, SearchFuntionUtils.SearchCallback callback);

        void delGroup(String userId, String groupId, int groupType, SearchFuntionUtils.SearchCallback callback);

        void editGroup(HashMap param, SearchFuntionUtils.SearchCallback callback);

        void exitGroup(String userId, String groupId, int groupType, SearchFuntionUtils.SearchCallback callback);

        void msgDisturb(String groupId, int switchType, SearchFuntionUtils.SearchCallback callback);

        void search(String content, SearchFuntionUtils.SearchCallback callback);
    }

    public static void setApplication(Context application) {
        context = application;
    }

    public static void setLinkColor(int color) {
        linkColor = color;
    }

    public static void setLinkClickListener(LinkClickListener listener) {
        linkClickListener = listener;
    }

    public static void setOptionListener(OptionListener listener) {
        optionListener = listener;
    }
}
