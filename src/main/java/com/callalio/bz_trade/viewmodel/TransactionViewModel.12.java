package com.callalio.bz_trade.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.MarginTradeGuidePopup;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.app.ui.widget.webview.js.JsTradeBean;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.view.dialog.SpotMarginAvailablePopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import java.util.ArrayList;

import api.MarketApi;
import service.SimulationApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import cache.CacheManager;
import events.DnsTestEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import network.ApiClient;
import popup.PopupAnimation;
import io.reactivex.functions.Consumer;

public class TransactionViewModel extends MyBaseViewModel {
    public String kline30MinText;
    public String buyText;
    public String kline1WeekText;
    public String kline1HourText;
    public String sellableText;
    public String kline4HourText;
    public String kline1DayText;
    public String buyableText;
    public String tipText;
    public int selectedIndex;
    private TransactionClosePop transactionClosePop;
    private MarketEntity cachedMarket;
    private SpotMarginAvailablePopup availablePopup;
    private TranWarnDialog tranWarnDialog;
    private io.reactivex.disposables.Disposable priceDisposable;
    public String klineTimeShareText;
    public String kline2MinText;
    public String kline3MinText;
    public String writeOrderText;
    private io.reactivex.disposables.Disposable orderDisposable;
    public String kline2HourText;
    public String longSideLabel;
    public String kline3HourText;
    public String spotText;
    public String kline5DayText;
    public String marginText;
    public String kline1MinText;
    public String confirmText;
    public String cancelText;
    public String kline5MinText;
    public String kline15MinText;
    public ObservableBoolean isFavorite;
    public ObservableField<MarketEntity> marketEntity;
    public ObservableBoolean isMargin;
    public ObservableBoolean isContractMode;
    public BindingCommand favoriteCommand;
    public BindingCommand shareCommand;
    public BindingCommand klineCommand;
    public BindingCommand depthCommand;
    public BindingCommand buyCommand;
    public BindingCommand sellCommand;
    public BindingCommand transferCommand;
    public BindingCommand closeCommand;
    public BindingCommand ruleCommand;
    public ObservableBoolean canOrder;
    public BindingCommand orderListCommand;
    public ObservableBoolean showKline;
    public ObservableField<String> amountInput;
    public ObservableField<String> priceInput;
    public ObservableField<String> pricePlaceholder;
    public ObservableField<String> currencyMark;
    public ObservableField<String> balanceMarkLabel;
    public ObservableInt klineIndexObservable;
    public ObservableInt klineIndex;
    //当前K线周期对应的时间跨度（秒）
    public long klineDuration;
    public ObservableField<String> klineSelection;
    public ObservableBoolean showDepth;
    public ObservableBoolean hasUserStatus;
    public ObservableInt orderTab;
    public ObservableBoolean shareEnabled;
    public BindingCommand currentMarket2;
    public ObservableField<Integer> leverageProgress;


    public ObservableField<PositionsBean> positions;
    public ObservableField<String> openPriceText;
    public ObservableField<String> marginInput;
    public ObservableField<String> longAmountInput;

    public void updateProfitLoss2() {
        //去掉计价单位后的价格
        double price = NumberUtils.toDouble(openPriceText.get().replace(" " + balanceMarkLabel.get(), ""));

        // A long position only shows a result when the target price in marginInput is above the
        // open price. A short position only shows one when the target is below it. Both cases also
        // need a positive amount. Every other case shows dashes in both hint fields.
        if (positionDetails.getSide().equals("go_long")) {
            if (NumberUtils.toDouble(marginInput.get()) > price&& NumberUtils.toDouble(longAmountInput.get())>0) {
                //盈亏额 = 价差 * 数量
                priceHintText.set(DecimalUtils.format((NumberUtils.toDouble(marginInput.get()) - price) *  NumberUtils.toDouble(longAmountInput.get()), pricePrecision) + " " + balanceMarkLabel.get());
             //盈亏比例 = 价差 / price
                amountHintText.set("(" + DecimalUtils.format(((NumberUtils.toDouble(marginInput.get()) - price) / price) * 100d, 2) + "%)");
            } else {
                priceHintText.set("——");
                amountHintText.set("——");

            }
        } else {
            if (NumberUtils.toDouble(marginInput.get()) < price&& NumberUtils.toDouble(longAmountInput.get())>0) {
                //盈亏额 = 价差 * 数量
                priceHintText.set(DecimalUtils.format((price-NumberUtils.toDouble(marginInput.get())) *  NumberUtils.toDouble(longAmountInput.get()), pricePrecision) + " " + balanceMarkLabel.get());
                amountHintText.set("(" + DecimalUtils.format(((price-NumberUtils.toDouble(marginInput.get())) / price) * 100d, 2) + "%)");
            } else {
                priceHintText.set("——");
                amountHintText.set("——");
            }
        }
    }



