/*
 * Renders orders into item_order rows in one of two modes fixed at construction. Spot mode reads
 * type, entrust price, traded amount and an order status in the range -2 to 2. The other mode
 * reads side, price, plan price and a plan status, and can show a cancel button. Labels and
 * buy/sell colours are resolved once in the constructor and reused by convert. filterOrders runs
 * OrderFilter, which picks orders from the full list in allOrders by their kind and installs the
 * result as the adapter's data.
 */
package com.callalio.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Filter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.TransactionData;

import java.util.ArrayList;

import app.resource.LangManager;
import util.StringUtils;

public class SubmitAdapter extends BaseQuickAdapter<TransactionData.DataBean.OrdersBean, MyBaseViewHolder> {
    /**
     * Indexed by order status plus 2, so statuses -2 to 2 map to slots 0 to 4; a status outside
     * that range throws ArrayIndexOutOfBoundsException in convert.
     */
    private final String[] orderStatusTexts = new String[5];
    /**
     * Indexed directly by getPlanStatus(); the constructor fills slots 0 to 4.
     */
    private final String[] planStatusTexts = new String[6];
    private boolean spotMode = true;
    /**
     * Holds the same list the base adapter starts with, and OrderFilter always selects from it, so
     * successive filters never narrow one another and an empty constraint restores it.
     */
    private ArrayList<TransactionData.DataBean.OrdersBean> allOrders;
    private final OrderFilter filter;
    private final String amountLabel;
    private final String priceLabel;
    private final String executedAmountLabel;
    private final String cancelLabel;
    private final String spotLabel;
    private final String marginLabel;
    private final String limitBuyLabel;
    private final String limitSellLabel;
    private final String longLabel;
    private final String shortLabel;
    private final String buyLabel;
    private final String sellLabel;
    private final String planPriceLabel;
    private final String statusLabel;
    private final int buyTextColor;
    private final int sellTextColor;
    private final int buyBackground;
    private final int sellBackground;

