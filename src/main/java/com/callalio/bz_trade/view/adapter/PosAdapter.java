/*
 * Binds open margin positions: each row shows the pair, long or short side, amount, cost price,
 * liquidation price, and unrealized profit and rate, formatted with the price and amount scales.
 * The scales start at 8, and applyPairLimit replaces them from the pair's limit record, so it
 * should run before rows are bound. Several row views are registered for child clicks so the
 * hosting screen can act on close, share and the label taps.
 */
package com.callalio.bz_trade.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.PositionsBean;

import app.resource.LangManager;

import java.util.List;

public class PosAdapter extends BaseQuickAdapter<PositionsBean.DetailsBean, MyBaseViewHolder> {
    /**
     * Used in convert for every price and amount; these values last until applyPairLimit finds a
     * limit record.
     */
    private int priceScale = 8;
    private int amountScale = 8;
    private final int longTextColor;
    private final int shortTextColor;

    private final int longBackground;
    private final int shortBackground;

    private final String longText;
    private final String shortText;

    public PosAdapter(Context activity, List<PositionsBean.DetailsBean> list) {
        super(R.layout.item_pos, list);
        longTextColor = CommUtils.getPriceColor(activity, true, 1);
        shortTextColor = CommUtils.getPriceColor(activity, false, 1);

        longBackground = CommUtils.getPriceColor(activity, true, 8);
        shortBackground = CommUtils.getPriceColor(activity, false, 8);

        longText = activity.getString(R.string.Web_ExchangeMargin_Long);
        shortText = activity.getString(R.string.Web_ExchangeMargin_Short);
        // Only these view ids raise the base adapter's child-click callback; a new clickable view
        // in item_pos needs its id added here.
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
    protected void convert(MyBaseViewHolder baseViewHolder, PositionsBean.DetailsBean item) {
        if (item == null) {
            return;
        }
        // A liquidation price that parses to zero or less is shown as "——" and swaps which of the
        // two liquidation-price labels is visible.
        boolean hidePrice = DigitalAmountFormatter.parseDecimal(item.getBurnt_price()) <= 0;
        // Side "go_long" gets the long text, color and background; any other side value is treated
        // as short.
        baseViewHolder.setText(R.id.tv_name, CommUtils.reversePairSlash(item.getTrade_pair()))//交易对名称
                .setText(R.id.tv_name_sub, "-" + LangManager.getString2(R.string.App_BalanceSpot_Spot))//子标题
                .setText(R.id.tv_side, item.getSide().equals("go_long") ? longText : shortText)
                .setTextColor(R.id.tv_side, item.getSide().equals("go_long") ? longTextColor : shortTextColor)//设置文本颜色，区分多空
                .setBackgroundResource(R.id.tv_side, item.getSide().equals("go_long") ? longBackground : shortBackground)//设置背景，区分多空
                .setText(R.id.tv_amount, NumberFormatUtils.formatAmountWithScale(item.getAmount(), amountScale))//持仓数量
                .setText(R.id.tv_price, NumberFormatUtils.formatAmountWithScale(item.getCost_price_str(), priceScale))//开仓价格
                .setText(R.id.tv_close_price, hidePrice ? "——" : NumberFormatUtils.formatAmountWithScale(item.getBurnt_price(), priceScale))//强平价格
                .setText(R.id.tv_profit, NumberFormatUtils.formatAmountWithScale(item.getUnrealized_profit_str(), priceScale))//总浮动收益
                .setGone(R.id.tv_close_price_str, !hidePrice)
                .setGone(R.id.tv_close_price_str_with_dash, hidePrice)
                .setText(R.id.tv_profit_rate, item.getUnrealized_rate() + "%");//收益率
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public int getAmountScale() {
        return amountScale;
    }

    public void applyPairLimit(String symbol) {
        PairLimitEntity pairLimit = CommUtils.getPairLimit(symbol);
        // With no limit record for the symbol the previous scales stay, which are 8 unless an
        // earlier call changed them; rows already bound keep their old formatting until redrawn.
        if (pairLimit != null) {
            priceScale = pairLimit.getPricePrecision();
            amountScale = pairLimit.getAmountPrecision();
        }
    }
}
