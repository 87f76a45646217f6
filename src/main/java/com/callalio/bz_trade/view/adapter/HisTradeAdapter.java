/*
 * Binds order-history rows: each order's pair, side, prices, amounts, time and status are
 * formatted from the order, and orders with a nonzero executed amount get their fee filled in by a
 * bill request. Localized labels and buy/sell colors are read once in the constructor and reused
 * for every row. filterByKind runs OrderFilter, which picks orders from the constructor's full
 * list by kind and swaps the adapter's data for the result; an empty kind brings back the full
 * list.
 */
package com.callalio.bz_trade.view.adapter;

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
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.BillData;
import com.callalio.bz_trade.data.model.TransactionData;

import app.http.service2.TradeService;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

/**
 * Order history adapter.
 */
public class HisTradeAdapter extends BaseQuickAdapter<TransactionData.DataBean.OrdersBean, MyBaseViewHolder> {

    /**
     * Indexed by order status plus 2, so statuses -2 through 2 map to the five entries filled in
     * the constructor.
     */
    private String[] tradeStatus = new String[5];
    private Fragment fragment;
    private OrderFilter filter;
    /**
     * orders is the full list given to the constructor.
     */
    private ArrayList<TransactionData.DataBean.OrdersBean> orders;
    /**
     * Label templates are read once here; convert fills the base or quote currency into some of
     * them with LangManager.format.
     */
    private String spot, margin, executed_time, order_price, market_price, average_executed_price,
            amount, order_amount, executed_amount, placed_time;


    private final int buyTextColor;
    private final int sellTextColor;

    private final int buyBgd;
    private final int sellBgd;

