/*
 * Binds spot and margin order-history rows into item_his_trade and lets the list be narrowed by
 * order kind. convert formats each order from its pair, type, amounts and status. For orders with
 * a nonzero executed amount it calls loadBillTotal, which fetches the order's bills and writes
 * their net fee into the row once the response passes a tag check. filterByKind runs KindFilter
 * over originalList, the list given at construction, and publishes the result as the adapter's new
 * data, so every filter starts from the full list.
 */
package com.callalio.app.ui.adapter.trade;

import android.annotation.SuppressLint;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.financeadv.BillData;
import com.callalio.app.http.api.trade.TransactionData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import api.ApiService;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import app.network2.ApiClient;
import com.callalio.app.Utils.CommUtils;

public class HisTradeAdapter extends BaseQuickAdapter<TransactionData.DataBean.OrdersBean, MyBaseViewHolder> {

    private Fragment fragment;

    /**
     * 全局记录
     */
    private ArrayList<TransactionData.DataBean.OrdersBean> originalList;

    /**
     * Status labels are indexed by status + 2, so statuses -2 through 2 map to entries 0 through
     * 4; for example, status 0 reads strs[2].
     */
    private String[] strs = new String[5];

    private String spot;
    private String margin;
    private String executed_time;
    private String order_price;
    private String market_price;
    private String average_price;
    private String amount_str;
    private String order_amount;
    private String executed_amount;
    private String placed_time;

    private KindFilter kindFilter;

    private final int mBuyColor, mSellColor, mBuyColorBg, mSellColorBg;


