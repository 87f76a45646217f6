/*
 * Binds copy-trading order history rows into item_copy_his. The constructor resolves the colors,
 * icons and localized labels once, stores them in fields and small arrays, and registers the
 * clickable child views, which depend on followMode. convert then fills one row from a ListBean:
 * price decimals come from the row itself, and contract info from PositionUtils sets the amount
 * unit and volume. followMode also decides which of the net and follow views are visible.
 */
package com.callalio.app.ui.adapter.copy;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.widget.customer.DashTextView;

import java.util.List;

public class CopyHisAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {

	/**
	 * Fixed for the adapter's life. It picks tv_name or dtv_net as the clickable view and, in
	 * convert, toggles ll_follow, tv_net and dtv_net.
	 */
	private boolean followMode;

	/**
	 * The sell* fields take the side style for true and the buy* fields the style for false;
	 * convert uses the buy* values when the row isBuy.
	 */
	private int sellColor;
	private int buyColor;
	private int sellBackground;
	private int buyBackground;
	private int lineColor;
	private int upColor;
	private final int maxItems = 4;
	private int[] attrColors = new int[3];
	/**
	 * Filled in the constructor from the bg_green, text_orange and up_red theme attributes, in
	 * that order.
	 */
	private int[] statusColors = new int[3];
	private String[] tradeTypeLabels = new String[3];
	/**
	 * Indexed directly by the row's status read as an integer, so status must be 0 to 5. Indices 0
	 * and 1 map to the same text.
	 */
	private String[] statusLabels = new String[6];
	/**
	 * Entries 0 and 1 hold the same string.
	 */
	private String[] reasonLabels = new String[4];
	private String profitLabel;
	private String marketPriceLabel;
	private String feeLabel;
	private String positionTypeText;
	private String lastPriceLabel;
	private String sizeLabel;
	private String volumeLabel;
	private String leverageLabel;
	private String orderTypeText;
	private String priceLabel;
	private String openFeeLabel;
	private String closeFeeLabel;
	private String nameSuffix;
	private String sellText;
	private String buyText;
	private String netText;
	private String timeLabel;
	private String orderLabel;
	private String stopLabel;
	private String averageLabel;
	private String amountLabel;
	private String pnlLabel;
	private String cancelText;
	private String netLabel;
	private String ratioLabel;
	private String executedAmountLabel;
	private String marginRateLabel;
	private String crossModeText;
	private String isolatedModeText;
	private String perpetualLabel;
	/**
	 * Five entries built in the constructor. The first two are the same string, and the last is
	 * looked up by AppConstants.TYPE_LABEL_KEY.
	 */
	private String[] typeLabels;
	private int switchOffIcon;
	private int switchOnIcon;

