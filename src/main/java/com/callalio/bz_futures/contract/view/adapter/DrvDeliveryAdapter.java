/*
 * Binds settlement records into rows showing the instrument name split into a main and a sub
 * label, time, long or short direction, profit, an amount with its unit, and the price. The amount
 * and its unit come from ContractCalc, using the saved quantity type for the instrument's contract
 * kind. Binding the last row asks the view model for the next page, so paging is driven by
 * scrolling to the end.
 */
package com.callalio.bz_futures.contract.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.data.model.SettlementData;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.contract.viewmodel.ContractTradeViewModel;

import contract.calc.ContractCalc;
import app.resource.LangManager;

import java.util.ArrayList;

public class DrvDeliveryAdapter extends BaseQuickAdapter<SettlementData.SettlementListBean, MyBaseViewHolder> {

    private String timeStr;
    private String direct;
    private String profit;
    private String price;
    private String longLabel;
    private String shortLabel;

    private ContractTradeViewModel viewModel;
    public DrvDeliveryAdapter(ArrayList<SettlementData.SettlementListBean> item, ContractTradeViewModel _viewModel) {
        super(R.layout.item_drv_delivery, item);
        viewModel = _viewModel;
        timeStr = LangManager.getString2(R.string.Web_0519_D2);
        direct = LangManager.getString2(R.string.Web_0519_D3);
        profit = LangManager.getString2(R.string.Web_0519_D4);
        price = LangManager.getString2(R.string.Web_0519_D5);
        longLabel = LangManager.getString2(R.string.Web_0524_D1);
        shortLabel = LangManager.getString2(R.string.Web_0524_D2);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, SettlementData.SettlementListBean item) {
        // The quantity type is read from saved settings on every bind. It depends on whether the
        // instrument is an inverse contract.
        OrderTypeDialog.OrderType orderType = ContractCalc.getSavedOrderQuantityType(ContractCalc.isInverseContract(item.getInstrument_id(),"0"));
        String ins = item.getInstrument_id();
        String instrumentName = CommUtils.replacePerpSuffix(item.getInstrument_id(),LangManager.getString2(R.string.App_1028_B0));
        String unit = "";
        // For ids without that string, the last dash-separated part becomes the sub label. For
        // example, "ABC-XYZ" gives the name "ABC" and the unit "-XYZ". replace removes every
        // occurrence of the unit, not only the trailing one.
        if (!ins.contains(LangManager.getString2(R.string.App_1028_B0))){
            // move the last dash-separated part into the sub label
            String[] i_s = instrumentName.split("-");
            if (i_s.length>1){
                unit = "-"+i_s[i_s.length-1];
                instrumentName = instrumentName.replace(unit, "");
            }
        }
        holder.setText(R.id.tv_id, instrumentName).setText(R.id.tv_id_sub, unit)
                .setText(R.id.tv_time, timeStr)
                .setText(R.id.tv_time_v, DateUtils.formatWithFormat(DigitalAmountFormatter.toLongOrZero(item.getInsert_time()), DateUtils.monthDayTimeFormat))
                .setText(R.id.tv_direction, direct)
                .setText(R.id.tv_direction_v, "2".equals(item.getPosi_direction())?shortLabel:longLabel)
                .setText(R.id.tv_profit, profit)
                .setText(R.id.tv_profit_v, item.getProfit())
                .setText(R.id.tv_amount, LangManager.getString2(R.string.Web_0519_D6)+"("+ContractCalc.getSettlementUnit(item,orderType)+")")
                .setText(R.id.tv_amount_v, ContractCalc.getSettlementAmount(item,orderType))
                .setText(R.id.tv_price, price)
                .setText(R.id.tv_price_v, NumberFormatUtils.formatPrice(item.getPrice()));

        // last item bound: ask the view model for the next page
        if (getItemCount() == holder.getAdapterPosition() + 1){
            // This runs each time the final position is bound, including rebinds of that row. A
            // null view model skips paging.
            if (viewModel !=null){
                viewModel.loadMoreCommand.execute();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Delegates to the base count. The last-row check in convert compares against this value.
        return super.getItemCount();
    }
}
