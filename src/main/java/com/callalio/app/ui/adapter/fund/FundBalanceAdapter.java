/*
 * Binds held fund assets to rows of item_fund_balance. Each row shows the currency mark, fund
 * name, localized status, cost and profit labels, four amounts and the currency logo. When
 * balanceVisible is false, the four amounts are replaced by "******". Profit colors are resolved
 * from the theme on the first bind.
 */
package com.callalio.app.ui.adapter.fund;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.resource.LangManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class FundBalanceAdapter extends BaseQuickAdapter<HoldAssetData.AssetListBean, MyBaseViewHolder> {

    /**
     * Slots 0 to 7 hold status texts; slots 8 and 9 stay null.
     */
    private String[] statusTexts = new String[10];

    private boolean balanceVisible;
    private String holdText;
    private String amountLabel;
    private String profitLabel;

    private int orangeColor;
    private int titleColor;
    private int normalColor;




    /**
     * balanceVisible sets the initial masking; it can be changed later through setBalanceVisible.
     */
    public FundBalanceAdapter(ArrayList<HoldAssetData.AssetListBean> data, boolean balanceVisible) {
        super(R.layout.item_fund_balance, data);
        this.balanceVisible = balanceVisible;
        holdText = LangManager.getString2(R.string.App_0113_B57);
        amountLabel = LangManager.getString2(R.string.App_0113_B58);
        profitLabel = LangManager.getString2(R.string.Web_0713_B8);

        statusTexts[7] = LangManager.getString2(R.string.App_0106_B6);
        statusTexts[0] = LangManager.getString2(R.string.App_0106_B8);
        statusTexts[1] = LangManager.getString2(R.string.App_0106_B9);
        statusTexts[2] = LangManager.getString2(R.string.App_0106_B10);
        statusTexts[3] = LangManager.getString2(R.string.App_0106_B14);
        statusTexts[4] = LangManager.getString2(R.string.App_0106_B15);
        statusTexts[5] = LangManager.getString2(R.string.App_0106_B16);
        statusTexts[6] = LangManager.getString2(R.string.App_0106_B17);

    }


    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, HoldAssetData.AssetListBean bean) {
        // 0 marks the colors as unresolved; they are read through getContext() on the first bind,
        // once the adapter is attached.
        if (orangeColor == 0) {
            orangeColor = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.text_orange);
            titleColor = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.text_title);
            normalColor = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.text_normal);

        }
        // Profit above zero uses orange, exactly zero uses the normal text color, and below zero
        // uses the title color; for example, a getProfitV() of -1.2 gives titleColor. The color is
        // applied even when the values are masked.
        int rmbColor = bean.getProfitV() > 0 ? orangeColor : (bean.getProfitV() == 0 ? normalColor : titleColor);
        // The raw status goes through the static FundListData.ListBean.getStatusV to get the
        // statusTexts index.
        holder.setText(R.id.tv_mark,bean.getCurrency_mark())
                .setText(R.id.tv_name,bean.getFund_name())
                .setText(R.id.tv_status, statusTexts[FundListData.ListBean.getStatusV(bean.getStatus())])
                .setText(R.id.tv_amount,amountLabel)
                .setText(R.id.tv_profit,profitLabel)
                .setText(R.id.tv_amount_v,!balanceVisible?"******":bean.getCur_purchase_price())
                .setText(R.id.tv_profit_v,!balanceVisible?"******":bean.getProfit_price())
                .setText(R.id.tv_rmb_1,!balanceVisible?"******":bean.getCur_purchase_price_rmb())
                .setText(R.id.tv_rmb_2,balanceVisible?bean.getProfit_price_rmb():"******")
                .setTextColor(R.id.tv_profit_v,rmbColor)
                .setTextColor(R.id.tv_rmb_2,rmbColor);

        ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);
        ImageUtils.loadImage(bean.getCurrency_logo(),ivLogo);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only updates the flag; rows already on screen keep their text until they are bound again.
     */
    public void setBalanceVisible(boolean balanceVisible) {
        this.balanceVisible = balanceVisible;
    }
}
