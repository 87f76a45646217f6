/*
 * Shows a list of price alerts, one row per entry, using the item_remind layout. The constructor
 * looks up seven type labels and a suffix once, through AppUtils.getLangText. convert then passes
 * those labels, together with showFlag, to each item's getContent to build the row text. Taps on a
 * row's delete icon go to the adapter's child-click listener.
 */
package com.callalio.app.ui.adapter.trade;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.alert.AlertData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class RemindAdapter extends BaseQuickAdapter<AlertData.ListBean, MyBaseViewHolder> {
    private boolean showFlag;
    /**
     * Indexed directly by item.getType(), so every type must be in 0..6 or convert throws. Slots 0
     * and 1 read the same key, so types 0 and 1 show the same label.
     */
    private String[] typeTexts = new String[7];
    private String suffix;
    private int type;

    public RemindAdapter(ArrayList<AlertData.ListBean> list, boolean showFlag,int type) {
        super(R.layout.item_remind, list);
        this.showFlag = showFlag;
        typeTexts[0] = AppUtils.getLangText("App_0615_C3");
        typeTexts[1] = AppUtils.getLangText("App_0615_C3");
        typeTexts[2] = AppUtils.getLangText("App_0615_C4");
        typeTexts[3] = AppUtils.getLangText("App_0615_C5");
        typeTexts[4] = AppUtils.getLangText("App_0615_C6");
        typeTexts[5] = AppUtils.getLangText("App_0615_C7");
        typeTexts[6] = AppUtils.getLangText("App_0615_C8");
        suffix = AppUtils.getLangText("App_1028_B0");
        this.type = type;
        // Registers iv_del so that its taps reach the child-click listener and not the item-click
        // listener.
        addChildClickViewIds(R.id.iv_del);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, AlertData.ListBean item) {
        // Only tv_content is set. The same suffix and showFlag are used for every row; only the
        // type label changes from one item to the next.
        helper.setText(R.id.tv_content, item.getContent(showFlag, suffix, typeTexts[item.getType()]));
    }

    @Override
    public int getItemCount() {
        // Returns the superclass count unchanged.
        return super.getItemCount();
    }
}
