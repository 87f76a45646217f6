package com.callalio.bz_trade.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.view.dialog.SpotMarginAvailablePopup;
import com.callalio.bz_trade.view.dialog.SpotMarginMaxPopup;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.SpotMarketModelSellBuyPopup;
import com.callalio.bz_trade.view.dialog.SpotTradeFeaturesPopup;
import com.callalio.bz_trade.view.dialog.SpotTradeMarginRatePopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import com.lxj.xpopup.XPopup;
import java.util.List;

public class TransactionViewModel extends MyBaseViewModel {
    public int isolatedLeverageIndex;
    public String maxAmountText;
    public int popupHeightTotal;
    public UserInfoHelper riskDialogHelper;
    public Drawable primaryDrawable;
    public int colorBlack;
    public String pairName;
    public int loggedInFlag;
    private CustomerDialog tipDialog;
    private CustomerDialog positionText;
    public String loggedOutPriceText;
    public String useTypeText;
    public String rhoText;
    private Context context;
    public String leverageText;
    public String closeLimitLabel;
    public String closeDefaultLabel;
    public Drawable normalLeftBg;
    public Drawable normalRightBg;
    private boolean lastPriceInitialized;
    public Drawable handicapDefault;
    public Drawable handicapBuy;
    public Drawable handicapSell;
    public Drawable handicapDefaultSelected;
    public Drawable handicapSellSelected;
    public Drawable handicapBuySelected;
    private TransactionClosePop transactionClosePop;
    private TransactionTPSLDialog tpslDialog;

    // Popup dialogs
    private SpotMarketModelPopup marketModelPopup;
    public double anyDouble;
    private SpotTradeFeaturesPopup featuresPopup;
    private SpotTradeMarginRatePopup spotTradeMarginRatePopup;
    private SpotMarginMaxPopup spotMarginMaxPopup;
    private SpotMarginAvailablePopup marginAvailablePopup;
    private SpotMarketModelSellBuyPopup spotMarketModelSellBuyPopup;

    public String priceLabel;
    private TranWarnDialog tranWarnDialog;
    public String closeMarketValue;
    private io.reactivex.disposables.Disposable disposable;
    public String closeLimitValue;
    private CustomerDialog customerDialog;
    public String alertMessage;
    public int popupWidth;
    public int crossLeverageIndex;
    public ObservableField<MarketEntity> marketEntity;
    public ObservableBoolean isMargin;
    public ObservableBoolean isContractMode;
    public MutableLiveData liveData;
    public BindingCommand clickCommand;
    public BindingCommand checkCommand;
    public BindingCommand switchCommand;
    public BindingCommand selectCommand;
    public int pricePrecision;
    public ObservableField<String> currencyMark;
    public ObservableField<String> quoteCoin;
    public ObservableBoolean isCrossMargin;
    public int closeLimitType;
    public int closeMarketType;
    public int marginTab;
    public volatile PositionsBean.DetailsBean positionDetails;
    public ObservableInt closeType;
    public ObservableField<String> tradePairText;  // 交易对文本
    public ObservableBoolean isBuyMode;
    public ObservableField<String> pairLabelText;
    public ObservableField<String> longPriceText;
    public ObservableField<String> shortPriceText;
    public ObservableField<String> leverageDisplayText;
    public ObservableField<String> closeTypeText;
    public ObservableField<String> buyAmountInput;
    public ObservableField<String> buyAmountText;
    public ObservableField<String> firstTabLabel;
    public ObservableField<String> secondTabLabel;
    public ObservableInt buyRatioSlider;
    public ObservableInt sellRatioSlider;
    public ObservableField<String> buyRatioText;
    public ObservableField<String> percentInputB;
    public ObservableField<String> maxFlag;
    public int basePrecision;
    public int sizePrecision;
    public double availableBase;
    public double minTotal;
    public ObservableInt leverageValue;
    public ObservableField<String> leverageText2;
    public ObservableField<String> positionSizeText;
    public ObservableField<String> unrealizedProfitDisplay;  // 未实现盈亏
    public ObservableBoolean isProfitPositive;  // 盈亏是否为正
    public ObservableBoolean isPriceEditable;
    public ObservableField<String> lastPriceDisplay;
    public ObservableField<String> costPriceDisplay;  // 成本价格显示
    public ObservableField<String> totalAmountText;
    public ObservableBoolean isBuyMode2;
    public ObservableBoolean isMarginPartial;
    public ObservableField<String> marginInput;
    public ObservableField<String> longAmountInput;
    public ObservableInt longRatioSlider;
    public ObservableField<String> entryPrice;
    public ObservableField<String> marginPercentText;
    public ObservableInt shortRatioSlider;

