/*
 * Binds message rows: each row gets its title and formatted timestamp, and a read message's title
 * is dimmed using a theme color resolved when the adapter is built.
 */
package com.callalio.app.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.message.MsgData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class MessageAdapter extends BaseQuickAdapter<MsgData.ListBean, MyBaseViewHolder> {

    private int readColor, unreadColor;

    public MessageAdapter(ArrayList<MsgData.ListBean> data, Context context) {
        super(R.layout.item_message, data);
        // Both colors come from the constructor's context, so a theme change after construction is
        // not reflected.
        unreadColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        readColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MsgData.ListBean item) {
        helper.setText(R.id.tv_title, item.getContent_title())
                .setText(R.id.tv_time, DateUtils.formatTime(item.getDateline_time_stamp()))
                .setTextColor(R.id.tv_title, item.isRead() ? readColor : unreadColor);

    }

    @Override
    public int getItemCount() {
        // Simply delegates; the count is the size of the list held by the base adapter.
        return super.getItemCount();
    }
}
