/*
 * Shows OTC fund records from a list of transfer entries, in one of two modes picked at
 * construction: fund transfer records or the finance flow. The mode chooses the prefix of the
 * language key for the type text, and chooses what the name and count columns show. In transfer
 * mode the name column shows a localised status, coloured by statusColor.
 */
package com.callalio.app.ui.adapter.otc;

import android.content.Context;

import app.resource.LangManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.otc.TransferData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class OtcLogAdapter extends BaseQuickAdapter<TransferData.ListBean, MyBaseViewHolder> {
    /**
     * Only the three-argument constructor can set this; otherwise it stays false and the adapter
     * shows the finance flow.
     */
    private boolean transferMode = false; //是否在展示资金划转记录/否则展示资金流水

    /**
     * Theme colours are resolved here and later assigned to the fields declared below the helpers.
     */
    public OtcLogAdapter(ArrayList<TransferData.ListBean> data, Context cxt) {
        super(R.layout.item_otc_log, data);

        greenColor = ThemeUtils.getAttrColor(cxt, R.attr.bg_green);
        normalColor = ThemeUtils.getAttrColor(cxt, R.attr.text_normal);
        blueColor = ThemeUtils.getAttrColor(cxt, R.attr.text_blue);
    }


    /**
     * Delegates first so the colours are set up, then switches the mode.
     */
    public OtcLogAdapter(ArrayList<TransferData.ListBean> data, Context cxt, boolean isTransferView) {
        this(data, cxt);
        transferMode = isTransferView;
    }


    @Override
    protected void convert(MyBaseViewHolder holder, TransferData.ListBean item) {
        final MyBaseViewHolder holderFinal = holder;
        // The type text is built from a key such as "OtcTransferType_3" and written in the
        // callback, because the lookup returns its result through LangManager.Callback.
        CommUtils.loadLanguage((transferMode ? "OtcTransferType_" : "OtcFinanceType_") + item.getType(), new LangManager.Callback() {
            @Override
            public void onResult(String res) {
                holderFinal.setText(R.id.tv_content, res);
            }
        });

        // The name column shows the status text from key "OtcTransferStatus_" plus status in
        // transfer mode, and the currency mark in finance mode.
        String assertName = transferMode ? LangManager.getCrowdinString("OtcTransferStatus_" + item.getStatus()) : item.getCurrency_mark();
        holder.setText(R.id.tv_time, DateUtils.formatSecondsDateTime(item.getTime()))
                .setText(R.id.tv_name, assertName)
                .setText(R.id.tv_count, (transferMode ? item.getNum() : item.getNumStr()) + " " + item.getCurrency_mark());
        // Only transfer mode recolours the name; finance rows keep the colour from the layout.
        if (transferMode) {
            holder.setTextColor(R.id.tv_name, statusColor(item.getStatus()));
        }
    }

    /**
     * Statuses 1 to 4 and 8 are blue, 5 and 6 are green, and 7, 9 and anything else use the normal
     * text colour.
     */
    private int statusColor(int status) {
        switch (status) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
                return blueColor;
            case 5:
            case 6:
                return greenColor;
            case 7:
            case 9:
                return normalColor;
        }
        return normalColor;
    }

    private int greenColor;
    private int normalColor;
    private int blueColor;

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