    public String etfTitle;

    public String shortSideLabel;


    public ObservableField<String> tradeMarkLabel;

    public ObservableField<String> quoteCoin;
    /**
     * 盈亏额文本
     */
    public ObservableField<String> priceHintText;
    /**
     * 盈亏额比例文本
     */
    public ObservableField<String> amountHintText;


    /**
     * The index is a period code, not a list position. Values 1 to 240 are minutes, 0 is the
     * time-share view, 24 is one day, 7200 is five days and 7 is one week. The method also updates
     * klineDuration as a side effect, so callers reading that field must call this first.
     */
    public String getKlineInterval() {
        String result;
        int range = klineIndex.get();
        // 时间跨度按 300 根K线计算（秒）
        switch (range) {
            case 0:
                // The time-share view always spans 5 hours (18000 s), whatever the 300-bar rule
                // gives for other periods.
                klineDuration = 5 * 60 * 60;
                result =  "1";
                break;
            case 1:
            case 2:
            case 3:
            case 5:
            case 10:
            case 15:
            case 30:
            case 60:
            case 120:
            case 180:
            case 240:
                // Minute periods span 300 bars. For example, index 15 gives 15 * 300 * 60 = 270000
                // seconds, and the request interval is "15".
                klineDuration = klineIndex.get() * 300 * 60;
                result = "" + klineIndex.get();
                break;
            case 24:
                klineDuration = 300 * 24 * 60 * 60;
                result = "1D";
                break;
            case 7200:
                klineDuration = 300 * 5 * 24 * 60 * 60;
                result = "5D";
                break;
            case 7:
                klineDuration = 300 * 7 * 24 * 60 * 60;
                result = "1W";
                break;
            // For an unlisted code, the code itself is returned as the interval and klineDuration
            // keeps its previous value.
            default:
                result = "" + klineIndex.get();
                break;
        }
        return result;

    }

    /**
     * Only codes with a label text are handled. Any other code, including 10, leaves
     * klineSelection unchanged. The label fields must be filled before this runs, or null is set.
     */
    public void updateKlineSelection() {
        int index = klineIndex.get();
        switch (index) {
            case 0:
                klineSelection.set(klineTimeShareText);
                break;
            case 1:
                klineSelection.set(kline1MinText);
                break;
            case 2:
                klineSelection.set(kline2MinText);

                break;
            case 3:
                klineSelection.set(kline3MinText);

                break;
            case 5:
                klineSelection.set(kline5MinText);

                break;
            case 15:
                klineSelection.set(kline15MinText);

                break;
            case 30:
                klineSelection.set(kline30MinText);

                break;
            case 60:
                klineSelection.set(kline1HourText);

                break;
            case 120:
                klineSelection.set(kline2HourText);

                break;
            case 180:
                klineSelection.set(kline3HourText);

                break;
            case 240:
                klineSelection.set(kline4HourText);

                break;
            case 24:
                klineSelection.set(kline1DayText);

                break;
            case 7:
                klineSelection.set(kline1WeekText);

                break;
            case 7200:
                klineSelection.set(kline5DayText);
                break;
        }
    }