    private void initThemeDrawables(Context context) {
        this.colorBlack = theme.ThemeUtils.getAttrColor(context, R.attr.color_black_black);
        this.loggedInFlag = theme.ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        this.normalLeftBg = DrawableUtils.loadDrawable(DrawableUtils.getAttrResId(context, R.attr.bg_normal_left));
        this.normalRightBg = DrawableUtils.loadDrawable(DrawableUtils.getAttrResId(context, R.attr.bg_normal_right));
        this.handicapDefault = DrawableUtils.loadDrawable(DrawableUtils.getAttrResId(context, R.attr.ic_trans_handicap_default_normal));
        this.handicapBuy = DrawableUtils.loadDrawable(DrawableUtils.getAttrResId(context, R.attr.ic_trans_handicap_buy_normal));
        this.handicapSell = DrawableUtils.loadDrawable(DrawableUtils.getAttrResId(context, R.attr.ic_trans_handicap_sell_normal));
        this.handicapSellSelected = DrawableUtils.loadDrawable(DrawableUtils.getAttrResId(context, R.attr.ic_trans_handicap_sell_selected));
        this.handicapBuySelected = DrawableUtils.loadDrawable(DrawableUtils.getAttrResId(context, R.attr.ic_trans_handicap_buy_selected));
        this.handicapDefaultSelected = DrawableUtils.loadDrawable(DrawableUtils.getAttrResId(context, R.attr.ic_trans_handicap_default_selected));
        this.primaryDrawable = DrawableUtils.getAttrDrawable(context, R.attr.ic_drv_check_checked);
    }

    private void updateContractMode(String pairName) {
        // Group 4 of the configured pair groups lists the contract pairs. A missing group means no
        // pair is in contract mode.
        List<String> contractPairs = AppConfig.pairGroups.get(4);
        if (contractPairs != null) {
            this.isContractMode.set(contractPairs.contains(pairName));
        } else {
            this.isContractMode.set(false);
        }
    }

    // "A_B" -> "B_A"
    private String swapPairName(String input) {
        // Splits a pair such as "btc_usdt" into its two sides. Trailing empty parts are dropped by
        // split, so "btc_" yields one part and is rejected, and "a__b" yields three.
        String[] parts = input.split("_");
        if (parts.length != 2) {
            // Callers inside updateOrderInfo rely on this throwing. The exception is swallowed
            // there and the rest of the refresh is skipped.
            throw new IllegalArgumentException("Input string must contain exactly one underscore.");
        }
        // Example: "btc_usdt" becomes "usdt_btc", the key order used for the pair-limit lookup.
        return parts[1] + "_" + parts[0];
    }

    private void showFeaturesPopup() {
        // Each popup is built lazily on first use and then reused. State inside it persists
        // between shows, and it stays bound to the context held at creation time.
        if (featuresPopup == null) {
            featuresPopup = (SpotTradeFeaturesPopup) new XPopup.Builder(context)
                    .asCustom(new SpotTradeFeaturesPopup(context, this));
        }
        featuresPopup.show();
    }

    private void showMarginRatePopup() {
        if (spotTradeMarginRatePopup == null) {
            spotTradeMarginRatePopup = (SpotTradeMarginRatePopup) new XPopup.Builder(context)
                    .asCustom(new SpotTradeMarginRatePopup(context, this));
        }
        spotTradeMarginRatePopup.show();
    }

