/*
 * Binds each product row with its annual rate, cycle length and pegged price. It fills a delivery
 * date line for the first row and for each row whose delivery time differs from the row before it.
 */
package com.callalio.app.ui.fragment.dual;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.dual.RaiseListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.List;

public class DualListItemAdapter extends BaseQuickAdapter<RaiseListData.ProductListBean.ListBean, MyBaseViewHolder> {
    public DualListItemAdapter(List<RaiseListData.ProductListBean.ListBean> data) {
        super(R.layout.item_dual_list_1, data);
        initLabels();
    }

    public String amountLabel;
    public String dateLabel;
    public String timeLabelPrefix;
    public String rateLabel;
    public String dayUnit;

    /**
     * Labels are fetched once when the adapter is built and reused by every row.
     */
    private void initLabels(){
        rateLabel = LangManager.getString2(R.string.App_0106_B3);
        dateLabel = LangManager.getString2(R.string.Operation_0727_A126);
        amountLabel = LangManager.getString2(R.string.Web_1116_B66);
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        timeLabelPrefix = LangManager.getString2(R.string.Operation_0727_A164) + ": ";
    }

    @Override
    protected void convert(MyBaseViewHolder helper, RaiseListData.ProductListBean.ListBean item) {
        helper.setText(R.id.tv_rate,rateLabel)
                .setText(R.id.tv_rate_v,item.getExpected_annualize()+"%")
                .setText(R.id.tv_date,dateLabel)
                .setText(R.id.tv_date_v,item.getCycle()+dayUnit)
                .setText(R.id.tv_amount,amountLabel)
                .setText(R.id.tv_amount_v, NumberFormatUtils.formatAmount(item.getPegged_price())+" U");

        // With delivery times 100, 100, 200 at positions 0 to 2, positions 0 and 2 get the date
        // text and position 1 gets an empty string. Equal times therefore share one date only when
        // their rows are adjacent.
        boolean needShowDate = helper.getAdapterPosition() == 0 || !TextUtils.equals(item.getDelivery_time(), getData().get(helper.getAdapterPosition() - 1).getDelivery_time());
        helper.setGone(R.id.tv_time, needShowDate);
        // delivery_time is multiplied by 1000, so it is treated as seconds and passed to the
        // formatter in milliseconds.
        helper.setText(R.id.tv_time, needShowDate ? timeLabelPrefix + TimeUtils.formatMillisAsDate(  DigitalAmountFormatter.toLongOrZero(item.getDelivery_time())*1000L) : "");

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