    public HisTradeAdapter(Fragment fragment, ArrayList<TransactionData.DataBean.OrdersBean> data) {
        super(R.layout.item_his_trade, data);
        this.fragment = fragment;
        originalList = data;
        strs[0] = AppUtils.getLangString("App_TradeOrderHistory_StatusSystemProcessing");//系统处理中
        strs[1] = AppUtils.getLangString("App_TradeOrderHistory_StatusCanceled");
        strs[2] = AppUtils.getLangString("App_TradeOrderHistory_StatusUnfilled");
        strs[3] = AppUtils.getLangString("App_TradeOrderHistory_StatusPartiallyFilled");
        strs[4] = AppUtils.getLangString("App_TradeOrderHistory_StatusFulfilled");

        spot = AppUtils.getLangString("App_BalanceSpot_Spot");
        margin = AppUtils.getLangString("App_0618_B0");
        executed_time = AppUtils.getLangString("App_TradeOrderHistory_ExecutedTime");
        order_price = AppUtils.getLangString("App_TradeOrderHistory_OrderPrice");
        market_price = AppUtils.getLangString("App_TradeLimitPrice_MarketPrice");//市价
        average_price = AppUtils.getLangString("App_TradeOrderHistory_AverageExecutedPrice");//成交均价
        amount_str = AppUtils.getLangString("App_0618_B11");
        order_amount = AppUtils.getLangString("App_TradeOrderHistory_OrderAmount");//下单数量
        executed_amount = AppUtils.getLangString("App_TradeOrderHistory_ExecutedAmount");//成交数量
        placed_time = AppUtils.getLangString("App_TradeOrderHistory_PlacedTime");

        kindFilter = new KindFilter();

        // requireContext throws if the fragment is not attached, so the adapter has to be built
        // after attachment.
        mBuyColor = AppUtils.getTradeColor(fragment.requireContext(), true, 1);
        mSellColor = AppUtils.getTradeColor(fragment.requireContext(), false, 1);
        mBuyColorBg = AppUtils.getTradeColor(fragment.requireContext(), true, 8);
        mSellColorBg = AppUtils.getTradeColor(fragment.requireContext(), false, 8);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(MyBaseViewHolder helper, TransactionData.DataBean.OrdersBean data) {
        String type = data.getType();
        // Any type string containing "buy" counts as a buy for the tag colors.
        boolean isBuy = type.contains("buy");

        // The executed amount is truncated to 8 decimals. Fee visibility and the bill request
        // below both depend on this string being exactly "0".
        String trade_num = AppUtils.truncateDecimal(data.getTrade_num(), 8);

        // The pair "BTC/USDT" gives pair[0] "BTC" for the executed-amount caption and pair[1]
        // "USDT" for the price, amount and fee captions. Fewer than two parts fall back to blanks.
        String[] pair = data.getTradepair().split("/");
        if (pair == null || pair.length < 2) {
            pair = new String[]{"", ""};
        }
        boolean marginTrade = data.isMargin();

        // An average price that does not parse above zero shows the dash placeholder.
        String averPriceStr = AppUtils.parseDouble(data.getAvg_price()) > 0.0 ? NumberFormatUtils.format(data.getAvg_price()) : "——";

        helper.setText(R.id.tv_tag, CommUtils.getOrderTypeText(type, marginTrade))
                .setTextColor(R.id.tv_tag, isBuy ? mBuyColor : mSellColor)
                .setBackgroundResource(R.id.tv_tag, isBuy ? mBuyColorBg : mSellColorBg)
                .setText(R.id.tv_pair, data.getTradepair())

                .setText(R.id.tv_average_price_str, AppUtils.formatText(average_price, pair[1]))
                .setText(R.id.tv_average, averPriceStr)

                .setText(R.id.tv_amount_str, AppUtils.formatText(amount_str, pair[1]))
                .setText(R.id.tv_amount, NumberFormatUtils.format(data.getTradeNum()))

                .setText(R.id.tv_tran_num_str, AppUtils.formatText(executed_amount, pair[0]))
                .setText(R.id.tv_tran_num, NumberFormatUtils.format(trade_num))

                .setText(R.id.tv_add_time, TimeUtils.formatSecondsDateTime(data.getTrade_time()))
                .setText(R.id.tv_status, strs[data.getStatus() + 2])
                .setGone(R.id.img_next, !trade_num.equals("0"))
                .setText(R.id.tv_type, "-" + (marginTrade ? margin : spot))

                .setText(R.id.tv_fee_str, AppUtils.formatLangString("App_0618_B12", pair[1]))
                .setGone(R.id.tv_fee, !trade_num.equals("0"))
                .setGone(R.id.tv_fee_str, !trade_num.equals("0"));

        //数量不为0时查询手续费
        if (!trade_num.equals("0")) {
            // Issues one network request per bound row with fills; a late result from an earlier
            // row is dropped by a recycled view.
            loadBillTotal(data.getOrders_id(), (TextView) helper.getView(R.id.tv_fee));
        }

    }

    /**
     * Sums fee minus coupon_fee over every bill entry and shows the total to 8 decimals; for
     * example, fees 0.5 and 0.2 with coupons 0.1 and 0 give 0.6. A failed response shows the dash
     * placeholder.
     */
    private static void bindBillTotal(TextView tv, BaseResponse r) throws Exception {
        if (!r.isSuccess()) {
            tv.setText("——");
            return;
        }
        BillData data = (BillData) r.getData();
        double feeSum = 0.0D;
        for (BillData.ListBean item : data.getList()) {
            feeSum += AppUtils.parseDouble(item.getFee()) - AppUtils.parseDouble(item.getCoupon_fee());
        }
        tv.setText(AppUtils.formatDouble(feeSum, 8));
    }

    @SuppressLint("CheckResult")
    public void loadBillTotal(String order_id, TextView feeTV) {
        // The tag is set before the visibility check. Even when no request is made, the view then
        // no longer matches an older request's id, so any late result for that id is discarded.
        feeTV.setTag(order_id);
        // No request is made while the fragment is detached or hidden, and the fee text keeps
        // whatever the view held before.
        if (fragment == null || !fragment.isVisible()) {
            return;
        }
        // bindToLifecycle ties the request to the fragment's lifecycle, so it stops along with the
        // fragment.
        ApiClient.getInstance().create(ApiService.class).getOrderBill(order_id)
                .compose(RxUtils.bindToLifecycle(fragment))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(r -> {
                            if (order_id.equals(feeTV.getTag())) {
                                bindBillTotal(feeTV, r);
                            }
                        },
                        e -> {
                            // Any request error shows the dash placeholder, again only when the
                            // row's tag still matches this order.
                            if (order_id.equals(feeTV.getTag())) {
                                feeTV.setText("——");
                            }
                        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Filtering is asynchronous: android.widget.Filter computes the result off the UI thread and
     * publishes it on the UI thread, so the list changes after this method returns.
     */
    public void filterByKind(String kind) {
        kindFilter.filter(kind);
    }

    class KindFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence kind) {
            FilterResults results = new FilterResults();
            //如果搜索框内容为空，就恢复原始数据
            if (!StringUtils.isEmpty(kind)) {
                //过滤出新数据
                // A new list on each run, so the shown list is never changed in place.
                ArrayList<TransactionData.DataBean.OrdersBean> filteredList = new ArrayList<>();

                for (TransactionData.DataBean.OrdersBean s : originalList) {
                    // Matching is exact and case-sensitive against each order's kind, so an order
                    // with a null kind never matches.
                    if (kind.equals(s.getKind())) {
                        filteredList.add(s);
                    }
                }
                results.values = filteredList;

            } else {
                //不做过滤  原始集合
                results.values = originalList;
            }
            return results;
        }

        /**
         * setNewInstance swaps in the result list. With an empty kind that list is originalList
         * itself, so later filters still read the full set.
         */
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults
                filterResults) {
            //把过滤后的值返回出来
            setNewInstance((ArrayList<TransactionData.DataBean.OrdersBean>) filterResults.values);
            notifyDataSetChanged();
        }
    }
}
