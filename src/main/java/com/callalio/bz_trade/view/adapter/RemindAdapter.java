/*
 * Binds price-alert rows, each a single text that the alert item builds from the unit flag, a
 * localized unit label and the label for its alert type; the delete icon is registered for child
 * clicks.
 */
package com.callalio.bz_trade.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.alert.AlertData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;

/**
 * Price alerts adapter.
 */
public class RemindAdapter extends BaseQuickAdapter<AlertData.ListBean, MyBaseViewHolder> {

    /**
     * Indexed directly by the alert's type, so types 0 through 6 are valid; types 0 and 1 share
     * one label.
     */
    private String[] remindTypes = new String[7];

    private boolean compressUnit;

    private String unit;

    private int mode;


    public RemindAdapter(ArrayList<AlertData.ListBean> list, boolean compressUnit, int mode) {
        super(R.layout.item_remind, list);
        this.compressUnit = compressUnit;
        remindTypes[0] = LangManager.getString2(R.string.App_0615_C3);
        remindTypes[1] = LangManager.getString2(R.string.App_0615_C3);
        remindTypes[2] = LangManager.getString2(R.string.App_0615_C4);
        remindTypes[3] = LangManager.getString2(R.string.App_0615_C5);
        remindTypes[4] = LangManager.getString2(R.string.App_0615_C6);
        remindTypes[5] = LangManager.getString2(R.string.App_0615_C7);
        remindTypes[6] = LangManager.getString2(R.string.App_0615_C8);
        unit = LangManager.getString2(R.string.App_1028_B0);
        this.mode = mode;
        addChildClickViewIds(R.id.iv_del);
    }

    @Override
    protected void convert(MyBaseViewHolder baseViewHolder, AlertData.ListBean item) {
        // compressUnit and unit are passed through unchanged; how they shape the text is decided
        // in getContent.
        baseViewHolder.setText(R.id.tv_content, item.getContent(compressUnit, unit, remindTypes[item.getType()]));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
