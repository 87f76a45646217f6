/*
 * Binds each notice's title and date into two text views; the constructor passes layout id 0 to
 * the base adapter, and getItemCount only defers to it.
 */
package com.callalio.app.ui.adapter.index;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.index.IndexNoticeData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

public class IndexNoteAdapter extends BaseQuickAdapter <IndexNoticeData, MyBaseViewHolder> {

    protected IndexNoteAdapter() {
        super(0);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, IndexNoticeData item) {
        helper.setText(R.id.tv_title,item.getTitle()).setText(R.id.tv_time,item.getDate());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
