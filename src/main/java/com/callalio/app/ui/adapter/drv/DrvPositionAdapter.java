/*
 * Fills one row per open derivatives position with the instrument name, direction and leverage,
 * profit or loss, the key prices and margins, and the action buttons. Profit or loss is computed
 * by AppUtils.getProfitLoss from the whole bean. That text is parsed once to pick a color and
 * formatted again for display. The reverse button's look depends on a different field, eveningUp.
 * Four child views get click listeners so the adapter's child-click handler can respond to them.
 */
package com.callalio.app.ui.adapter.drv;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.drv.DrvPositionBean;

import app.resource.LangManager;

/**
 * 持仓页面
 */
public class DrvPositionAdapter extends BaseQuickAdapter<DrvPositionBean, BaseViewHolder>{

    private String pnlPrefix;

    private String openPriceLabel;

    private String holdAmountLabel;

    private String costLabel;

    private String lastPriceLabel;

    private String eveningUpLabel;

    private String useMarginLabel;

    private String forceCloseLabel;

    private String leverageLabel;

    private String maintenanceLabel;

    private String actionLabel;

    private String closeButtonText;

    private String reverseButtonText;

    /**
     * Resolved through LangManager once per adapter and used to replace PERP in instrument IDs.
     */
    private String swapSuffix = LangManager.getString2(R.string.App_1028_B0);

    private int upColor;
    private int downColor;
    private int profitColor;
    private int lossColor;

    @Override
    protected void convert(BaseViewHolder helper, DrvPositionBean item) {
        // Only a parsed value strictly above zero counts as profit. Zero takes downColor, just as
        // a loss does.
        double pnlValue = AppUtils.parseDouble(AppUtils.getProfitLoss(item));
        boolean isProfit = pnlValue > 0;
        int pnlColor = isProfit ? upColor : downColor;
        String currency = item.getClearCurrency();
        // Because the reverse button follows eveningUp rather than the total profit or loss, the
        // button and the profit figure can show opposite colors.
        boolean isFloatingProfit = AppUtils.parseDouble(item.getEveningUp()) > 0;

        // PERP is replaced before every character 3 is removed. For example, ETH3-PERP becomes
        // ETH- followed by the suffix. A direction of "2" takes upColor and any other value
        // downColor. Currency strings are appended straight after the amounts, with no space.
        helper.setText(2131363850, item.getInstrumentId().replace("PERP", swapSuffix).replace("3", ""))
             .setText(2131364015, item.getPosiDirectionName() + " " + item.getLever() + "X")
             .setTextColor(2131364015, item.getPosiDirection().equals("2") ? upColor : downColor)
             .setText(2131363945, pnlPrefix + " " + AppUtils.formatAmount(AppUtils.getProfitLoss(item)))
             .setTextColor(2131363945, pnlColor)
             .setText(2131363874, openPriceLabel)
             .setText(2131363875, item.getCostWithSymbol())
             .setText(2131363722, holdAmountLabel)
             .setText(2131363723, item.getHoldAmount())
             .setText(2131363918, costLabel)
             .setText(2131363930, item.getAccountgl() + currency)
             .setText(2131363798, lastPriceLabel)
             .setText(2131363799, item.getLastPriceWithSymbol())
             .setText(2131363566, eveningUpLabel)
             .setText(2131363567, item.getEveningUp())
             .setText(2131363871, useMarginLabel)
             .setText(2131363872, item.getUseMargin() + currency)
             .setText(2131363568, forceCloseLabel)
             .setText(2131363569, item.getForceClosePriceWithSymbol())
             .setText(2131363804, leverageLabel)
             .setText(2131363805, item.getLever() + "X")
             .setText(2131363792, maintenanceLabel)
             .setText(2131363793, item.getMaintenanceMargin() + currency)
             .setText(2131363922, actionLabel)
             .setText(2131363815, closeButtonText)
             .setText(2131363565, reverseButtonText)
             .setTextColor(2131363565, isFloatingProfit ? profitColor : lossColor)
             .setBackgroundRes(2131363565, isFloatingProfit ? 2131230881 : 2131231063)
             .addOnClickListener(2131363815)
             .addOnClickListener(2131363565)
             .addOnClickListener(2131363922)
             .addOnClickListener(2131362627);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    protected DrvPositionAdapter() {
        super(0);
    }
}
