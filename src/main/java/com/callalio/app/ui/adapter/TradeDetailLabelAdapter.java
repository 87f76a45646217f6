/*
 * Binds each ValraTiaListItem title, looked up through LangManager.getCrowdinString, into an
 * item_trade_detail_label row, with the tv_line view hidden on every row except possibly the one
 * at layout position 1.
 */
package com.callalio.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.ValraTiaListItem;

import java.util.ArrayList;

import app.resource.LangManager;

public class TradeDetailLabelAdapter extends BaseQuickAdapter<ValraTiaListItem, MyBaseViewHolder> {
    private boolean lineVisible = true;

    public TradeDetailLabelAdapter(ArrayList<ValraTiaListItem> data) {
        super(R.layout.item_trade_detail_label, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ValraTiaListItem item) {
        // Only position 1 follows lineVisible, and the default true hides the line there too, so
        // it shows only after setLineVisible(false).
        if (1 == helper.getLayoutPosition()) {
            helper.setGone(R.id.tv_line, lineVisible);
        } else {
            helper.setGone(R.id.tv_line, true);
        }
        helper.setText(R.id.tv_label, LangManager.getCrowdinString(item.getTitle()));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Takes effect when rows are next bound; nothing here refreshes rows already on screen.
     */
    public void setLineVisible(boolean visibility) {
        this.lineVisible = visibility;
    }
}
