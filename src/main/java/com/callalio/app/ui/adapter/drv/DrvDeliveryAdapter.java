/*
 * Binds settlement records to rows showing the instrument name split into a main part and a
 * suffix, plus time, direction, profit, amount and price. The amount's unit and value depend on a
 * quantity mode that PositionUtils derives per record from whether it is an inverse contract. When
 * the last row is bound, the adapter asks the view model to load more.
 */
package com.callalio.app.ui.adapter.drv;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.drv.SettlementData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.vm.drv.DrvSubmitViewModel;

import java.util.ArrayList;

public class DrvDeliveryAdapter extends BaseQuickAdapter<SettlementData.SettlementListBean, MyBaseViewHolder> {

    /**
     * May be null; reaching the last row then triggers nothing.
     */
    private DrvSubmitViewModel viewModel;
    /**
     * Captions and direction words looked up once at construction.
     */
    private String timeLabel,directionLabel,profitLabel,priceLabel,longLabel,shortLabel;


    public DrvDeliveryAdapter(ArrayList<SettlementData.SettlementListBean> data,DrvSubmitViewModel vm) {
        super(R.layout.item_drv_delivery, data);
        this.viewModel = vm;
        timeLabel = AppUtils.getLanguageString(AppConstants.KEY_DELIVERY_TIME);
        directionLabel = AppUtils.getLanguageString(AppConstants.KEY_DELIVERY_DIRECTION);
        profitLabel = AppUtils.getLanguageString(AppConstants.KEY_DELIVERY_PROFIT);
        priceLabel = AppUtils.getLanguageString(AppConstants.KEY_DELIVERY_PRICE);
        longLabel =AppUtils.getLanguageString("Web_0524_D1");
        shortLabel =AppUtils.getLanguageString("Web_0524_D2") ;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, SettlementData.SettlementListBean item) {
        // Derived per row, so rows of different contract kinds can show amounts in different
        // units.
        OrderTypeDialog.OrderType qtyMode = PositionUtils.getContractInfo(PositionUtils.isInverseContract(item.getInstrument_id(), "0"));


        // Records whose raw id contains this label keep the whole formatted name and an empty
        // suffix.
        String tip = AppUtils.getLanguageString( "App_1028_B0");
        String id = AppUtils.formatInstrumentName(item.getInstrument_id(), tip);
        String sub = "";
        if (!item.getInstrument_id().contains(tip)) {
            // Split the last "-" part off into its own label
            String[] temp = id.split("-");
            int len = temp.length;
            if (len > 1) {
                // Example: a formatted name BTC-USDT-0930 gives sub "-0930" and id "BTC-USDT". A
                // name without "-" keeps an empty sub. replace drops every occurrence of the
                // suffix, not only the last.
                sub = temp[len - 1];
                id = id.replace('-' + sub, "");
                sub = "-" + sub;
            }
        }
        // Direction "2" shows the short label; any other value, null included, shows long.
        holder.setText(R.id.tv_id, id)
                .setText(R.id.tv_id_sub, sub)
                .setText(R.id.tv_time, timeLabel)
                .setText(R.id.tv_time_v, TimeUtils.formatWithFormat(AppUtils.toLong(item.getInsert_time()), TimeUtils.monthDayTimeFormat))
                .setText(R.id.tv_direction, directionLabel)
                .setText(R.id.tv_direction_v, "2".equals(item.getPosi_direction()) ? shortLabel : longLabel)
                .setText(R.id.tv_profit, profitLabel)
                .setText(R.id.tv_profit_v, item.getProfit())
                .setText(R.id.tv_amount, AppUtils.getLanguageString(AppConstants.KEY_DELIVERY_AMOUNT) + "(" + PositionUtils.getAmountUnit(item, qtyMode) + ")")
                .setText(R.id.tv_amount_v, PositionUtils.getAmount(item, qtyMode))
                .setText(R.id.tv_price, priceLabel)
                .setText(R.id.tv_price_v, NumberFormatUtils.formatNumber(item.getPrice()))
        ;

        // Binding the last row asks the view model for the next page
        if (getItemCount() == holder.getAdapterPosition() + 1) {
            // The check runs on every bind of the last row, so rebinding it or scrolling back to
            // it issues another load request.
            if(null!=viewModel) {
                viewModel.loadMoreCommand.execute();
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
