/*
 * Binds fund asset entries to rows showing name, hold, amount and profit labels and values. Every
 * value is masked with "******" when balanceVisible is false.
 */
package com.callalio.app.ui.adapter.fund;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

public class FundBalanceAdapterOld extends BaseQuickAdapter<FundAssetData.ListBean, MyBaseViewHolder> {

    private boolean balanceVisible;
    private String holdText;
    private String amountText;
    private String profitText;

    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, FundAssetData.ListBean bean) {
        // Uses the same masking rule as FundBalanceAdapter. That includes the second rmb value,
        // whose condition is written the other way round but gives the same result.
        holder.setText(R.id.tv_name,bean.getShowName())
                .setText(R.id.tv_hold,holdText)
                .setText(R.id.tv_amount,amountText)
                .setText(R.id.tv_profit,profitText)
                .setText(R.id.tv_hold_v,!balanceVisible?"******":bean.getHoldList())
                .setText(R.id.tv_amount_v,!balanceVisible?"******":bean.getAmount())
                .setText(R.id.tv_profit_v,!balanceVisible?"******":bean.getProfit_value())
                .setText(R.id.tv_rmb_1,!balanceVisible?"******":bean.getAmountRmb())
                .setText(R.id.tv_rmb_2,balanceVisible?bean.getProfitRmb():"******");
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Protected, so only subclasses and classes in the same package can construct it. The layout
     * id given to the base adapter is 0.
     */
    protected FundBalanceAdapterOld() {
        super(0);
    }
}
