/*
 * Binds fee-tier rows into item_deduction. Each row shows the VIP level, the maker and taker fees,
 * the discounted taker fee for the current discountRate, and the 30-day trading and lock
 * thresholds. Labels are resolved once at construction; discountRate can be changed later through
 * setDiscountRate.
 */
package com.callalio.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.vip.FeeData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;

public class DeductionAdapter extends BaseQuickAdapter<FeeData.Bean, MyBaseViewHolder> {
    /**
     * A fraction used both for the deduction label and for item.getTakeDeduction. For example,
     * 0.75 is shown as 75%.
     */
    private float discountRate;

    private String normalUserText = LangManager.getString2(R.string.App_FeeDeduction_NormalUser);
    private String makerRateLabel = LangManager.getString2(R.string.App_FeeDeduction_MakerRate);
    private String takerRateLabel = LangManager.getString2(R.string.App_FeeDeduction_TakerRate);
    private String deductionLabel = LangManager.getString2(R.string.App_FeeDeduction_Deduction);
    private String upgradeConditionLabel = LangManager.getString2(R.string.App_FeeDeduction_UpgradeCondition);
    private String tradingVolumeLabel = LangManager.getString2(R.string.App_FeeDeduction_TradingVolumeFor30Days);
    private String lockLabel = LangManager.getString2(R.string.App_FeeDeduction_MyLock);

    public DeductionAdapter(ArrayList<FeeData.Bean> beans, float discountRate) {
        super(R.layout.item_deduction, beans);
        this.discountRate = discountRate;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, FeeData.Bean item) {
        String deductionText;
        // deductionLabel is used as a format string with the whole percent: 0.75 becomes (int)
        // 75.0, giving "75%". If formatting throws, the fallback appends the unrounded product
        // instead, giving "75.0%".
        try {
            deductionText = takerRateLabel + String.format(deductionLabel, ((int) (discountRate * 100)) + "%");
        } catch (Exception e) {
            deductionText = takerRateLabel + (discountRate * 100) + "%";
        }
        // Level 0 shows the normal-user text. Any other level n shows "VIP n".
        helper.setText(R.id.tv_level, item.getVip_level() == 0 ? normalUserText : "VIP " + item.getVip_level())
                .setText(R.id.tv_make, makerRateLabel)
                .setText(R.id.tv_makeValue, item.getMakerFeesString())
                .setText(R.id.tv_take, takerRateLabel)
                .setText(R.id.tv_takeValue, item.getTakeFeesString())
                .setText(R.id.tv_deduction, deductionText)
                .setText(R.id.tv_deductionValue, item.getTakeDeduction(discountRate))
                .setText(R.id.tv_update, upgradeConditionLabel)
                .setText(R.id.tv_trade, tradingVolumeLabel)
                .setText(R.id.tv_tradeValue, item.getTradeLimit())
                .setText(R.id.tv_lock, lockLabel)
                .setText(R.id.tv_lockVaule, item.getLockLimit());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only stores the rate. Rows use the new rate only when they are bound again.
     */
    public void setDiscountRate(float discountRate) {
        this.discountRate = discountRate;
    }

}
