/*
 * Shows the detail card of one copy-trading order passed in the arguments under bundle_value.
 * initData keeps that order both locally and on the view model, and lets the view model bind
 * position data from the same bundle. initViewObservable then fills the binding's text views with
 * labels, formatted prices, amounts, fees, profits, times and a status text, and colours the
 * direction label by buy or sell. Clicking the order-id label or its value copies the order id.
 * The order-type row opens an info dialog only for orders that support it.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ContractInfoBaseBinding;
import app.dialog.InfoDialog;
import app.market.ForceCloseViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.ft.sdk.FTAutoTrack;

import contract.calc.ContractCalc;

import me.goldze.mvvmhabit.base.BaseFragment;
import com.callalio.app.Utils.DateUtils;

public class CopyEntrustFragment extends BaseFragment<ContractInfoBaseBinding, ForceCloseViewModel> {

    private OrderListData.ListBean orderItem;
    /**
     * Status texts are indexed by the order's status value, and slots 0 and 1 hold the same
     * string. The status must therefore be 0–5.
     */
    private String[] statusStr = new String[6];
    /**
     * The text colours and background values come from CommUtils.getPriceColor, chosen by order
     * direction, and are filled in initViewObservable.
     */
    private int buyTextColor;
    private int buyBackground;
    private int sellTextColor;
    private int sellBackground;


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_copy_entrust;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The caller must put an OrderListData.ListBean under bundle_value. initViewObservable
        // reads orderItem with no null check, so the order has to be present before it runs.
        orderItem = (OrderListData.ListBean) bundle.getSerializable("bundle_value");
        viewModel.selectedOrder = orderItem;
        viewModel.bindPosition(getContext(), bundle);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        buyTextColor = CommUtils.getPriceColor(getContext(), false, 1);
        sellTextColor = CommUtils.getPriceColor(getContext(), true, 1);
        buyBackground = CommUtils.getPriceColor(getContext(), false, 8);
        sellBackground = CommUtils.getPriceColor(getContext(), true, 8);
        // The saved quantity type decides both the unit shown in tvFirst and how the closed volume
        // is expressed in tvSecond.
        OrderTypeDialog.OrderType orderQuantityType = ContractCalc.getSavedOrderQuantityType(false);
        statusStr[0] = getString(R.string.Web_CopyTrading_0825_A169);
        statusStr[1] = getString(R.string.Web_CopyTrading_0825_A169);
        statusStr[2] = getString(R.string.Web_CopyTrading_0825_A170);
        statusStr[3] = getString(R.string.Web_CopyTrading_1225_A5);
        statusStr[4] = getString(R.string.Web_CopyTrading_1225_A2);
        statusStr[5] = getString(R.string.Web_CopyTrading_1225_A3);
        String instrumentTitle = orderItem.getInstrument_name() + getString(R.string.App_1028_B0);
        String closeShortLabel = getString(R.string.App_0730_B7);
        String closeLongLabel = getString(R.string.App_0730_B5);
        String timeLabel = getString(R.string.Web_Public_History13);
        String orderIdLabel = getString(R.string.Web_CopyTrading_0825_A77);
        String orderTypeLabel = getString(R.string.Web_CopyTrading_0825_A50);
        String closeLabel = getString(R.string.Web_0911_B12);
        String openFeeLabel = getString(R.string.Web_CopyTrading_0825_A55);
        String closeFeeLabel = getString(R.string.Web_CopyTrading_0825_A54);
        String amountLabel = getString(R.string.Web_0911_B13);
        String detailsLabel = getString(R.string.App_0507_B5);
        String copyTradeText = getString(R.string.Web_CopyTrading_0825_A74);

        binding.tvSeventh.setText(instrumentTitle);
        //单据类型设置全仓和逐仓
        binding.tvSixth.setText(getString(orderItem.isCross() ? R.string.App_1022_D1 : R.string.App_1022_D2));
        //买入开多、卖出开空
        binding.tvEighteenth.setText(orderItem.isBuy() ? closeLongLabel : closeShortLabel);
        binding.tvEighteenth.setTextColor(orderItem.isBuy() ? buyTextColor : sellTextColor);
        // The background values are passed to setBackgroundResource, so they are used as resource
        // ids, unlike the text colours.
        binding.tvEighteenth.setBackgroundResource(orderItem.isBuy() ? buyBackground : sellBackground);
        // The leverage is shown with an X suffix; for example, 10 becomes "10X".
        binding.tvFifth.setText(orderItem.getLeverage() + "X");

        binding.dashText.setText(orderTypeLabel);
        //开仓均价
        binding.tvTwentyFourth.setText(CurrencyFormatter.formatPrice(orderItem.getOpen_price(), orderItem.getPriceDecimalsValue()));

        binding.tvSixteenth.setText(closeLabel);
        //平仓均价
        binding.tvSeventeenth.setText(CurrencyFormatter.formatPrice(orderItem.getClosePrice(), orderItem.getPriceDecimalsValue()));

        binding.tvFirst.setText(amountLabel + "(" + ContractCalc.getOrderListUnit(orderItem, orderQuantityType) + ")");
        // The closed volume becomes a String by concatenation with "" before ContractCalc formats
        // it for the chosen quantity type.
        binding.tvSecond.setText(ContractCalc.getOrderListAmount(orderItem, orderQuantityType, orderItem.getClose_volume_traded() + ""));

        //盈亏
        binding.tvTenth.setText(detailsLabel);
        // Both profit figures are formatted to 4 decimals, while the open and close fees below are
        // shown as received.
        binding.tvEleventh.setText(NumberUtils.formatDecimal(orderItem.getClose_pnl(), 4));
        binding.tvEighth.setText(copyTradeText);
        binding.tvNinth.setText(NumberUtils.formatDecimal(orderItem.getProfit(), 4));

        binding.tvThird.setText(closeFeeLabel);
        binding.tvFourth.setText(orderItem.getClose_fee());
        binding.tvTwelfth.setText(openFeeLabel);
        binding.tvThirteenth.setText(orderItem.getOpen_fee());

        binding.tvTwentySecond.setText(DateUtils.formatTime(orderItem.getOpen_time()));
        binding.tvTwentyFirst.setText(timeLabel);
        // The status is parsed to an int and used directly as the array index. A value outside 0–5
        // throws ArrayIndexOutOfBoundsException.
        binding.tvNineteenth.setText(statusStr[NumberUtils.toInt(orderItem.getStatus())]);
        binding.tvTwentieth.setText(DateUtils.formatTime(orderItem.getClose_time()));

        binding.tvFourteenth.setText(orderIdLabel);
        binding.tvFifteenth.setText(orderItem.getOrderShowId());

        // Both the label and the value copy getOrder_id, not the getOrderShowId text shown in
        // tvFifteenth. Each click is also reported to FTAutoTrack.
        binding.tvFourteenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                CommUtils.copyToClipboard(orderItem.getOrder_id());
            }
        });
        binding.tvFifteenth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                CommUtils.copyToClipboard(orderItem.getOrder_id());
            }
        });

        // The dashed style appears exactly when isSupportByPos is true, which is the same
        // condition the click handler checks before opening the dialog.
        binding.dashText.setDash(orderItem.isSupportByPos());
        binding.layoutThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                if (orderItem.isSupportByPos()) {
                    // The dialog has an empty title and a confirm button. Its message embeds the
                    // real open price, formatted to the order's price decimals.
                    InfoDialog dialog = DialogUtils.buildInfoDialog(getContext(), "", getString(R.string.App_Common_Confirm));
                    String msg = getString(R.string.App_0620_E1, NumberUtils.formatDecimal(orderItem.getRealOpenPrice(), orderItem.getPriceDecimalsValue()));
                    // The string resource holds a literal backslash followed by n, and replace
                    // turns it into a real line break.
                    msg = msg.replace("\\n", "\n");
                    dialog.setContent(msg);
                    dialog.show();
                }
            }
        });
    }
}
