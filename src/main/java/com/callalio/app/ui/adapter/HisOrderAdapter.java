/*
 * Binds historical trade orders into rows showing the order type tag in buy or sell colors, the
 * pair, order and average prices, cash and quantity amounts, placed time and status. Localized
 * labels and colors are resolved once in the constructor, which needs the fragment attached
 * because requireContext throws otherwise. For orders with a nonzero executed amount, each bind
 * calls loadFee, which fetches the trade bill and writes the summed fee into the row's fee view.
 * filter(String) runs OrderFilter against the constructor's list and swaps the adapter data for
 * the matches.
 */
package com.callalio.app.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.BillData;
import com.callalio.bz_trade.data.model.TransactionData;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.http.service2.TradeService;

public class HisOrderAdapter extends BaseQuickAdapter<TransactionData.DataBean.OrdersBean, MyBaseViewHolder> {

    /**
     * Indexed by status + 2 in convert. Statuses -2 through 2 map to slots 0 through 4, and any
     * other value throws ArrayIndexOutOfBoundsException during bind.
     */
    private String[] statusTexts = new String[5];
    private String spotText;
    private String marginText;

    private String executedTimeText;
    private String orderPriceText;
    private String marketPriceText;
    private String averagePriceText;
    private String orderCashAmountText;
    private String orderAmountText;
    private String executedAmountText;
    private String placedTimeText;

    private Fragment fragment;

    /**
     * Kept in a field so every filter(String) call goes through the same Filter instance.
     */
    private OrderFilter filter;
    /**
     * The original full list. The filter always reads from it, even after setNewInstance has
     * replaced the adapter's data with a filtered list.
     */
    private ArrayList<TransactionData.DataBean.OrdersBean> orders;
    private final int buyColor;
    private final int sellColor;
    private final int buyBackground;
    private final int sellBackground;

    public HisOrderAdapter(Fragment fragment, ArrayList<TransactionData.DataBean.OrdersBean> orders) {
        super(R.layout.item_his_order, orders);
        this.fragment = fragment;
        this.orders = orders;
        statusTexts[0] = LangManager.getString2(R.string.App_TradeOrderHistory_StatusSystemProcessing);
        statusTexts[1] = LangManager.getString2(R.string.App_TradeOrderHistory_StatusCanceled);
        statusTexts[2] = LangManager.getString2(R.string.App_TradeOrderHistory_StatusUnfilled);
        statusTexts[3] = LangManager.getString2(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        statusTexts[4] = LangManager.getString2(R.string.App_TradeOrderHistory_StatusFulfilled);
        spotText = LangManager.getString2(R.string.App_BalanceSpot_Spot);
        marginText = LangManager.getString2(R.string.App_0618_B0);
        executedTimeText = LangManager.getString2(R.string.App_TradeOrderHistory_ExecutedTime);
        orderPriceText = LangManager.getString2(R.string.App_TradeOrderHistory_OrderPrice);
        marketPriceText = LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
        averagePriceText = LangManager.getString2(R.string.App_TradeOrderHistory_AverageExecutedPrice);
        orderCashAmountText = LangManager.getString2(R.string.App_TradeOrderHistory_OrderCashAmount);
        orderAmountText = LangManager.getString2(R.string.App_TradeOrderHistory_OrderAmount);
        executedAmountText = LangManager.getString2(R.string.App_TradeOrderHistory_ExecutedAmount);
        placedTimeText = LangManager.getString2(R.string.App_TradeOrderHistory_PlacedTime);
        filter = new OrderFilter();
        // The last argument to getPriceColor is 1 for the text colors and 8 for the tag
        // backgrounds.
        buyColor = CommUtils.getPriceColor(fragment.requireContext(), true, 1);
        sellColor = CommUtils.getPriceColor(fragment.requireContext(), false, 1);
        buyBackground = CommUtils.getPriceColor(fragment.requireContext(), true, 8);
        sellBackground = CommUtils.getPriceColor(fragment.requireContext(), false, 8);
    }

    /**
     * Turns "BTC/USDT" into "BTC_USDT" for the pair-limit lookup. When no entry exists, it falls
     * back to 8 decimal places.
     */
    private int getPricePrecision(String tradePair) {
        String instrument = tradePair.replace("/", "_");
        PairLimitEntity pair = CommUtils.getPairLimit(instrument);
        if (pair == null) {
            return 8;
        }
        return pair.getPricePrecision();
    }

    /**
     * On success it sums fee minus coupon_fee over all bill entries. For example, fees 0.5 and 0.2
     * with coupon fees 0.1 and 0 give 0.6. The total is written through formatDownGrouped with 8
     * decimals. A failed response shows a dash instead.
     */
    private static void showFee(TextView feeView, BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            double feeTotal = 0.0D;

            for (BillData.ListBean bean : ((BillData) response.getData()).getList()) {
                feeTotal += DigitalAmountFormatter.parseDecimal(bean.getFee()) - DigitalAmountFormatter.parseDecimal(bean.getCoupon_fee());
            }

            feeView.setText(DigitalAmountFormatter.formatDownGrouped(feeTotal, 8));
        } else {
            feeView.setText("——");
        }

    }