	/**
	 * Every label is read once here from the context, so a language change shows only in adapters
	 * created afterwards.
	 */
	public CopyHisAdapter(Context context, List<OrderListData.ListBean> orders, boolean followMode) {
		super(R.layout.item_copy_his, orders);
		this.followMode = followMode;
		this.sellColor = AppUtils.getSideStyle(context, true, 1);
		this.buyColor = AppUtils.getSideStyle(context, false, 1);
		this.sellBackground = AppUtils.getSideStyle(context, true, 8);
		this.buyBackground = AppUtils.getSideStyle(context, false, 8);
		// Theme attribute colors are resolved against the passed context, so they follow that
		// context's theme.
		this.lineColor = AppUtils.getAttrColor(context, R.attr.line_1);
		this.upColor = AppUtils.getAttrColor(context, R.attr.up_red);
		statusColors[0] = AppUtils.getAttrColor(context, R.attr.bg_green);
		statusColors[1] = AppUtils.getAttrColor(context, R.attr.text_orange);
		statusColors[2] = AppUtils.getAttrColor(context, R.attr.up_red);
		tradeTypeLabels[0] = context.getString(R.string.Web_0115_C8);
		tradeTypeLabels[1] = context.getString(R.string.Web_0115_C7);
		tradeTypeLabels[2] = context.getString(R.string.Web_0115_C6);
		this.profitLabel = context.getString(R.string.App_1202_A2);
		this.marketPriceLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
		this.feeLabel = context.getString(R.string.App_0716_B25);
		this.positionTypeText = context.getString(R.string.App_0814_B127);
		this.lastPriceLabel = context.getString(R.string.App_0814_B92);
		this.sizeLabel = context.getString(R.string.App_0817_B6);
		this.volumeLabel = context.getString(R.string.App_0817_B1);
		this.leverageLabel = context.getString(R.string.App_0730_B3);
		this.orderTypeText = context.getString(R.string.Web_CopyTrading_0825_A50);
		this.priceLabel = context.getString(R.string.Web_0911_B12);
		this.openFeeLabel = context.getString(R.string.Web_CopyTrading_0825_A55);
		this.closeFeeLabel = context.getString(R.string.Web_CopyTrading_0825_A54);
		this.nameSuffix = context.getString(R.string.App_1028_B0);
		this.sellText = context.getString(R.string.App_0730_B7);
		this.buyText = context.getString(R.string.App_0730_B5);
		this.netText = context.getString(R.string.Web_CopyTrading_0825_A74);
		this.timeLabel = context.getString(R.string.Web_Public_History13);
		this.orderLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
		this.stopLabel = context.getString(R.string.App_1216_B14);
		this.averageLabel = context.getString(R.string.App_1202_A4);
		this.amountLabel = context.getString(R.string.Web_0911_B13);
		this.pnlLabel = context.getString(R.string.App_0507_B5);
		this.cancelText = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
		this.netLabel = context.getString(R.string.Web_CopyTrading_0825_A74);
		// Two localized strings are joined with "/" into one label.
		this.ratioLabel = context.getString(R.string.App_1216_B24) + "/" + context.getString(R.string.App_0730_B16);
		reasonLabels[0] = context.getString(R.string.App_0730_B11);
		reasonLabels[1] = context.getString(R.string.App_0730_B11);
		reasonLabels[2] = context.getString(R.string.App_0730_B10);
		reasonLabels[3] = context.getString(R.string.Web_0115_C11);
		this.executedAmountLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
		this.marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
		this.crossModeText = context.getString(R.string.App_1022_D1);
		this.isolatedModeText = context.getString(R.string.App_1022_D2);
		this.perpetualLabel = context.getString(R.string.future_1226_C1);
		this.typeLabels = new String[] {context.getString(R.string.future_1226_C8), context.getString(R.string.future_1226_C8), context.getString(R.string.future_1226_C9), context.getString(R.string.future_1226_C10), AppUtils.getLocalizedString(AppConstants.TYPE_LABEL_KEY)};
		statusLabels[0] = context.getString(R.string.Web_CopyTrading_0825_A169);
		statusLabels[1] = context.getString(R.string.Web_CopyTrading_0825_A169);
		statusLabels[2] = context.getString(R.string.Web_CopyTrading_0825_A170);
		statusLabels[3] = context.getString(R.string.Web_CopyTrading_1225_A5);
		statusLabels[4] = context.getString(R.string.Web_CopyTrading_1225_A2);
		statusLabels[5] = context.getString(R.string.Web_CopyTrading_1225_A3);
		// Drawable resource ids are stored here, not loaded drawables.
		this.switchOffIcon = R.drawable.icon_p_switch_n;
		this.switchOnIcon = R.drawable.icon_p_switch_s;

		addChildClickViewIds(R.id.tv_ico_share);
		addChildClickViewIds(R.id.tv_order);
		addChildClickViewIds(R.id.tv_order_v);
		addChildClickViewIds(R.id.iv_ques);
		// tv_name is clickable only outside follow mode and dtv_net only inside it; the other ids
		// are registered in both modes.
		if (!followMode)
			addChildClickViewIds(R.id.tv_name);
		else addChildClickViewIds(R.id.dtv_net);
		addChildClickViewIds(R.id.ll_open);
	}

