/*
 * Binds reward history entries to rows of item_finance_reward, showing each entry's display uid
 * and its profit amount followed by its unit.
 */
package com.callalio.app.ui.adapter.finance;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.finance.FinanceRewardHistoryData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

public class FinanceRewardAdapter extends BaseQuickAdapter<FinanceRewardHistoryData.ListDTO, MyBaseViewHolder> {

    public FinanceRewardAdapter(Context context, List<FinanceRewardHistoryData.ListDTO> data) {
        super(R.layout.item_finance_reward, data);
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, FinanceRewardHistoryData.ListDTO bean) {
        holder.setText(R.id.tv_invite_code,bean.getShowUid());
        // The profit amount is formatted with 8 as the digit count. The unit is appended directly
        // after it, with no separating space.
        holder.setText(R.id.tv_invite_amount, DigitalAmountFormatter.formatStringDown(bean.getProfitAmountUsdt(),8) +bean.getUnit());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
