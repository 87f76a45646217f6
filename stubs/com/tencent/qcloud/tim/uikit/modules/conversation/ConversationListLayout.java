/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The conversation list; loadConversation reads the IM stand-in's conversations.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical RecyclerView whose click listeners are kept here and handed to whatever adapter is
 * set, whether they are set before or after that adapter.
 */
public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(android.view.View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(android.view.View view, int position, ConversationInfo messageInfo);
    }

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(ConversationListAdapter adapter) {
        super.setAdapter(adapter);
        adapter.setListeners(clickListener, longClickListener);
    }

    @Override
    public ConversationListAdapter getAdapter() {
        return (ConversationListAdapter) super.getAdapter();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
        if (getAdapter() != null) {
            getAdapter().setListeners(clickListener, longClickListener);
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
        if (getAdapter() != null) {
            getAdapter().setListeners(clickListener, longClickListener);
        }
    }

    void setSearchRow(boolean show) {
        if (getAdapter() != null) {
            getAdapter().setSearchRow(show);
        }
    }

    /** Loads every conversation from nextSeq on into the adapter. */
    public void loadConversation(long nextSeq) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        List<ConversationInfo> list = new ArrayList<>();
                        for (V2TIMConversation c : result.getConversationList()) {
                            list.add(new ConversationInfo(c));
                        }
                        if (getAdapter() != null) {
                            getAdapter().setData(list);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }
}
