/*
 * Binds position rows with the pair, side, amount, cost price, liquidation price, unrealized
 * profit and profit rate. filterBySide runs an Android Filter over the list given at construction.
 * It swaps the matching entries into the adapter, or puts the full list back when the side is
 * empty. Five views are registered as child click views so their taps reach the adapter's
 * listener. Price colors and the question icon are loaded on the first bind.
 */
package com.callalio.app.ui.adapter.user;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.Filter;

import androidx.annotation.NonNull;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.PositionsBean;

import java.util.ArrayList;

import util.StringUtils;

/**
 * 仓位adapter
 */
public class HoldAdapter extends BaseQuickAdapter<PositionsBean.DetailsBean, MyBaseViewHolder> {
    private String profitLabel;
    private String holdNumLabel;
    private String holdPriceLabel;
    private String closePriceLabel;
    private String profitRateLabel;
    private String marginRateLabel;
    public Drawable questionIcon;
    private String longLabel;
    private String shortLabel;
    private String goLabel;
    private String closeLabel;
    private int upColor;
    private int downColor;
    public String pairName;
    private String priceLabel;
    private String latestPriceLabel;
    /**
     * Builds the displayed list from items on each filterBySide call.
     */
    private final HoldAdapter.SideFilter sideFilter;//filter
    /**
     *  原始数据和临时数据
     */
    private ArrayList<PositionsBean.DetailsBean> items;

    public HoldAdapter(ArrayList<PositionsBean.DetailsBean> data, String pairName) {
        super(R.layout.item_hold, data);
        // items keeps the constructor's list, and the filter always reads from it. Filtering twice
        // in a row therefore works on the full set, not on the previous result.
        items = data;
        this.pairName = pairName;

        profitRateLabel = LangManager.getString2(R.string.Web_ExchangeMargin_PLA);
        profitLabel = LangManager.getString2(R.string.Web_ExchangeMargin_PL);
        holdPriceLabel = LangManager.getString2(R.string.App_0618_B4);
        marginRateLabel = LangManager.getString2(R.string.Web_MarginBalance_MarginRate);
        holdNumLabel = LangManager.getString2(R.string.App_DftRewardsMyLock_Number);
        closePriceLabel = LangManager.getString2(R.string.Web_ExchangeMargin_LIQPrice);

        longLabel = LangManager.getString2(R.string.App_ExchangeMargin_Long);
        shortLabel = LangManager.getString2(R.string.App_ExchangeMargin_Short);
        goLabel = LangManager.getString2(R.string.App_ExchangeMargin_Deal);
        closeLabel = LangManager.getString2(R.string.App_0618_B6);
        priceLabel = LangManager.getString2(R.string.App_0417_B0);
        latestPriceLabel = LangManager.getCrowdinString("最新价格");
        sideFilter = new HoldAdapter.SideFilter();
        // Registers five views whose taps go to the child click listener instead of the whole row.
        addChildClickViewIds(R.id.tv_go);
        addChildClickViewIds(R.id.tv_close);
        addChildClickViewIds(R.id.tv_profit);
        addChildClickViewIds(R.id.tv_close_price);
        addChildClickViewIds(R.id.tv_profit_rate);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, PositionsBean.DetailsBean item) {
        // Zero means not yet resolved. Both colors come from CommUtils.getPriceColor, with true
        // for up and false for down.
        if (0 == upColor) {
            upColor = CommUtils.getPriceColor(getContext(), true, 1);
            downColor = CommUtils.getPriceColor(getContext(), false, 1);
        }
        if (null == questionIcon) {
            questionIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_question);
        }
        String unrealized_profit = item.getUnrealized_profit_str();
        String close = item.getBurnt_price(item.getPrice_precision());

        // The liquidation price shows as "——" when it parses to zero or below, such as "0" or
        // "-1".
        String tv_close_price_v = DigitalAmountFormatter.parseDecimal(close) > 0 ? close : "——";
        // The side text is the long label only when getSide() is exactly "go_long"; any other
        // value shows the short label.
        holder
                .setText(R.id.tv_side, CommUtils.reversePairSlash(item.getTrade_pair()))
                .setText(R.id.tv_side_v, item.getSide().equals("go_long") ? longLabel : shortLabel)
                .setText(R.id.tv_hold_num, holdNumLabel)
                .setText(R.id.tv_hold_num_v, item.getAmount(item.getAmount_precision()))
                .setText(R.id.tv_hold_price, holdPriceLabel)
                .setText(R.id.tv_hold_price_v, item.getCost_price(item.getPrice_precision()))
                .setText(R.id.tv_close_price, closePriceLabel)
                .setText(R.id.tv_close_price_v, tv_close_price_v)
                .setText(R.id.tv_profit, profitLabel)
                .setText(R.id.tv_profit_v, item.getUnrealized_profit(item.getPrice_precision()))
                .setText(R.id.tv_profit_rate, profitRateLabel)
                .setText(R.id.tv_profit_rate_v, item.getUnrealized_rate() + "%")
                .setText(R.id.tv_go, goLabel)
                .setText(R.id.tv_close, closeLabel)
        ;

    }

    /**
     * 按方向过滤
     *
     * @param cs 方向，为空时显示全部
     */
    public void filterBySide(String cs) {
        // Filter.filter runs performFiltering off the main thread and publishResults on it, so the
        // list changes after this call returns.
        sideFilter.filter(cs);
    }

    class SideFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A non-empty constraint keeps the entries whose getSide() equals it. The check uses
            // the constraint's own equals, so a String "go_long" matches a side with the same
            // text.
            if (!StringUtils.isEmpty(constraint)) {
                // Each pass fills a new list, so the shown list is left untouched.
                ArrayList<PositionsBean.DetailsBean> cacheItems = new ArrayList<>();
                for (PositionsBean.DetailsBean bean : items) {
                    if (constraint.equals(bean.getSide())) {
                        cacheItems.add(bean);
                    }
                }
                results.values = cacheItems;
            } else {// 没有过滤的内容，还原数据
                results.values = items;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the adapter's list with the result. For an empty constraint, that result is
            // the original items list itself.
            setNewInstance((ArrayList<PositionsBean.DetailsBean>) results.values);
            notifyDataSetChanged();
        }
    }
}