	@Override
	protected void convert(MyBaseViewHolder helper, OrderListData.ListBean data) {
		if (null == data) {
			return;
		}
		// Fetched once per row and passed to both getUnit and formatVolume, so the unit in the
		// amount label matches the formatted volume.
		OrderTypeDialog.OrderType contractInfo = PositionUtils.getContractInfo(false);
		String title = data.getInstrument_name() + nameSuffix;
		data.isLimit();
		// isPos picks the position or order text for tv_type, and after the chain it also switches
		// on the dash of that DashTextView.
		boolean isPos = data.isSupportByPos();
		// Open and close prices use the row's own price decimals, PnL and net profit use 4
		// decimals, and both fee strings are shown as received. iv_ques is hidden for forced rows
		// and img_next for rows with trades. In follow mode ll_follow and dtv_net are hidden and
		// tv_net is shown, and the reverse applies outside it. For example, status "2" selects
		// statusLabels[2].
		helper.setText(R.id.tv_name, title)
			  .setText(R.id.tv_model, data.isCross() ? crossModeText : isolatedModeText)
			  .setText(R.id.tv_side, data.isBuy() ? buyText : sellText)
			  .setTextColor(R.id.tv_side, data.isBuy() ? buyColor : sellColor)
			  .setBackgroundResource(R.id.tv_side, data.isBuy() ? buyBackground : sellBackground)
			  .setText(R.id.tv_lever, data.getLeverage() + "X")
			  .setText(R.id.tv_type, isPos ? positionTypeText : orderTypeText)
			  .setText(R.id.tv_type_v, NumberFormatUtils.format(data.getOpen_price(), data.getPriceDecimalsValue()))
			  .setText(R.id.tv_price, priceLabel)
			  .setText(R.id.tv_price_v, NumberFormatUtils.format(data.getClosePrice(), data.getPriceDecimalsValue()))
			  .setText(R.id.tv_amount, amountLabel + "(" + PositionUtils.getUnit(data, contractInfo) + ")")
			  .setText(R.id.tv_amount_v, PositionUtils.formatVolume(data, contractInfo, data.getClose_volume_traded() + ""))
			  .setText(R.id.tv_num, pnlLabel)
			  .setText(R.id.tv_num_v, AppUtils.formatDecimal(data.getClose_pnl(), 4))
			  .setText(R.id.tv_net, netLabel)
			  .setGone(R.id.iv_ques, data.isForce())
			  .setText(R.id.tv_net_v, AppUtils.formatDecimal(data.getProfit(), 4))
			  .setText(R.id.tv_close_fee, closeFeeLabel)
			  .setText(R.id.tv_close_fee_v, data.getClose_fee())
			  .setText(R.id.tv_open_fee, openFeeLabel)
			  .setText(R.id.tv_open_fee_v, data.getOpen_fee())
			  .setText(R.id.tv_time_v, TimeUtils.formatSecondsDateTime(data.getOpen_time()))
			  .setText(R.id.tv_time, timeLabel)
			  .setText(R.id.tv_status, statusLabels[AppUtils.toInt(data.getStatus())])
			  .setGone(R.id.img_next, data.hasTrade())
			  .setText(R.id.tv_status_time, TimeUtils.formatSecondsDateTime(data.getClose_time()))
			  .setText(R.id.tv_order, orderLabel)
			  .setText(R.id.tv_order_v, data.getOrderShowId())
			  .setText(R.id.tv_nike, data.getExpert_name())
			  .setGone(R.id.ll_follow, followMode)
			  .setGone(R.id.tv_net, !followMode)
			  .setGone(R.id.dtv_net, followMode)
		;
		((DashTextView) helper.findView(R.id.tv_type)).setDash(data.isSupportByPos());
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}
}