    private void showMarketModelPopup() {
        // Same lazy build-once rule as the other popups.
        if (marketModelPopup == null) {
            marketModelPopup = (SpotMarketModelPopup) new XPopup.Builder(context)
                    .asCustom(new SpotMarketModelPopup(context, this));
        }
        marketModelPopup.show();
    }

    private void updateOrderInfo() {
        // Every step below runs inside one catch-all. The first failure, such as a null
        // positionDetails, a side or pair string that fails, or an unset dialog, silently leaves
        // all later fields holding their previous values. Keep cheap, safe steps ahead of risky
        // ones.
        try {
            // The label is built only once; later refreshes keep whatever text is already set.
            if (TextUtils.isEmpty(this.priceLabel)) {
                this.priceLabel = this.getString3(R.string.Web_0115_D27) + ":";
            }

            isPriceEditable.set(false);

            firstTabLabel.set(getString3(R.string.Web_1116_D19));

            secondTabLabel.set(getString3(R.string.App_0417_B6));

            // 设置交易对名称
            tradePairText.set(AppUtils.formatPairName(positionDetails.getTrade_pair()));

            // 多空方向
            isBuyMode.set(positionDetails.getSide().equals("go_long"));
            // 设置买卖模式相关显示
            pairLabelText.set((isBuyMode.get() ? loggedOutPriceText : rhoText) + "\u00b7" + leverageText2.get());

            longPriceText.set(isBuyMode.get() ? loggedOutPriceText : rhoText);

            shortPriceText.set(isBuyMode.get() ? rhoText : loggedOutPriceText);

            // 设置杠杆显示
            leverageDisplayText.set(leverageText2.get());

            // 获取交易对精度信息

            PairLimitEntity pairLimit = AppUtils.getPairLimit(swapPairName(positionDetails.getTrade_pair()));
            if (pairLimit != null) {
                basePrecision = pairLimit.getBasePrecision();
                sizePrecision = pairLimit.getSizePrecision();
                availableBase = pairLimit.getAvailableBase();
                minTotal = pairLimit.getMinTotal();
            } else {
                // 默认精度
                basePrecision = 8;
                sizePrecision = 8;
            }

            // 初始化交易类型和提示文本
            int closeTypeValue = closeType.get();
            // The branches are tested in this order, so if two type constants hold the same value,
            // the earlier branch wins.
            if (closeTypeValue == closeLimitType) {
                closeTypeText.set(closeLimitLabel);
                maxFlag.set(closeLimitValue);
            } else if (closeTypeValue == marginTab) {
                // 保持默认提示
            } else if (closeTypeValue == closeMarketType) {
                // Market close reuses the limit label but shows its own hint value.
                closeTypeText.set(closeLimitLabel);
                maxFlag.set(closeMarketValue);
            } else {
                closeTypeText.set(closeDefaultLabel);
                maxFlag.set(alertMessage);
            }

            // 更新最大数量
            anyDouble = NumberUtils.parseDouble(positionDetails.getAmount(sizePrecision));
            if (anyDouble < 0) {
                anyDouble = 0;
            }
            // 设置最大数量
            buyAmountText.set(NumberUtils.format(anyDouble, sizePrecision));

            // 重置滑块为100%
            buyRatioSlider.set(100);
            sellRatioSlider.set(100);
            buyRatioText.set("100%");
            percentInputB.set("100%");

            // 更新仓位盈亏显示
            if (NumberUtils.parseDouble(positionDetails.getUnrealized_profit_str()) > 0) {
                unrealizedProfitDisplay.set(DecimalUtils.formatWithScale("+" + positionDetails.getUnrealized_profit_str(), basePrecision) + " " + positionDetails.getTrade());
            } else {
                unrealizedProfitDisplay.set(DecimalUtils.formatWithScale(positionDetails.getUnrealized_profit_str(), basePrecision) + " " + positionDetails.getTrade());
            }
            isProfitPositive.set(NumberUtils.parseDouble(positionDetails.getUnrealized_profit_str()) > 0);

            // 更新仓位数量显示
            positionSizeText.set(NumberUtils.format(anyDouble, sizePrecision) + " " + positionDetails.getPair());

            // 重置价格输入框状态
            lastPriceInitialized = false;

            buyAmountInput.set("");
            lastPriceDisplay.set("");
            // 设置成本价格
            costPriceDisplay.set(DecimalUtils.formatNumber(positionDetails.getCost_price(pricePrecision)) + " " + positionDetails.getTrade());
            totalAmountText.set(NumberUtils.format(anyDouble, sizePrecision));

            isBuyMode2.set(true);
            marginInput.set("");
            longAmountInput.set("0");
            longRatioSlider.set(0);
            isMarginPartial.set(false);
            entryPrice.set("");
            marginPercentText.set("0");
            shortRatioSlider.set(0);
            // Both dialogs must already exist here. They are reset first and then given the
            // clamped maximum, so the old limit never survives a position change.
            transactionClosePop.reset();
            transactionClosePop.setAmountMax(anyDouble);
            tpslDialog.reset();
            tpslDialog.setAmountMax(anyDouble);

        } catch (Exception e) {
            // 忽略更新异常
        }

    }

