/*
 * Renders margin finance log rows. Each shows a localized type title, the currency mark, the
 * formatted create time and an amount with 8 fixed decimals. The fee views are passed false
 * through setGone on every row.
 */
package com.callalio.app.ui.adapter.bonus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.asset.MarginLogData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.ArrayList;

public class MarginLogAdapter extends BaseQuickAdapter<MarginLogData.FinanceBean, MyBaseViewHolder> {

    public MarginLogAdapter(ArrayList<MarginLogData.FinanceBean> datas) {
        super(R.layout.item_log, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MarginLogData.FinanceBean item) {
        // The title key is "FinanceType_" plus sub_type, so sub_type 3 looks up "FinanceType_3".
        String title = LangManager.getCrowdinString("FinanceType_" + item.getSub_type());


        holder.setText(R.id.tv_name, item.getCurrency_mark());
        holder.setText(R.id.tv_content, title).setText(R.id.tv_time, DateUtils.formatSecondsDateTime(item.getCreate_time()))
                .setGone(R.id.tv_fee, false)
                            .setGone(R.id.tv_fee_v,false);

        // Only amounts that parse above zero get an explicit "+". Zero and negative values go to
        // the formatter with no prefix added.
        if (DigitalAmountFormatter.parseDecimal(item.getNum()) > 0) {
            holder.setText(R.id.tv_count, "+" + DigitalAmountFormatter.formatStringFixed( item.getNum(), 8));
        } else {
            holder.setText(R.id.tv_count, DigitalAmountFormatter.formatStringFixed( item.getNum(), 8));
        }

    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