    public HisTradeAdapter(Fragment fragment, ArrayList<TransactionData.DataBean.OrdersBean> list) {
        super(R.layout.item_his_trade, list);
        this.fragment = fragment;
        this.orders = list;
        tradeStatus[0] = LangManager.getString2(R.string.App_TradeOrderHistory_StatusSystemProcessing);
        tradeStatus[1] = LangManager.getString2(R.string.App_TradeOrderHistory_StatusCanceled);
        tradeStatus[2] = LangManager.getString2(R.string.App_TradeOrderHistory_StatusUnfilled);
        tradeStatus[3] = LangManager.getString2(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        tradeStatus[4] = LangManager.getString2(R.string.App_TradeOrderHistory_StatusFulfilled);
        spot = LangManager.getString2(R.string.App_BalanceSpot_Spot);
        margin = LangManager.getString2(R.string.App_0618_B0);
        executed_time = LangManager.getString2(R.string.App_TradeOrderHistory_ExecutedTime);
        order_price = LangManager.getString2(R.string.App_TradeOrderHistory_OrderPrice);
        market_price = LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
        average_executed_price = LangManager.getString2(R.string.App_TradeOrderHistory_AverageExecutedPrice);
        amount = LangManager.getString2(R.string.App_0618_B11);
        order_amount = LangManager.getString2(R.string.App_TradeOrderHistory_OrderAmount);
        executed_amount = LangManager.getString2(R.string.App_TradeOrderHistory_ExecutedAmount);
        placed_time = LangManager.getString2(R.string.App_TradeOrderHistory_PlacedTime);

        filter = new OrderFilter();

        // The same helper gives the buy and sell text colors with argument 1 and their backgrounds
        // with argument 8; it needs the fragment attached, since requireContext throws otherwise.
        buyTextColor = CommUtils.getPriceColor(fragment.requireContext(), true, 1);
        sellTextColor = CommUtils.getPriceColor(fragment.requireContext(), false, 1);

        buyBgd = CommUtils.getPriceColor(fragment.requireContext(), true, 8);
        sellBgd = CommUtils.getPriceColor(fragment.requireContext(), false, 8);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Fetches the bill for one order and writes its total fee into the given view. It does nothing
     * while the fragment is null or hidden. The request is bound to the fragment's lifecycle; an
     * error shows "——", and an answer for an order the view no longer shows (its tag) is dropped.
     */
    @SuppressLint("CheckResult")
    public void loadFee(String orderId, TextView view) {
        // The tag is set before the visibility check, so even a skipped request clears the old
        // text and invalidates replies still in flight for the view's previous order.
        view.setTag(orderId);
        view.setText("");
        if (fragment == null || !fragment.isVisible()) {
            return;
        }
        RetrofitClient.withAccessToken().createService(TradeService.class)
                .getTradeBill(orderId)
                .compose(RxUtils.bindToLifecycle(fragment))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(bill -> {
                            if (orderId.equals(view.getTag())) {
                                showTotalFee(view, bill);
                            }
                        },
                        e -> {
                            if (orderId.equals(view.getTag())) {
                                view.setText("——");
                            }
                        });
    }

    /**
     * Sums fee minus coupon_fee over every bill item, e.g. items (fee "0.5", coupon "0.1") and
     * (fee "0.2", coupon "0") give 0.4 + 0.2 = 0.6; an unsuccessful response shows "——" instead.
     */
    private static void showTotalFee(TextView view, BaseResponse<BillData> bill) throws Exception {
        if (bill.isSuccess()) {
            // 累加每项 fee 减去 coupon_fee
            double totalFee = 0.0;
            for (BillData.ListBean item : bill.getData().getList()) {
                double fee = DigitalAmountFormatter.parseDecimal(item.getFee());
                double couponFee = DigitalAmountFormatter.parseDecimal(item.getCoupon_fee());
                totalFee += fee - couponFee;
            }
            // 取 8 位小数格式化
            view.setText(DigitalAmountFormatter.formatDownGrouped(totalFee, 8));
        } else {
            view.setText("——");
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(MyBaseViewHolder baseViewHolder, TransactionData.DataBean.OrdersBean item) {
        // Any type string containing "buy" counts as buy; everything else gets the sell color and
        // background.
        boolean buy = item.getType().contains("buy");
        String myTradeNum = DigitalAmountFormatter.formatStringWithPattern(item.getTrade_num(), 8);
        // For a pair such as "BTC/USDT", str[0] is "BTC" and str[1] is "USDT": the quote part
        // labels the average price, amount and fee, and the base part labels the executed amount.
        // A pair without a slash falls back to two blanks so the labels still format.
        String[] str = item.getTradepair().split("/");
        if (str == null || str.length < 2) {
            str = new String[]{"", ""};
        }
        String avg = "——";
        // An average price that parses to zero or less shows "——" rather than a formatted zero.
        if (DigitalAmountFormatter.parseDecimal(item.getAvg_price()) > 0) {
            avg = NumberFormatUtils.formatAmount(item.getAvg_price());
        }
        // tv_status reads tradeStatus[status + 2], e.g. status 1 gives index 3, partially filled;
        // the arrow and fee views switch on a plain string compare of the 8-scale executed amount
        // with "0".
        baseViewHolder.setText(R.id.tv_tag, CommUtils.getOrderTypeText(item.getType(), item.isMargin()))
                .setTextColor(R.id.tv_tag, buy ? buyTextColor : sellTextColor)//设置文本颜色，区分买卖
                .setBackgroundResource(R.id.tv_tag, buy ? buyBgd : sellBgd)//设置背景，区分买卖
                .setText(R.id.tv_pair, item.getTradepair())
                .setText(R.id.tv_average_price_str, LangManager.format(average_executed_price, str[1]))
                .setText(R.id.tv_average, avg)
                .setText(R.id.tv_amount_str, LangManager.format(amount, str[1]))
                .setText(R.id.tv_amount, NumberFormatUtils.formatAmount(item.getTradeNum()))
                .setText(R.id.tv_tran_num_str, LangManager.format(executed_amount, str[0]))
                .setText(R.id.tv_tran_num, NumberFormatUtils.formatAmount(myTradeNum))
                .setText(R.id.tv_add_time, DateUtils.formatMonthDaySeconds(item.getTrade_time()))
                .setText(R.id.tv_status, tradeStatus[item.getStatus() + 2])
                .setGone(R.id.img_next, !myTradeNum.equals("0"))//成交数量为0时是否显示箭头
                .setText(R.id.tv_type, "-" + (item.isMargin() ? margin : spot))//设置交易类型
                .setText(R.id.tv_fee_str, LangManager.getFormattedString(R.string.App_0618_B12, str[1]))//手续费
                .setGone(R.id.tv_fee, !myTradeNum.equals("0"))
                .setGone(R.id.tv_fee_str, !myTradeNum.equals("0"));//成交数量为0时没有手续费

        // 成交数量不为0时加载手续费
        if (!myTradeNum.equals("0")) {
            // The fee is fetched here on every bind, so each rebind of a row issues a new bill
            // request, and the view's tag keeps only the newest one.
            loadFee(item.getOrders_id(), baseViewHolder.getView(R.id.tv_fee));
        }
    }

    public void filterByKind(String kind) {
        // Filtering runs through android.widget.Filter, so performFiltering works off the UI
        // thread and the result arrives later in publishResults, not before this call returns.
        filter.filter(kind);
    }

    class OrderFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence kind) {
            FilterResults results = new FilterResults();
            // Matching uses equals on the order's kind, so an order with a null kind never matches
            // a nonempty filter.
            if (!StringUtils.isEmpty(kind)) {
                // A new list on each pass, so the list the adapter shows is never changed in place.
                ArrayList<TransactionData.DataBean.OrdersBean> list = new ArrayList<>();
                for (TransactionData.DataBean.OrdersBean order : orders) {
                    if (kind.equals(order.getKind())) {
                        list.add(order);
                    }
                }
                results.values = list;
            } else {
                // An empty kind restores the constructor's full list as the shown data.
                results.values = orders;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the adapter's data with the filtered list and redraws every row; the cast
            // holds because both branches above store an ArrayList of orders.
            HisTradeAdapter.this.setNewInstance((ArrayList<TransactionData.DataBean.OrdersBean>) results.values);
            HisTradeAdapter.this.notifyDataSetChanged();
        }
    }
}
