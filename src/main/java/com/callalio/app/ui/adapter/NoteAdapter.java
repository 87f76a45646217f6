/*
 * Binds note rows into the same item_message layout as the message list, showing a title and a
 * formatted time.
 */
package com.callalio.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.message.NoteData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class NoteAdapter extends BaseQuickAdapter<NoteData.ListBean, MyBaseViewHolder> {

    public NoteAdapter(ArrayList<NoteData.ListBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, NoteData.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, DateUtils.formatTime(DigitalAmountFormatter.toLongOrZero(item.getAdd_time())));

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
