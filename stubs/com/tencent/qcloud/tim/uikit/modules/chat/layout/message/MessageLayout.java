/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The message list: one row per message ("sender: text", an image message
 * with its picture); a long press opens the item menu.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list is a ScrollView whose rows are all rebuilt on every setMessages call, with no paging or
 * row recycling, unlike TUIKit's RecyclerView-based message list.
 */
public class MessageLayout extends ScrollView {
    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    /** Largest height of a picture in the list, in pixels. */
    private static final int PICTURE_HEIGHT = 320;

    private final LinearLayout rows;
    private final List<String> officeIds = new ArrayList<>();
    private OnItemLongClickListener listener;
    private PopupWindow popup;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOfficeIds(List<String> ids) {
        officeIds.clear();
        officeIds.addAll(ids);
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    /** Rows are numbered from 1 (position 0 is the list header in the kit). */
    public void setMessages(List<MessageInfo> messages) {
        rows.removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            MessageInfo info = messages.get(i);
            int position = i + 1;
            LinearLayout row = new LinearLayout(getContext());
            TextView sender = new TextView(getContext());
            TextView text = new TextView(getContext());
            boolean official = officeIds.contains(info.getFromUser());
            sender.setText((official ? "[Official] " : "") + info.getFromUser() + ": ");
            text.setText(String.valueOf(info.getExtra()));
            row.addView(sender);
            row.addView(text);
            if (info.getDataPath() != null) {
                ImageView picture = new ImageView(getContext());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                picture.setImageBitmap(BitmapFactory.decodeFile(info.getDataPath(), options));
                picture.setAdjustViewBounds(true);
                picture.setMaxHeight(PICTURE_HEIGHT);
                row.addView(picture);
            }
            sender.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUserIconClick(v, position, info);
                }
            });
            text.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onMessageLongClick(v, position, info);
                }
                return true;
            });
            rows.addView(row);
        }
    }

    /** The item menu of a message: copy its text, or forward it. */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction copy = new PopMenuAction();
        copy.setActionName("Copy");
        copy.setActionClickListener((position, data) -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
        });
        actions.add(copy);
        PopMenuAction forward = new PopMenuAction();
        forward.setActionName("Forward");
        forward.setActionClickListener((position, data) -> {
            ViewParent p = getParent();
            while (p != null && !(p instanceof AbsChatLayout)) {
                p = p.getParent();
            }
            if (p != null) {
                ((AbsChatLayout) p).forwardMessages(0, Collections.singletonList(messageInfo));
            }
        });
        actions.add(forward);
        ListView list = new ListView(getContext());
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        list.setOnItemClickListener((parent, v, i, id) -> {
            actions.get(i).getActionClickListener().onActionClick(index, messageInfo);
            popup.dismiss();
        });
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        popup = PopWindowUtil.popupWindow(list, this, loc[0], loc[1]);
    }
}
