/*
 * Binds deposit ("recharge") and withdrawal records into rows with a title, a time, a signed
 * amount colored by direction, and a status label with a flag drawable. Direction is read from
 * getIsRecharge. Withdrawals map their status from withdraw_status, and deposits from
 * deposit_transfer_status, with a later override from deposit_status. The two tables use different
 * codes for the same outcomes.
 */
package com.callalio.app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.recharge.RechargeWithdrawData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import com.callalio.app.Utils.TextViewUtils;
import app.resource.LangManager;

public class HistoryAdapter extends BaseQuickAdapter<RechargeWithdrawData, MyBaseViewHolder> {

    private int mode;
    public int rechargeColor;
    public int withdrawColor;

    /**
     * Both colors come from getPriceColor once, using true for deposits and false for withdrawals.
     */
    public HistoryAdapter(Context context, ArrayList<RechargeWithdrawData> data, int mode) {
        super(R.layout.item_history, data);
        this.mode = mode;
        this.rechargeColor = CommUtils.getPriceColor(context, true, 1);
        this.withdrawColor = CommUtils.getPriceColor(context, false, 1);
    }

    private void applyNumberFont(MyBaseViewHolder holder) {
        TextView tvNum = holder.getView(R.id.tv_num);
        TextViewUtils.setNumberTypeface(tvNum);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, RechargeWithdrawData item) {
        holder.setText(R.id.tv_name, item.getMarkTitle(item.getIsRecharge()))
            .setText(R.id.tv_time, DateUtils.formatSecondsDateTime(item.getAdd_time_ts()));

        // A deposit of 12.5 shows "+" plus the formatted amount in rechargeColor. A withdrawal
        // shows "-" in withdrawColor.
        if (item.getIsRecharge()) {
            holder.setTextColor(R.id.tv_num, this.rechargeColor);
            holder.setText(R.id.tv_num, "+" + NumberFormatUtils.formatAmount(item.getNum()));
        } else {
            holder.setTextColor(R.id.tv_num, this.withdrawColor);
            holder.setText(R.id.tv_num, "-" + NumberFormatUtils.formatAmount(item.getNum()));
        }

        if (!item.getIsRecharge()) {
            // Withdrawal codes: 1 is completed, 3 and 4 get different labels but share the
            // reject/cancel drawable, and every other code falls to the in-progress label and
            // drawable.
            if (1 == item.getWithdraw_status()) { // 已完成
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.OTCnew_0627_Z17));
                holder.getView(R.id.iv_history_flag).setBackgroundResource(R.drawable.bg_history_completed);
            } else if (3 == item.getWithdraw_status()) {
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.NFT_0725_D283));
                holder.getView(R.id.iv_history_flag).setBackgroundResource(R.drawable.bg_history_reject_cancel);
            } else if (4 == item.getWithdraw_status()) {
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.App_AccountSecurity_IdStatus3));
                holder.getView(R.id.iv_history_flag).setBackgroundResource(R.drawable.bg_history_reject_cancel);
            } else {
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.OTCnew_0627_Z15));
                holder.getView(R.id.iv_history_flag).setBackgroundResource(R.drawable.bg_history_progress);
            }

            // Codes 8 and 9 first take the in-progress branch above. These checks then replace
            // only the label, so the in-progress drawable stays.
            if (8 == item.getWithdraw_status()) {
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.WithdrawStatus_8));
            }

            if(9 == item.getWithdraw_status()){
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.customer_verification));// 待客户核验
            }
        }else{
            // Deposit codes differ from the withdrawal codes: 2 is completed, and 4 and 3 use the
            // reject/cancel drawable. Note the labels are swapped relative to withdrawals: 4 here
            // uses the label withdrawal 3 uses.
            if (2 == item.getDeposit_transfer_status()) { // 已完成
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.OTCnew_0627_Z17));
                holder.getView(R.id.iv_history_flag).setBackgroundResource(R.drawable.bg_history_completed);
            } else if (4 == item.getDeposit_transfer_status()) {
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.NFT_0725_D283));
                holder.getView(R.id.iv_history_flag).setBackgroundResource(R.drawable.bg_history_reject_cancel);
            } else if (3 == item.getDeposit_transfer_status()) {
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.App_AccountSecurity_IdStatus3));
                holder.getView(R.id.iv_history_flag).setBackgroundResource(R.drawable.bg_history_reject_cancel);
            } else {
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.OTCnew_0627_Z15));
                holder.getView(R.id.iv_history_flag).setBackgroundResource(R.drawable.bg_history_progress);
            }

            // This reads deposit_status, not deposit_transfer_status. A value of 8 replaces the
            // label whatever the transfer status was, while the drawable chosen above stays.
            if (8 == item.getDeposit_status()) {
                holder.setText(R.id.tv_status, LangManager.getString2(R.string.App_1122_C6));
            }
        }
        // Applied on every bind so recycled rows always use the number typeface for the amount.
        applyNumberFont(holder);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