    /**
     * Errors are swallowed, so a failed request leaves the fee view showing whatever text it had
     * before.
     */
    private static void ignoreError(Throwable error) throws Exception {
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @SuppressLint({"CheckResult"})
    public void loadFee(String orderId, TextView feeView) {
        Fragment fragment = this.fragment;
        // The tag is set before the visibility check, so this view belongs to the new order even
        // when no request is sent.
        feeView.setTag(orderId);
        // Nothing is requested while the fragment is not visible. The view keeps its previous text
        // in that case.
        if (fragment != null && fragment.isVisible()) {
            TradeService service = RetrofitClient.getInstance().createService(TradeService.class);
            // bindToLifecycle ties the subscription to the fragment, so a response arriving after
            // the fragment is gone is not delivered.
            service.getTradeBill(orderId).compose(RxUtils.bindToLifecycle(this.fragment)).compose(RxUtils.schedulersTransformer()).subscribe((consumer) -> {
                // Recycled views can be rebound to another order before the response arrives. The
                // tag comparison drops answers meant for an earlier order.
                if (orderId.equals(feeView.getTag())) {
                    showFee(feeView, (BaseResponse) consumer);
                }
            }, (error) -> {
                ignoreError((Throwable) error);
            });
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void convert(MyBaseViewHolder holder, TransactionData.DataBean.OrdersBean item) {
        // Substring tests on the type string. Any type containing "buy" is colored as a buy, and
        // any containing "market" shows the market-price label instead of the entrust price.
        boolean isBuy = item.getType().contains("buy");
        boolean isMarket = item.getType().contains("market");
        String orderAmountStr = item.getNum();
        // Formatted to 8 digits. The exact string "0" means nothing executed, and it gates the fee
        // load, the setGone flags and the executed-time formatting.
        String executedAmountStr = DigitalAmountFormatter.formatStringWithPattern(item.getTrade_num(), 8);
        if (!executedAmountStr.equals("0")) {
            LangManager.format(executedTimeText, DateUtils.formatMonthDaySeconds(item.getTrade_time()));
        }

        // "BTC/USDT" splits into base "BTC" at index 0 and quote "USDT" at index 1. Quantity
        // labels use the base and price and cash labels use the quote. A pair without a slash
        // falls back to two empty strings so the indexing below cannot throw.
        String[] tradePairs = item.getTradepair().split("/");
        if (tradePairs == null || tradePairs.length < 2) {
            tradePairs = new String[]{"", ""};
        }
        double averagePriceValue = DigitalAmountFormatter.parseDecimal(item.getAvg_price());
        // The average price is shown at the pair's price precision only when it parses above zero.
        // Otherwise a dash is shown.
        String averagePriceStr = averagePriceValue > 0.0D ? NumberFormatUtils.formatPrice(item.getAvg_price(), this.getPricePrecision(item.getTradepair())) : "——";

        // Every view is set on each bind, so a recycled row never keeps values from its previous
        // order. The same "0" test on the executed amount is passed to setGone for img_next,
        // tv_fee and tv_fee_str.
        holder.setText(R.id.tv_tag, CommUtils.getOrderTypeText(item.getType(), item.isMargin()))
                .setTextColor(R.id.tv_tag, isBuy ? this.buyColor : this.sellColor)
                .setBackgroundResource(R.id.tv_tag, isBuy ? this.buyBackground : this.sellBackground)
                .setText(R.id.tv_pair, item.getTradepair())
                .setText(R.id.tv_entrust_price_str, LangManager.format(this.orderPriceText, tradePairs[1]))
                .setText(R.id.tv_entrust, isMarket ?
                        this.marketPriceText : NumberFormatUtils.formatAmount(item.getEntrust_price()))
                .setText(R.id.tv_average_price_str, LangManager.format(this.averagePriceText, tradePairs[1]))
                .setText(R.id.tv_average, averagePriceStr)
                .setText(R.id.tv_amount_str, LangManager.format(this.orderCashAmountText, tradePairs[1]))
                .setText(R.id.tv_amount, NumberFormatUtils.formatAmount(item.getEntrust_cash_num_str(isMarket)))
                .setText(R.id.tv_num_str, LangManager.format(this.orderAmountText, tradePairs[0]))
                .setText(R.id.tv_num, DigitalAmountFormatter.parseDecimal(item.getNum()) > 0.0D ?
                        NumberFormatUtils.formatAmount(orderAmountStr) : "——")
                .setText(R.id.tv_tran_num_str, LangManager.format(this.executedAmountText, tradePairs[0]))
                .setText(R.id.tv_tran_num, NumberFormatUtils.formatAmount(executedAmountStr))
                .setText(R.id.tv_add_time, DateUtils.formatMonthDaySeconds(item.getAdd_time()))
                .setText(R.id.tv_status, this.statusTexts[item.getStatus() + 2])
                .setGone(R.id.img_next, !executedAmountStr.equals("0"))
                .setText(R.id.tv_type, "-" + (item.isMargin() ? this.marginText : this.spotText))
                .setText(R.id.tv_fee_str, LangManager.getFormattedString(R.string.App_0618_B12, tradePairs[1]))
                .setGone(R.id.tv_fee, !executedAmountStr.equals("0"))
                .setGone(R.id.tv_fee_str, !executedAmountStr.equals("0"));
        // Each bind of an executed order fires a new request, so scrolling back to a row fetches
        // its fee again.
        if (!executedAmountStr.equals("0")) {
            this.loadFee(item.getOrders_id(), (TextView) holder.getView(R.id.tv_fee));
        }

    }

    /**
     * Filtering is asynchronous through android.widget.Filter. The new data arrives later in
     * publishResults on the main thread.
     */
    public void filter(String str) {
        this.filter.filter(str);
    }

    class OrderFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            // A null or empty constraint restores the full original list.
            if (!StringUtils.isEmpty(constraint)) {
                // A fresh filteredOrders list is built on each non-empty
                // constraint. Only orders whose kind equals the constraint exactly are kept.
                ArrayList<TransactionData.DataBean.OrdersBean> filteredOrders = new ArrayList<>();
                for (TransactionData.DataBean.OrdersBean order : HisOrderAdapter.this.orders) {
                    // Exact, case-sensitive String equality against the order's kind. The
                    // constraint is the String handed to filter(String).
                    if (constraint.equals(order.getKind())) {
                        filteredOrders.add(order);
                    }
                }

                results.values = filteredOrders;
            } else {
                results.values = HisOrderAdapter.this.orders;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Replaces the adapter's data with either the matches or the original list passed to
            // the constructor.
            HisOrderAdapter.this.setNewInstance((ArrayList<TransactionData.DataBean.OrdersBean>) results.values);
            notifyDataSetChanged();
        }
    }
}
