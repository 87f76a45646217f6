/*
 * Binds coin balance rows for a spot asset list. convert fills the name, available and frozen
 * amounts, a USDT valuation and the deposit and withdraw actions, using per-coin precisions looked
 * up in limitMap by currency mark. A row also carries a section header whose flag is true on the
 * first row and wherever area_type differs from the previous row; it is labelled main or
 * innovation board and shows the values from setAreaValues. Localized labels are read once in the
 * constructor and theme colors on the first bind, then reused for every row.
 */
package com.callalio.app.ui.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;
import theme.ThemeUtils;

/**
 * Describe: 我的资产/币币
 */

public class AssetAdapter extends BaseQuickAdapter<AssetData.Coin, MyBaseViewHolder> {

    private String firstAreaValue;//第一个专区的值
    private String secondAreaValue;//第二个专区的值
    private float quesThreshold;//疑问的临界值
    /**
     * When true, the header flag passed to setGone is forced to false on every row, whatever the
     * area changes.
     */
    private boolean hideTop = false;
    /**
     * Keyed by currency mark; a coin with no entry keeps the default precisions in convert.
     */
    private ArrayMap<String, LimitEntity> limitMap;

    /**
     * The labels are resolved once in the constructor, so rows keep the language that was active
     * when the adapter was built.
     */
    private String depositLabel;
    private String withdrawLabel;
    private String availableLabel;
    private String frozenLabel;
    private String buyLabel;
    private String sellLabel;
    private String mainBoardLabel;
    private String innovationBoardLabel;

    public AssetAdapter(ArrayList<AssetData.Coin> data, ArrayMap<String, LimitEntity> limitMap) {
        super(R.layout.item_asset, data);
        this.limitMap = limitMap;
        this.depositLabel = LangManager.getString2(R.string.App_BalanceDetail_Deosit);
        this.withdrawLabel = LangManager.getString2(R.string.App_BalanceDetail_Withdraw);
        this.availableLabel = LangManager.getString2(R.string.App_BalanceDetail_Available);
        this.frozenLabel = LangManager.getString2(R.string.App_BalanceDetail_Frozen);
        this.buyLabel = LangManager.getString2(R.string.App_BalanceDetail_Buy);
        this.sellLabel = LangManager.getString2(R.string.App_BalanceDetail_Sell);
        this.mainBoardLabel = LangManager.getString2(R.string.App_BalanceSpot_MainBoardAsset);
        this.innovationBoardLabel = LangManager.getString2(R.string.App_BalanceSpot_InnovationBoardAsset);
        // Taps on the question icon and on both action texts are reported through the adapter's
        // child click listener.
        addChildClickViewIds(R.id.iv_ques);
        addChildClickViewIds(R.id.tv_recharge);
        addChildClickViewIds(R.id.tv_draw);
    }

    /**
     * Resolved from theme attributes on the first bind; a value of 0 means not yet resolved.
     */
    private int upRedColor;
    private int greenColor;
    private int normalTextColor;

    @Override
    protected void convert(MyBaseViewHolder helper, AssetData.Coin item) {
        // Defaults are 2 valuation decimals and 8 amount decimals; a mark missing from limitMap
        // keeps 2 and 8, while an entry replaces both.
        int showPrice = 2;
        int showCount = 8;

        LimitEntity entity = limitMap.get(item.getCurrency_mark());
        if (entity != null) {
            showPrice = entity.getValuationPrecision();
            showCount = entity.getAmountPrecision();
        }
        // The action texts are set here and again further down; the question icon flag is true
        // only for ETH while quesThreshold is above 0, so with the default 0 it stays false.
        helper.setText(R.id.tv_recharge, depositLabel)
                .setText(R.id.tv_draw, withdrawLabel)
                .setText(R.id.tv_name, item.getCurrency_mark() + "(" + item.getLangName() + ")")
                .setText(R.id.tv_count, item.getCount())
                .setText(R.id.tv_available, LangManager.format(availableLabel, item.getNum(showCount)))
                .setText(R.id.tv_frozen, LangManager.format(frozenLabel, item.getForzen_num(showCount)))
                .setText(R.id.tv_rmb, DigitalAmountFormatter.formatApproxLocalized(item.getUsdt_estimation(), "USDT", item.getRmb(), showPrice, true))
                .setGone(R.id.iv_ques, quesThreshold > 0 && item.getCurrency_mark().equals("ETH"));//只有ETH会有疑问icon


        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageUtils.loadCircleImage(item.getCurrency_logo(), iv_logo);

        // Caching depends on upRedColor alone; if that attribute resolves to 0, all three colors
        // are looked up again on every bind.
        if (upRedColor == 0) {
            upRedColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
            greenColor = ThemeUtils.getAttrColor(getContext(), R.attr.bg_green);
            normalTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
        }


        // An action is tinted only when its flag equals exactly 1; any other value gets the normal
        // text color.
        if (item.getIs_recharge() == 1) {
            helper.setTextColor(R.id.tv_recharge, upRedColor);
        } else {
            helper.setTextColor(R.id.tv_recharge, normalTextColor);

        }
        if (item.getIs_withdraw() == 1) {
            helper.setTextColor(R.id.tv_draw, greenColor);
        } else {
            helper.setTextColor(R.id.tv_draw, normalTextColor);
        }

        // DFC rows relabel the two actions as buy and sell; all other rows reset them to deposit
        // and withdraw, which overwrites labels left on a recycled view.
        if ("DFC".equals(item.getCurrency_mark())) {
            helper.setText(R.id.tv_recharge, buyLabel)
                    .setText(R.id.tv_draw, sellLabel);
        } else {
            helper.setText(R.id.tv_recharge, depositLabel)
                    .setText(R.id.tv_draw, withdrawLabel);

        }
        //处理专区
        int index = getData().indexOf(item);
        // indexOf relies on equals and scans the whole list on every bind. With area_types [A, A,
        // B] the header flag is true for rows 0 and 2: row 0 gets mainBoardLabel and
        // firstAreaValue, row 2 gets innovationBoardLabel and secondAreaValue. Every later change
        // in area_type also gets the innovation label.
        if (index == 0) {
            helper.setGone(R.id.ll_top, true);
            helper.setText(R.id.tv_area, mainBoardLabel);
            helper.setText(R.id.tv_value, firstAreaValue);
        } else if (!TextUtils.equals(item.getArea_type(), getData().get(index - 1).getArea_type())) {
            helper.setGone(R.id.ll_top, true);
            helper.setText(R.id.tv_area, innovationBoardLabel);
            helper.setText(R.id.tv_value, secondAreaValue);
        } else {
            helper.setGone(R.id.ll_top, false);
        }
        // Applied last so that it overrides the header decision above.
        if (hideTop) {
            helper.setGone(R.id.ll_top, false);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the superclass count unchanged.
        return super.getItemCount();
    }

    /**
     * The new values appear only when rows are next bound, so the caller has to refresh the list.
     */
    public void setAreaValues(String firstAreaValue, String secondAreaValue) {
        this.firstAreaValue = firstAreaValue;
        this.secondAreaValue = secondAreaValue;
    }

    public void setQuesThreshold(float quesThreshold) {
        this.quesThreshold = quesThreshold;
    }

    public void setHideTop(boolean hideTop) {
        this.hideTop = hideTop;
    }
}
