package app.trade2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TrackUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.index.NoticeData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.MarginTradeGuidePopup;
import com.callalio.app.ui.dialog.SpotTradeGuidePopup;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.js.JsTradeBean;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.StatementData;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import app.http.service.IndexApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import cache.CacheManager;
import io.reactivex.functions.Consumer;
import app.event.OffsetHolder;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import app.http.service2.MarginService;
import app.http.service2.TradeService;
import app.viewmodel.PositionShareViewModel;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import java.util.ArrayList;

public class SpotTradeViewModel extends AppBaseViewModel {

    private Context context;

    private MarketEntity currentMarket;

    public ObservableBoolean isFavorite;
    private String addFavToast;
    public ObservableBoolean isSpotMode;
    public ObservableBoolean isMargin;
    public ObservableBoolean isLoggedIn;
    public ObservableBoolean positionLimitVisible;
    public ObservableInt positionIndex;
    public ObservableBoolean hasUnread;


    public ObservableField<MarketEntity> marketData;

    public ObservableBoolean isEtfMode;
    public ObservableField<String> priceInput;
    public ObservableBoolean isAutoPriceEnabled;
    public ObservableField<String> estPnlLabel;
    public ObservableField<String> profitLabel;
    public String androidUrl;
    public ObservableBoolean isDialogShown2;
    public ObservableField<String> marginRatioText;

    public ObservableField<String> bidText;
    public ObservableField<String> askText;


    public ObservableField<String> baseCoin;
    public ObservableField<String> quoteCoin;

    public ObservableField<String> baseMarkObservable;
    private CustomerDialog customerDialog2;
    public ObservableField<String> baseTradeObservable;

    private SpotTradeGuidePopup spotGuidePopup;

    private MarginTradeGuidePopup marginGuidePopup;

    private TransactionClosePop closePopup;

    private PendingOrdersBean pendingOrder;

    public ObservableField<String> amountText3;
    public ObservableInt orderTypeIndex2;

    private long depthSeed;

    public int pricePrecision;
    public int amountPrecision;
    public String priceCache;
    public boolean hasPositionLimit;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> openOrders;
    private ArrayList<String> favoriteList;
    public String pairId;

    public ObservableBoolean hasNotices;
    public ObservableBoolean isSelected;
    public ObservableField<String> depthRatioText;
    public ObservableField<String> priceInput2;
    public ObservableField<String> quantityInput2;


    public ObservableField<String> costPriceText;
    public ObservableField<String> depthPriceValue;
    private ShareConfigData shareConfig;
    public ObservableBoolean isPriceEditing;
    public ObservableField<String> countText;

    public ObservableField<String> depthStopText;
    public BindingCommand buyAmountSource;
    public String pairStatus;
    public BindingCommand onSellClick;
    public ArrayList<NoticeData.Bean> depthItems;
    public BindingCommand onShareCommand;
    public PositionShareViewModel chartModel;

    public ObservableField<String> depthAmountText;
    public int pairLeverage;
    public int pairDigits;
    public int leverageScale;

    public String currencyId;
    public String baseId;
    public String currencyMark;
    public String baseMark;
    public String tradePair;

    public ObservableField<String> staticContentText;
    public ObservableBoolean canBuyFlag;


    public volatile PositionsBean.DetailsBean selectedPosition;

    public ObservableBoolean isShareVisible;

    public ObservableBoolean isSpotMode2;

    private FetchDialog loadingDialog;


    private TranWarnDialog warnDialog;


    public BindingCommand onRefreshCommand;

    public BindingCommand clearInputs;