    /**
     * 获取用户状态
     */
    @SuppressLint("CheckResult")
    public void getUserStatus() {
        // Nothing is requested for a logged-out user, so hasUserStatus keeps its previous value.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(MarketApi.class).queryUserStatus("1").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> data) {
                if (data.isSuccess()) {
                    // hasUserStatus becomes true only when total parses to more than zero. A
                    // failed response or a network error leaves it unchanged, because the error
                    // consumer is empty.
                    hasUserStatus.set(NumberUtils.toInt(data.getData().getTotal()) > 0);
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    public void switchToEtf() {

        // Tab 2 is the ETF tab, so reselecting it does nothing.
        if (orderTab.get() == 2) return;
        if (klineIndexObservable.get() == 1) {
            currentMarket2.execute();
        }

        // The pair is remembered only when leaving the spot tab (tab 0). The other tabs use
        // currentMarket to return to that pair later.
        if (orderTab.get() == 0) {
            currentMarket = marketEntity.get();
        }
        orderTab.set(2);
        canOrder.set(true);
        isMargin.set(false);

        if (isContractMode.get()) {
            if (orderTab.get() == 0) {

                double price = NumberUtils.toDouble(priceInput.get());
                refreshOrderPreview(price);
                placeOrder(marketEntity.get().getPair_trade());
                loadStatementData();
                resetOrderForm();
            } else {
                if (currentMarket == null) {
                    currentMarket = new MarketEntity();
                    currentMarket.init();
                }
                currencyMark.set(currentMarket.getCurrency_mark());
                quoteCoin.set(currentMarket.getTrade());
                switchMarket(currentMarket);
            }
        } else {
            MarketEntity market = CacheManager.getInstance().getObject("cache_etf_pair", new TypeToken<MarketEntity>() {
            });
            // With no cached ETF pair, a fixed BTC3L/USDT pair is built so the screen always has a
            // market to show.
            if (null == market) {
                JsTradeBean tradeBean;
                // 缓存为空时，默认使用 BTC3L/USDT 交易对
                tradeBean = new JsTradeBean();
                tradeBean.setCurrency_mark("BTC3L");
                tradeBean.setCurrency_id("437");
                tradeBean.setBase_mark("USDT");
                tradeBean.setBase_id("104");
                market = new MarketEntity(tradeBean);
            } else {
                double price = NumberUtils.toDouble(market.getPrice());
                // baseRmb is shift2rmb divided by price. It is only computed for a positive price,
                // to avoid dividing by zero. For example, shift2rmb 700 and price 100 give 7.
                if (price > 0) {
                    market.setBaseRmb(NumberUtils.toDouble(market.getShift2rmb()) / price);
                }
            }
            currencyMark.set(market.getCurrency_mark());
            quoteCoin.set(market.getTrade());
            switchMarket(market);
        }
        refreshLoginState();
    }

    @SuppressLint("CheckResult")
    public void getShareConf(boolean reverse) {
        ApiClient.getInstance().create(SimulationApi.class).getShareConfig().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
            @Override
            public void accept(BaseResponse<ShareConfigData> data) {
                if (data.isSuccess()) {
                    shareConfig = data.getData();
                    CacheManager.getInstance().putObject("cache_share_config", shareConfig);
                    // The share switch flips only after a successful load, so it never changes
                    // while the config is missing. The config is cached for later reads on every
                    // success, whether or not the switch flips.
                    if (reverse) {
                        shareEnabled.set(!shareEnabled.get());
                    }
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    public void switchToMargin() {
        // The tab choice is saved and the guide offered before the same-tab check. Reselecting the
        // margin tab therefore still saves the position and can still show the guide.
        SpHelper.getInstance().putInt("sp_tran_tab_position", 1);
        showMarginGuide(true);
        if (orderTab.get() == 1) return;
        AnalyticsUtils.logEvent("TradeMargin", new Bundle());

        canOrder.set(false);
        if (orderTab.get() == 0) {
            currentMarket = marketEntity.get();
        }
        // Returning here happens before orderTab is changed, so the screen stays on its previous
        // tab when there is no pair to carry over.
        if (currentMarket == null) return;

        orderTab.set(1);

        currencyMark.set(currentMarket.getCurrency_mark());
        quoteCoin.set(currentMarket.getTrade());
        // If the current pair already supports margin, it is kept and only the order form and
        // labels are refreshed. Otherwise the screen moves to the cached margin pair, or to
        // BTC/USDT, and the labels are forced to USDT.
        if (isMargin.get()) {
            double price = NumberUtils.toDouble(priceInput.get());
            refreshOrderPreview(price);
            resetOrderForm();
            placeOrder(marketEntity.get().getPair_trade());
            loadStatementData();
            balanceMarkLabel.set(marketEntity.get().getTrade());
            tradeMarkLabel.set(marketEntity.get().getTrade());
        } else {
            MarketEntity market =  CacheManager.getInstance().getObject("cache_margin_pair",new TypeToken<MarketEntity>() {
            });
            if (null == market) {
                JsTradeBean tradeBean;
                // 缓存为空时，默认使用 BTC/USDT 交易对
                tradeBean = new JsTradeBean();
                tradeBean.setCurrency_mark("BTC");
                tradeBean.setCurrency_id("30");
                tradeBean.setBase_mark("USDT");
                tradeBean.setBase_id("104");
                market = new MarketEntity(tradeBean);
            } else {
                double price = NumberUtils.toDouble(market.getPrice());
                if (price > 0) {
                    market.setBaseRmb(NumberUtils.toDouble(market.getShift2rmb()) / price);
                }
            }
            balanceMarkLabel.set("USDT");
            tradeMarkLabel.set("USDT");
            currencyMark.set(market.getCurrency_mark());
            quoteCoin.set(market.getTrade());
            switchMarket(market);
        }
        refreshLoginState();
        // The event is posted unless "sp_tran" has been stored as false; a missing value counts as
        // true.
        if (SpHelper.getInstance().getBooleanOrDefault("sp_tran", true)) {
            RxBus.getDefault().post(new DnsTestEvent(false));
        }
    }

    public void switchToSpot() {
        SpHelper.getInstance().putInt("sp_tran_tab_position", 0);

        // As in switchToMargin, the tab is saved and the guide offered even when the spot tab is
        // already selected.
        showSpotTradeGuide(true);

        if (orderTab.get() == 0) return;

        AnalyticsUtils.logEvent("TradeSpot", new Bundle());

        boolean isSwitchFromMerginTab = false;
        // Coming from the margin tab with a margin pair keeps that same pair, since it can also be
        // traded as spot. In every other case the remembered spot pair is restored.
        if (orderTab.get() == 1 && isMargin.get()) {
            //代表这个交易对为杠杆交易对
            isSwitchFromMerginTab = true;
        }
        orderTab.set(0);
        canOrder.set(true);
        if (isSwitchFromMerginTab){
            double price = NumberUtils.toDouble(priceInput.get());
            refreshOrderPreview(price);
            placeOrder(marketEntity.get().getPair_trade());
            loadStatementData();
            resetOrderForm();
        } else {
            // If no spot pair was ever remembered, a default entity from init() is used so the
            // calls below always have a market.
            if (currentMarket == null) {
                currentMarket = new MarketEntity();
                currentMarket.init();
            }
            isMargin.set(currentMarket.is_margin == 1);
            loadIndexPrice(currentMarket.getCurrency_mark());
            currencyMark.set(currentMarket.getCurrency_mark());
            quoteCoin.set(currentMarket.getTrade());
            switchMarket(currentMarket);
        }
        refreshLoginState();

    }


    public volatile PositionsBean.DetailsBean positionDetails;

    private ShareConfigData shareConfig;
    public ObservableField<String> percentageText;

    private Context context;

    private MarketEntity currentMarket;

    private ArrayList<String> favoritePairs;


    public MutableLiveData indexPriceText;

    // isClick 为 true 且引导已显示过时不再显示
    public void showMarginGuide(boolean isClick) {
        // Tapping the tab shows the guide only until it has been marked as seen. A call with
        // isClick false always shows it, as long as a context is present.
        if (isClick && SpHelper.getInstance().getBoolean("sp_tran_margin")) return;
        Context context = this.context;
        if (context == null) {
            return;
        }
        // The popup is built once and reused on later calls. It takes the context held when it was
        // first built.
        if (marginGuidePopup == null) {
            XPopup.Builder builder = new XPopup.Builder(context);
            Boolean disabled = Boolean.FALSE;
            marginGuidePopup = (MarginTradeGuidePopup) builder
                    .b(disabled)
                    .d(disabled)
                    .c(false)
                    .f(disabled)
                    .g(PopupAnimation.NoAnimation)
                    .a(new MarginTradeGuidePopup(this.context, TransactionViewModel.this));
        }

        marginGuidePopup.E();
        marginGuidePopup.A();
    }

    private MarginTradeGuidePopup marginGuidePopup;


    private void refreshCurrencyPair() {
        loadIndexPrice(marketEntity.get().getCurrency_mark());
    }

    public int pricePrecision;

    private void onLeverageChanged(SeekBar seekBar) {
        leverageProgress.set(seekBar.getProgress());
    }

    @SuppressLint("CheckResult")
    private void showTradeDialog(Context context, boolean isBuy) {
        submitOrder(context, isBuy, false, "");
    }

    private String getDefaultPrice() {
        return pricePlaceholder.get();
    }


    public void updateFavoriteState() {
        // Favorites are matched by the trade-pair string, so favoritePairs must hold values in the
        // same format as getTradePair().
        isFavorite.set(favoritePairs.contains(marketEntity.get().getTradePair()));
    }

    public void setPercentage(int percentage) {
        this.percentageText.set(percentage + "%");
    }

    public void openCurrencyWiki(Context context) {
        WebViewActivity.open(
                context,
                "https://www.exchange.example/wiki/" + marketEntity.get().getCurrency_mark() + "?type=App",
                marketEntity.get().getCurrency_mark()
        );
    }


    //设置交易对
    public void switchMarket(MarketEntity tradeBean) {
        applyMarket(tradeBean, true);
    }

    public void clearPairCache() {
        cachedMarket = null;
    }


    public boolean hasPositions() {
        // This returns false when there is no positions object, no details list, or an empty list.
        return positions.get() != null
                && positions.get().getDetails() != null
                && positions.get().getDetails().size() > 0;
    }


    public void refreshLeverage() {
        loadKLine(klineIndex.get());
    }

    public void dismissClosePop() {
        transactionClosePop.A();
    }
}