    public SubmitAdapter(Context context, ArrayList<TransactionData.DataBean.OrdersBean> data, boolean spotMode) {
        super(R.layout.item_order, data);
        this.allOrders = data;
        this.spotMode = spotMode;
        this.amountLabel = LangManager.getString2(R.string.App_1202_A5);
        this.priceLabel = LangManager.getString2(R.string.App_1202_A4);
        this.statusLabel = context.getString(R.string.App_TradeOpenOrders_Status);
        this.executedAmountLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        this.cancelLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        this.spotLabel = context.getString(R.string.App_BalanceSpot_Spot);
        this.marginLabel = context.getString(R.string.App_0618_B0);
        this.limitBuyLabel = context.getString(R.string.App_TradeOpenOrders_LimitPriceBuy);
        this.limitSellLabel = context.getString(R.string.App_TradeOpenOrders_LimitPriceSell);
        this.longLabel = context.getString(R.string.App_ExchangeMargin_Long);
        this.shortLabel = context.getString(R.string.App_ExchangeMargin_Short);
        this.buyLabel = context.getString(R.string.App_1211_A1);
        this.sellLabel = context.getString(R.string.App_1211_A2);
        this.orderStatusTexts[0] = context.getString(R.string.App_TradeOrderHistory_StatusSystemProcessing);
        this.orderStatusTexts[1] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        this.orderStatusTexts[2] = context.getString(R.string.App_TradeOrderHistory_StatusUnfilled);
        this.orderStatusTexts[3] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        this.orderStatusTexts[4] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        this.planStatusTexts[0] = context.getString(R.string.App_0912_Z8);
        this.planStatusTexts[1] = context.getString(R.string.App_0912_Z7);
        this.planStatusTexts[2] = context.getString(R.string.App_OtcOrderDetailBuyCompleted_Lose);
        this.planStatusTexts[3] = context.getString(R.string.Web_Exchange_PartiallyFulfilled);
        this.planStatusTexts[4] = context.getString(R.string.Web_Exchange_Executed);
        this.planPriceLabel = context.getString(R.string.App_1121_A11);
        this.filter = new OrderFilter();
        // The boolean picks the buy or sell side; the values fetched with 1 colour the tag text,
        // and those fetched with 8 are applied through setBackgroundResource.
        this.buyTextColor = CommUtils.getPriceColor(context, true, 1);
        this.sellTextColor = CommUtils.getPriceColor(context, false, 1);
        this.buyBackground = CommUtils.getPriceColor(context, true, 8);
        this.sellBackground = CommUtils.getPriceColor(context, false, 8);
        // Registers tv_revoke for child-click callbacks, so taps on the cancel view reach the
        // adapter's child-click listener.
        addChildClickViewIds(R.id.tv_revoke);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void convert(MyBaseViewHolder helper, TransactionData.DataBean.OrdersBean item) {
        String typeLabel;
        boolean buyOrder;
        // Direction comes from type in spot mode and from side otherwise; any value other than
        // exactly "buy", including null, counts as a sell.
        if (spotMode) {
            buyOrder = "buy".equals(item.getType());
        } else {
            buyOrder = "buy".equals(item.getSide());
        }
        boolean filledZero = DigitalAmountFormatter.parseDecimal(item.getTrade_num()) > 0;
        // Spot mode splits the label four ways: a margin buy shows the long label, a margin sell
        // shows the short label, and a non-margin order shows limit buy or limit sell. Outside
        // spot mode only buy or sell is shown.
        if (spotMode) {
            typeLabel = (item.isMargin() ? buyOrder ? longLabel : shortLabel : buyOrder ? limitBuyLabel : limitSellLabel);
        } else {
            typeLabel = (buyOrder ? buyLabel : sellLabel);
        }

        // A spot order with status 0 reads orderStatusTexts[2], the unfilled text, and status -2
        // reads slot 0. img_next is hidden when the parsed traded amount is above zero. The
        // executed-amount pair shows only in spot mode. The cancel button shows only outside spot
        // mode, for orders whose getRevoke() is false.
        helper.setText(R.id.tv_amount_str, amountLabel)
                .setText(R.id.tv_price_str, priceLabel)
                .setText(R.id.tv_made_str, (spotMode ? executedAmountLabel : planPriceLabel))
                .setText(R.id.tv_revoke, cancelLabel)
                .setText(R.id.tv_tag, typeLabel)
                .setTextColor(R.id.tv_tag, (buyOrder ? buyTextColor : sellTextColor))
                .setBackgroundResource(R.id.tv_tag, (buyOrder ? buyBackground : sellBackground))
                .setText(R.id.tv_pair, item.getTradepair())
                .setText(R.id.tv_amount, NumberFormatUtils.formatAmount(item.getNum()))
                .setText(R.id.tv_price, NumberFormatUtils.formatAmount((spotMode ? item.getEntrust_price() : item.getPrice())))
                .setText(R.id.tv_time, TimeUtils.formatMonthDaySeconds(item.getAdd_time()))
                .setText(R.id.tv_made, NumberFormatUtils.formatAmount((spotMode ? item.getTrade_num() : item.getPlan_price())))
                .setText(R.id.tv_status, (spotMode ? orderStatusTexts[item.getStatus() + 2] : planStatusTexts[item.getPlanStatus()]))
                .setTextColor(R.id.tv_tag, (buyOrder ? buyTextColor : sellTextColor))
                .setGone(R.id.img_next, DigitalAmountFormatter.parseDecimal(item.getTrade_num()) > 0)
                .setText(R.id.tv_type, "-" + (item.isMargin() ? marginLabel : spotLabel))
                .setText(R.id.tv_num, executedAmountLabel)
                .setText(R.id.tv_num_v, NumberFormatUtils.formatAmount(item.getTrade_num()))
                .setGone(R.id.tv_num, !spotMode)
                .setGone(R.id.tv_num_v, !spotMode)
                .setGone(R.id.tv_revoke, spotMode || item.getRevoke());

    }

    /**
     * android.widget.Filter works asynchronously: matching runs off the UI thread and
     * publishResults later swaps the data on the UI thread, so the list has not changed when this
     * call returns.
     */
    public void filterOrders(String label) {
        filter.filter(label);
    }

    class OrderFilter extends Filter {


        OrderFilter() {
            super();
        }


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint skips matching and returns allOrders itself. Otherwise an
            // order is kept only when constraint.equals(order.getKind()) is true, which is an
            // exact, case-sensitive match when the label is a String.
            if (!StringUtils.isEmpty(constraint)) {
                // A new filteredOrders list is built on each run, so the list handed to the
                // adapter is not changed by the next filter.
                ArrayList<TransactionData.DataBean.OrdersBean> filteredOrders = new ArrayList<>();

                for (TransactionData.DataBean.OrdersBean order : allOrders) {
                    if (constraint.equals(order.getKind())) {
                        filteredOrders.add(order);
                    }
                }
                filterResults.values = filteredOrders;
            } else {
                filterResults.values = allOrders;
            }



            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // setNewInstance makes the result list the adapter's data, and notifyDataSetChanged
            // then rebinds every row.
            setNewInstance((ArrayList<TransactionData.DataBean.OrdersBean>) results.values);
            notifyDataSetChanged();
        }
    }

}
