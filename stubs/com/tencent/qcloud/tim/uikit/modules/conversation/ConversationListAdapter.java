/*
 * Stand-in for com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter (Tencent TUIKit), written for this build: TUIKit was a
 * source module of the Tencent IM SDK, not served; this small replacement works on the in-memory
 * IM stand-in (com.tencent.imsdk.v2.V2TIMManager). The conversation rows (title, last message, unread count), after an optional search row.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own copy of the conversations it is given, with an optional search row at position 0
 * that maps to no conversation. Each row is two plain TextViews: the title with the unread count
 * in brackets, then the last message's extra text or the draft. TUIKit's item layouts, with avatar
 * and time, are not used.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Holder> {
    private final List<ConversationInfo> data = new ArrayList<>();
    private boolean searchRow;
    private ConversationListLayout.OnItemClickListener clickListener;
    private ConversationListLayout.OnItemLongClickListener longClickListener;

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;

        Holder(LinearLayout row, TextView title, TextView message) {
            super(row);
            this.title = title;
            this.message = message;
        }
    }

    void setData(List<ConversationInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    void setSearchRow(boolean show) {
        searchRow = show;
        notifyDataSetChanged();
    }

    void setListeners(ConversationListLayout.OnItemClickListener click, ConversationListLayout.OnItemLongClickListener longClick) {
        clickListener = click;
        longClickListener = longClick;
    }

    /** Row 0 is the search row when it is shown; it has no conversation. */
    public ConversationInfo getItem(int position) {
        // With the search row shown, position 3 reads data index 2, and position 0 gives null.
        int index = searchRow ? position - 1 : position;
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return data.size() + (searchRow ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        TextView message = new TextView(parent.getContext());
        row.addView(title);
        row.addView(message);
        return new Holder(row, title, message);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ConversationInfo info = getItem(position);
        if (info == null) {
            holder.title.setText("Search");
            holder.message.setText("");
        } else {
            holder.title.setText(info.getTitle() + (info.getUnRead() > 0 ? " (" + info.getUnRead() + ")" : ""));
            holder.message.setText(info.getLastMessage() != null ? String.valueOf(info.getLastMessage().getExtra())
                    : info.getDraft() != null ? info.getDraft() : "");
        }
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, holder.getBindingAdapterPosition(), getItem(holder.getBindingAdapterPosition()));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.OnItemLongClick(v, holder.getBindingAdapterPosition(), getItem(holder.getBindingAdapterPosition()));
            }
            return true;
        });
    }
}
