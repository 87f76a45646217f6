/*
 * Binds recommended finance products to rows of item_finance_rec. Each row shows a hot icon, a
 * title made from the currency mark, the annualized rate with a percent sign, and labeled lines
 * for total interest, remaining quota and minimum unit. The constructor resolves every label and
 * both icons once, so convert only reads fields and formats numbers for each row.
 */
package com.callalio.app.ui.adapter.finance;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.resource.LangManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.finance.FinanceRecomData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

public class FinanceRecAdapter extends BaseQuickAdapter<FinanceRecomData.ListDTO, MyBaseViewHolder> {

    private String subtitle;
    private String rateTimeText;
    private String profitLabel;
    private String quotaLabel;
    private String unitLabel;
    private Drawable firstHotIcon;
    private Drawable secondHotIcon;


    /**
     * Context is unused; labels and icons are looked up here rather than on every bind.
     */
    public FinanceRecAdapter(Context context, List<FinanceRecomData.ListDTO> data) {
        super(R.layout.item_finance_rec, data);
        subtitle = LangManager.getString2(R.string.App_0925_B1);
        rateTimeText = LangManager.getString2(R.string.Operation_0310_B4);
        profitLabel = LangManager.getString2(R.string.Operation_0407_B16);
        quotaLabel = LangManager.getString2(R.string.OTCnew_0730_Z17);
        unitLabel = LangManager.getString2(R.string.Operation_0407_B17);
        firstHotIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_finance_hot_0);
        secondHotIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_finance_hot_1);

    }


    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, FinanceRecomData.ListDTO bean) {

        // Rates arrive as text such as "3-5"; "4-4.0" compares 4.0 == 4.0 and becomes "4". A value
        // without a dash throws on index 1, and a non-numeric part throws while parsing; in both
        // cases the empty catch leaves the text unchanged.
        String rate = bean.getAnnualization();
        // a range whose bounds are equal is shown as a single value
        try {
            if (Double.parseDouble(rate.split("-")[0]) == Double.parseDouble(rate.split("-")[1])){
                rate =  rate.split("-")[0];
            }

        }catch (Exception e){

        }
        // Only the row at adapter position 0 gets the first hot icon; every other row gets the
        // second.
        holder.setImageDrawable(R.id.tv_hold,holder.getAdapterPosition()==0 ? firstHotIcon : secondHotIcon);
        holder.setText(R.id.tv_item_title,bean.getCurrencyMark() + " " + subtitle);
        holder.setText(R.id.tv_rate,rate+"%");
        holder.setText(R.id.tv_rate_time,rateTimeText);
        holder.setText(R.id.tv_profit, profitLabel + "：" + NumberFormatUtils.formatAmount(bean.getTotalInterest()));
        holder.setText(R.id.tv_quota, quotaLabel + "：" + NumberFormatUtils.formatAmountScaled(bean.getRestQuota(),8));
        holder.setText(R.id.tv_unit,unitLabel + "：" + NumberFormatUtils.formatAmount(bean.getMinUnit()));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