    private void initPopupSizes(Context context) {
        // Reads marketEntity, so it must be set before this runs. The leverage list size must also
        // be available.
        popupWidth = AppUtils.dp2px(180.0F);
        crossLeverageIndex = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        isolatedLeverageIndex = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        // One row per leverage option plus two extra rows. For example, 3 options give 5 times the
        // row height.
        popupHeightTotal = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_h)
                * (marketEntity.get().getLeverage_ratio_list().size() + 2);

        // The chosen value is a pixel offset read from dimension resources, picked by cross or
        // isolated margin mode.
        this.leverageValue.set(isCrossMargin.get() ? crossLeverageIndex : isolatedLeverageIndex);
        // Margin is enabled only when is_margin equals exactly 1.
        this.isMargin.set(marketEntity.get().is_margin == 1);
        this.currencyMark.set(marketEntity.get().getCurrency_mark());
        this.quoteCoin.set(marketEntity.get().getTrade());

        // 初始化对话框
        customerDialog = DialogUtils.createInfoDialog(context,
                context.getString(R.string.Web_MarginBalance_MarginRateInfo),
                context.getString(R.string.App_Common_Ok));

        positionText = DialogUtils.createInfoDialog(context,
                context.getString(R.string.Web_ExchangeMargin_PLInfo),
                context.getString(R.string.App_Common_Ok));

        // Called after currency and quote coin are set, so the price refresh sees the current
        // market's fields.
        refreshPriceValue();

        riskDialogHelper = new UserInfoHelper();
        riskDialogHelper.init(context);
        tranWarnDialog = new TranWarnDialog(context);
    }

    private void showMarginAvailablePopup() {
        // Same lazy build-once rule as the other popups.
        if (marginAvailablePopup == null) {
            marginAvailablePopup = (SpotMarginAvailablePopup) new XPopup.Builder(context)
                    .asCustom(new SpotMarginAvailablePopup(context, this));
        }
        marginAvailablePopup.show();
    }

    private void showMarginMaxPopup() {
        // Same lazy build-once rule as the other popups.
        if (spotMarginMaxPopup == null) {
            spotMarginMaxPopup = (SpotMarginMaxPopup) new XPopup.Builder(context)
                    .asCustom(new SpotMarginMaxPopup(context, this));
        }
        spotMarginMaxPopup.show();
    }

    private void showMarketModelSellBuyPopup() {
        // Same lazy build-once rule as the other popups.
        if (spotMarketModelSellBuyPopup == null) {
            spotMarketModelSellBuyPopup = (SpotMarketModelSellBuyPopup)
                    new XPopup.Builder(context)
                            .asCustom(new SpotMarketModelSellBuyPopup(context, this));
        }
        spotMarketModelSellBuyPopup.show();
    }

}