    /**
     * Estimates profit for the selected position at the price in depthPriceValue. Long: open 100,
     * price 110, count 2 gives 20 and "(10.00%)". Short: open 100, price 90, count 2 gives 20 and
     * "(10.00%)".
     */
    public void updateProfitLoss2() {
        // The cost text carries a " <mark>" suffix for display, so it is stripped before parsing.
        double openPrice = DigitalAmountFormatter.parseDecimal(costPriceText.get().replace(" " + baseMarkObservable.get(), ""));
        // Any side other than "go_long" is treated as short, so the price must fall below the open
        // price to count as profit.
        if (selectedPosition.getSide().equals("go_long")) {
            // Only a gain with a positive count is shown. A loss, break-even or zero count shows
            // dashes in both labels.
            if (DigitalAmountFormatter.parseDecimal(depthPriceValue.get()) > openPrice && DigitalAmountFormatter.parseDecimal(countText.get()) > 0) {
                double pnl = (DigitalAmountFormatter.parseDecimal(depthPriceValue.get()) - openPrice) * DigitalAmountFormatter.parseDecimal(countText.get());
                estPnlLabel.set(NumberFormatUtils.formatDecimal(pnl, pricePrecision) + " " + baseMarkObservable.get());
                // The percentage is the price move relative to the open price, not to the total
                // cost, so the count does not affect it.
                profitLabel.set("(" + NumberFormatUtils.formatDecimal((DigitalAmountFormatter.parseDecimal(depthPriceValue.get()) - openPrice) / openPrice * 100, 2) + "%)");
            } else {
                estPnlLabel.set("——");
                profitLabel.set("——");
            }
        } else {
            if (DigitalAmountFormatter.parseDecimal(depthPriceValue.get()) < openPrice && DigitalAmountFormatter.parseDecimal(countText.get()) > 0) {
                double pnl = (openPrice - DigitalAmountFormatter.parseDecimal(depthPriceValue.get())) * DigitalAmountFormatter.parseDecimal(countText.get());
                estPnlLabel.set(NumberFormatUtils.formatDecimal(pnl, pricePrecision) + " " + baseMarkObservable.get());
                profitLabel.set("(" + NumberFormatUtils.formatDecimal((openPrice - DigitalAmountFormatter.parseDecimal(depthPriceValue.get())) / openPrice * 100, 2) + "%)");
            } else {
                estPnlLabel.set("——");
                profitLabel.set("——");
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadNotices() {
        RetrofitClient.getInstance().createService(IndexApi.class)
                .getFlashNotice(3)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<NoticeData>>() {
                    @Override
                    public void accept(BaseResponse<NoticeData> response) {
                        if (response.isSuccess()) {
                            // The list is cleared only on success, so a failed or unsuccessful
                            // response keeps the notices already shown.
                            depthItems.clear();
                            for (NoticeData.Bean item : response.getData().getList()) {
                                depthItems.add(item);
                                // At most five notices are kept, whatever the length of the server
                                // list.
                                if (depthItems.size() >= 5) break;
                            }
                            // hasNotices follows the trimmed list, so an empty server list hides
                            // the notices.
                            hasNotices.set(!depthItems.isEmpty());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The order lists are cleared after the base teardown.
        CommUtils.clearList(buyOrders);
        CommUtils.clearList(sellOrders);
    }

    public TradeDelegate initializer;

    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean shouldToggle) {
        RetrofitClient.getInstance().createService(MarginService.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            // The config is cached under "cache_share_config" as well as kept in
                            // the field.
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            // Visibility flips only after a successful fetch, so a failed request
                            // leaves the share panel as it was.
                            if (shouldToggle) {
                                isShareVisible.set(!isShareVisible.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadAssetStatus() {
        // Without a login the request is skipped and hasUnread keeps its current value.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class)
                .getCashbackUser("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            CommonData data = response.getData();
                            int count = DigitalAmountFormatter.toIntOrZero(data.getTotal());
                            // Only a positive total marks unread items.
                            hasUnread.set(count > 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    public BindingCommand closeShortCommand;

    public void closePendingPopup() {
        closePopup.show();
    }

    public void switchToEtf() {
        // Selecting the tab that is already active does nothing.
        if (positionIndex.get() == 2) return;
        // With order type 1 the inputs are cleared before the switch, so values typed for the old
        // market do not carry over.
        if(orderTypeIndex2.get()==1){
            clearInputs.execute();
        }
        // The spot market is saved only when leaving spot, so switching back can restore it.
        if (positionIndex.get() == 0) {
            currentMarket = marketData.get();
        }
        positionIndex.set(2);
        isSpotMode.set(true);
        isMargin.set(false);
        if (isEtfMode.get()) {
            if (positionIndex.get() == 0) {
                updateAmounts(DigitalAmountFormatter.parseDecimal(priceInput.get()));
                loadPositions(marketData.get().getPair_trade());
                loadStatement();
                refreshPriceCache();
            } else {
                // If no market was saved, a freshly initialised entity is bound instead.
                if (currentMarket == null) {
                    currentMarket = new MarketEntity();
                    currentMarket.init();
                }
                baseCoin.set(currentMarket.getCurrency_mark());
                quoteCoin.set(currentMarket.getTrade());
                bindMarket(currentMarket);
            }
        } else {
            MarketEntity etfMarket = CacheManager.getInstance().get("cache_etf_pair", new TypeToken<MarketEntity>() {
            });
            if (etfMarket != null) {
                // Derive the base rate of the cached pair from its price
                double lastPrice = DigitalAmountFormatter.parseDecimal(etfMarket.getPrice());
                double shift2rmb = DigitalAmountFormatter.parseDecimal(etfMarket.getShift2rmb());
                // The rate is set only for a positive price, which avoids dividing by zero. For
                // example, shift2rmb 700 and price 100 give a base rate of 7.
                if (lastPrice > 0) {
                    etfMarket.setBaseRmb(shift2rmb / lastPrice);
                }
            } else {
                // Without a cached pair, a fixed default pair is built so the tab always has a
                // market to bind.
                JsTradeBean bean = new JsTradeBean();
                bean.setCurrency_mark("BTC3L");
                bean.setCurrency_id("437");
                bean.setBase_mark("USDT");
                bean.setBase_id("104");
                etfMarket = new MarketEntity(bean);
            }
            baseCoin.set(etfMarket.getCurrency_mark());
            quoteCoin.set(etfMarket.getTrade());
            bindMarket(etfMarket);
        }
        // The login-dependent state is refreshed after the market changes.
        updateLoginState();
    }

    public void showMarginGuide(boolean shouldCheckCache) {
        // With the check enabled, the "sp_tran_margin" flag stops the guide from appearing again.
        // Passing false shows it regardless.
        if (shouldCheckCache && SpUtils.getDefault().getBoolean("sp_tran_margin")) {
            return;
        }
        // Before initView has stored a context, the guide cannot be built, so nothing is shown.
        if (context == null) return;
        // The popup is built once and reused. resetStep starts each showing from the first step.
        if (marginGuidePopup == null) {
            marginGuidePopup = (MarginTradeGuidePopup) new XPopup.Builder(context)
                    .b(false)
                    .d(false)
                    .c(false)
                    .f(false)
                    .popupAnimation(PopupAnimation.NoAnimation).asCustom(new MarginTradeGuidePopup(context, this));
        }
        marginGuidePopup.resetStep();
        marginGuidePopup.show();
    }

    public void switchToMargin() {
        // The tab choice is stored and the guide offered before the early return, so tapping the
        // active tab still records it.
        SpUtils.getDefault().put("sp_tran_tab_position", 1);
        showMarginGuide(true);
        if (positionIndex.get() == 1) return;
        TrackUtils.logEventWithParams("TradeMargin",new Bundle());
        isSpotMode.set(false);

        // As with the ETF tab, the spot market is saved only when coming from spot.
        if (positionIndex.get() == 0) {
            currentMarket = marketData.get();
        }
        // Without a market, the switch stops before positionIndex changes. isSpotMode has already
        // been set to false by then.
        if (currentMarket == null) return;
        positionIndex.set(1);
        baseCoin.set(currentMarket.getCurrency_mark());
        quoteCoin.set(currentMarket.getTrade());
        // If the bound market already supports margin, it stays bound and its data is reloaded.
        // Otherwise a margin pair is loaded from cache or built as a default.
        if (isMargin.get()) {
            updateAmounts(DigitalAmountFormatter.parseDecimal(priceInput.get()));
            refreshPriceCache();
            loadPositions(marketData.get().getPair_trade());
            loadStatement();
            baseMarkObservable.set(marketData.get().getTrade());
            baseTradeObservable.set(marketData.get().getTrade());
        } else {
            MarketEntity marginMarket = CacheManager.getInstance().get("cache_margin_pair", new TypeToken<MarketEntity>() {
            });
            if (marginMarket != null) {
                // Derive the base rate of the cached pair from its price
                double lastPrice = DigitalAmountFormatter.parseDecimal(marginMarket.getPrice());
                double shift2rmb = DigitalAmountFormatter.parseDecimal(marginMarket.getShift2rmb());
                // This is the same guarded rate derivation as the ETF branch: the rate is
                // shift2rmb divided by price, and only for a positive price.
                if (lastPrice > 0) {
                    marginMarket.setBaseRmb(shift2rmb / lastPrice);
                }
            } else {
                JsTradeBean bean = new JsTradeBean();
                bean.setCurrency_mark("BTC");
                bean.setCurrency_id("30");
                bean.setBase_mark("USDT");
                bean.setBase_id("104");
                marginMarket = new MarketEntity(bean);
            }
            // The margin fallback quotes in USDT, so both mark fields are set to match before
            // binding.
            baseMarkObservable.set("USDT");
            baseTradeObservable.set("USDT");
            baseCoin.set(marginMarket.getCurrency_mark());
            quoteCoin.set(marginMarket.getTrade());
            bindMarket(marginMarket);
        }
        updateLoginState();
        // The offset event is posted unless "sp_tran" has been stored as false. The default is
        // true.
        if (SpUtils.getDefault().getBooleanOr("sp_tran", true)) {
            RxBus.getDefault().post(new OffsetHolder(false));
        }
    }

    /**
     * Returns false, doing nothing, unless the user is logged in, the share config has loaded and
     * androidUrl is non-empty. selectedPosition must be set before calling.
     */
    public boolean shareOrder(Context context) {
        if (!isLoggedIn.get() || shareConfig == null || TextUtils.isEmpty(androidUrl)) {
            return false;
        }
        chartModel.bindDetails(context, selectedPosition,
                shareConfig.getPos(selectedPosition.getUnrealizedRateValue()),
                shareConfig.getDescrip(selectedPosition.getUnrealizedRateValue()),
                androidUrl);
        return true;
    }

    /**
     * As on the margin tab, the tab choice and guide check happen before the early return for the
     * active tab.
     */
    public void switchToSpot() {
        SpUtils.getDefault().put("sp_tran_tab_position", 0);
        showSpotGuide(true);
        if (positionIndex.get() == 0) return;
        TrackUtils.logEventWithParams("TradeSpot",new Bundle());
        // This is computed before positionIndex is reset, because the check depends on the old
        // tab.
        boolean fromMargin = positionIndex.get() == 1 && isMargin.get();
        positionIndex.set(0);
        isSpotMode.set(true);

        // Coming from margin on a margin-capable market, the same market stays bound and is only
        // refreshed. Otherwise the saved spot market is restored.
        if (fromMargin) {
            updateAmounts(DigitalAmountFormatter.parseDecimal(priceInput.get()));
            loadPositions(marketData.get().getPair_trade());
            loadStatement();
            refreshPriceCache();
        } else {
            if (currentMarket == null) {
                currentMarket = new MarketEntity();
                currentMarket.init();
            }
            // isMargin is taken from the restored market, so a later margin switch knows whether
            // it can keep that market.
            isMargin.set(currentMarket.is_margin == 1);

            updateWatchedState(currentMarket.getCurrency_mark());
            baseCoin.set(currentMarket.getCurrency_mark());
            quoteCoin.set(currentMarket.getTrade());
            bindMarket(currentMarket);
        }
        updateLoginState();
    }




    public void showSpotGuide(boolean shouldCheckCache) {
        // With the check enabled, the "sp_tran_spot" flag stops the guide from appearing again.
        if (shouldCheckCache && SpUtils.getDefault().getBoolean("sp_tran_spot")){
            return;
        }
        if (context == null) return;
        // The popup is built once and restarted from the first step on every show.
        if (spotGuidePopup == null) {
            spotGuidePopup = (SpotTradeGuidePopup) new XPopup.Builder(context)
                    .b(false)
                    .c(false)
                    .f(false)
                    .d(false)
                    .popupAnimation(PopupAnimation.NoAnimation).asCustom(new SpotTradeGuidePopup(context, this));
        }
        spotGuidePopup.resetStep();
        spotGuidePopup.show();
    }

    private TransactionTPSLDialog tpslDialog;//止盈止损面板

    /**
     * The dialog is built lazily from the stored context, so it needs initView to have run first.
     */
    public void showTpslDialog() {
        if (tpslDialog == null) {
            tpslDialog = (TransactionTPSLDialog) new XPopup.Builder(context)
                    .asCustom(new TransactionTPSLDialog(context, this));
        }
        tpslDialog.show();
    }


    public void initView(Context context, Bundle savedInstanceState) {
        // The context is stored first because the guide and dialog builders read it.
        this.context = context;
        loadThemeResources(context);
        initData(context, savedInstanceState);
        initDimensionsAndDialogs(context);
        initViewState(context);
        refreshFavoriteStatus();
        loadCurrencyLogos();
        // The delegate is initialised last, after the data, dialogs and view state are ready.
        initializer.init(context);
    }

    @SuppressLint("CheckResult")
    public void loadStatement() {
        // The pair is captured when the call is made. The response is therefore checked against
        // the pair that was requested, even if the market changes meanwhile.
        String pair = marketData.get().getCurrency_mark();
        RetrofitClient.getInstance().createService(TradeService.class)
                .getRiskStatements(pair)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<StatementData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<StatementData>> response) {
                        if (response.isSuccess()) {
                            ArrayList<StatementData> statements = response.getData();
                            // Only the first statement is used, both for the warning and for the
                            // flags below.
                            StatementData current = statements.get(0);
                            if (response.getData().get(0).getPop() == 1) {
                                ArrayList<String> pairs = CacheManager.getInstance().get("cache_defi_list", new TypeToken<ArrayList<String>>() {
                                });
                                if (pairs == null) pairs = new ArrayList<>();
                                // The warning is shown only when pop is 1 and the pair is not in
                                // the cached "cache_defi_list".
                                if (!pairs.contains(pair)) {
                                    warnDialog.bindData(current,pair);
                                    warnDialog.show();
                                }
                            }

                            // These flags are set on every successful response, whether or not the
                            // warning appeared.
                            isDialogShown2.set(current.getSteady() == 1);
                            isSelected.set(current.getStatic_next() == 1);
                            staticContentText.set(getTranslation(current.getStatic_content_key()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d("test",throwable);
                    }
                });
    }
    /**
     * For example, progress 25 shows "25%".
     */
    public void setRateText(int progress) {
        depthRatioText.set(progress + "%");
    }

    public void updateFavorite() {
        // Favourite state is matched by trade pair against the locally held list.
        isFavorite.set(favoriteList.contains(marketData.get().getTradePair()));
    }

    public void retryPendingOrder() {
        if (pendingOrder != null) {
            // depthSeed is reset to 0 before the saved order is resubmitted. With no saved order,
            // nothing happens.
            depthSeed = 0;
            submitPendingOrder(pendingOrder);
        }
    }

    @SuppressLint("CheckResult")
    public void loadPositions(String pairId) {
        RetrofitClient.getAlternateInstance().createService(TradeService.class)
                .checkMarketValid(isSpotMode.get() ? "1" : "2", pairId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        // The error code is read even on success. The loading dialog appears only
                        // for code "350020".
                        if (response.getErrcode().equals("350020")) {
                            loadingDialog.show();
                        }
                        // Every response except code "350030" sets hasPositionLimit to true. A
                        // failed request leaves it unchanged.
                        hasPositionLimit = !"350030".equals(response.getErrcode());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
}
