/*
 * Binds each USDT withdrawal record into a list row showing the amount, a status label, the
 * formatted submission time and a status-based text color. The four label strings are looked up
 * through AppUtils once per adapter and reused for every row.
 */
package com.callalio.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.draw.UsdtDrawData;

import java.util.ArrayList;

/**
 * usdt提现 usdt虚拟币类型转账记录
 */
public class UsdtHistoryAdapter extends BaseQuickAdapter<UsdtDrawData.ListBean, BaseViewHolder> {

    private String cancelWithdrawText = AppUtils.getString("App_WithdrawHistory_CancelWithdraw");
    private String waitAgentText = AppUtils.getString("wait_agent");
    private String usdtDrawText = AppUtils.getString("usdt_draw");
    private String hasCancelText = AppUtils.getString("has_cancel");

    public UsdtHistoryAdapter(ArrayList<UsdtDrawData.ListBean> data) {
        super(2131558892, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsdtDrawData.ListBean item) {
        // Every row gets the same cancel text, whatever the record says.
        helper.setText(2131363973, cancelWithdrawText);
        // The color groups status 1 and 3 against all others, while statusText groups 3 with 0. A
        // status-3 row therefore shows the waiting label in the same color as status 1.
        helper.setText(2131363850, "USDT")
                .setText(2131363864, item.getUsdt_num())
                .setText(2131364028, statusText(item.getStatus()))
                .setText(2131364076, DateUtils.formatTimestamp(item.getUser_add_ts()))
                .setTextColor(2131364028, AppUtils.getAttrColor(getContext(), item.getStatus() == 3 || item.getStatus() == 1 ? 2130970364 : 2130970359));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Maps a code to its label: 0 or 3 gives the waiting text, 1 gives the draw text, and any
     * other value gives the cancelled text. For example, 2 or -1 both return hasCancelText.
     */
    private String statusText(int status) {
        if (status == 3 || status == 0) return waitAgentText;
        if (status == 1) return usdtDrawText;
        return hasCancelText;
    }
}
