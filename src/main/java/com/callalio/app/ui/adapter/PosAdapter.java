/*
 * Binds position rows into the item_pos layout of a BaseQuickAdapter list. The constructor
 * resolves side colors, backgrounds and labels once, and convert reads them for every row together
 * with priceScale and amountScale. applyPairLimit changes those scales only for rows bound after
 * it runs, so it should be called before the data is shown or be followed by a rebind.
 */
package com.callalio.app.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.trade.PositionsBean;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;
import com.callalio.app.Utils.CommUtils;

public class PosAdapter extends BaseQuickAdapter<PositionsBean.DetailsBean, MyBaseViewHolder> {

    private int longColor;
    private int shortColor;
    private int longBackground;
    private int shortBackground;
    /**
     * Both scales default to 8 decimal places until applyPairLimit finds a limit for the pair.
     */
    private int priceScale = 8;
    private int amountScale = 8;
    private String longText;
    private String shortText;

    public PosAdapter(Context context, List<PositionsBean.DetailsBean> orders) {
        super(R.layout.item_pos, orders);
        // The boolean picks the long or short side. Judging by how convert applies them, 1 gives
        // the text color and 8 gives the background resource.
        this.longColor = AppUtils.getSideStyle(context, true, 1);
        this.shortColor = AppUtils.getSideStyle(context, false, 1);
        this.longBackground = AppUtils.getSideStyle(context, true, 8);
        this.shortBackground = AppUtils.getSideStyle(context, false, 8);
        this.longText = context.getString(R.string.Web_ExchangeMargin_Long);
        this.shortText = context.getString(R.string.Web_ExchangeMargin_Short);

        // Only these child views report clicks to the adapter's child click listener.
        addChildClickViewIds(R.id.tv_profit_str);
        addChildClickViewIds(R.id.tv_amount);
        addChildClickViewIds(R.id.iv_share);
        addChildClickViewIds(R.id.tv_profit_rate_str);
        addChildClickViewIds(R.id.tv_close);
        addChildClickViewIds(R.id.tv_quick_close);
        addChildClickViewIds(R.id.tv_tp_sl_close);
        addChildClickViewIds(R.id.tv_close_price_str_with_dash);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, PositionsBean.DetailsBean data) {
        if (data == null) {
            return;
        }
        // A liquidation price of zero or below means none applies. The price then shows "——", the
        // plain tv_close_price_str label is shown and the dashed one is hidden. With a positive
        // price it is the other way round.
        boolean isAgainstLiquidation = AppUtils.toDouble(data.getBurnt_price()) <= 0;
        // Any side other than "go_long" is drawn as short.
        helper
                .setText(R.id.tv_name, CommUtils.reversePairSlash(data.getTrade_pair()))
                .setText(R.id.tv_name_sub, "-" + AppUtils.getLocalizedString("App_BalanceSpot_Spot"))
                .setText(R.id.tv_side, data.getSide().equals("go_long") ? longText : shortText)
                .setTextColor(R.id.tv_side, data.getSide().equals("go_long") ? longColor : shortColor)
                .setBackgroundResource(R.id.tv_side, data.getSide().equals("go_long") ? longBackground : shortBackground)
                .setText(R.id.tv_amount, NumberFormatUtils.format(data.getAmount(), amountScale))
                .setText(R.id.tv_price, NumberFormatUtils.format(data.getCost_price_str(), priceScale))
                .setText(R.id.tv_close_price, isAgainstLiquidation ? "——" : NumberFormatUtils.format(data.getBurnt_price(), priceScale))
                .setText(R.id.tv_profit, NumberFormatUtils.format(data.getUnrealized_profit_str(), priceScale))
                .setGone(R.id.tv_close_price_str, !isAgainstLiquidation)
                .setGone(R.id.tv_close_price_str_with_dash, isAgainstLiquidation)
                .setText(R.id.tv_profit_rate, data.getUnrealized_rate() + "%");
    }

    /**
     * If no limit is stored for the pair, the previous scales stay, including scales left over
     * from an earlier pair.
     */
    public void applyPairLimit(String trade_pair) {
        PairLimitEntity limit = AppUtils.getPairLimit(trade_pair);
        if (limit != null) {
            this.priceScale = limit.getPricePrecision();
            this.amountScale = limit.getAmountPrecision();
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Gives callers the amount precision currently used for tv_amount.
     */
    public int getAmountScale() {
        return amountScale;
    }
}
