package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils2;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.view.dialog.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.QuickClosingPopup;
import com.callalio.bz_futures.contract.view.dialog.ConfirmDialog2;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog.PositionChooser;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.TransactionData;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import api.FavoriteApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;
import io.reactivex.functions.Consumer;
import contract.calc.ContractCalc;
import event.Event;
import network.ApiClient;
import network.ApiErrorUtils;

//Contract Transaction
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    public MemberInstrumentInfoData selectedInstrumentInfo;
    private ShareConfigData shareConfig;
    private Disposable disposableB;
    private Disposable disposableG;
    public QuickClosingPopup quickClosingPopup;
    public String contractInfo;
    private ConfirmDialog2 confirmDialog;
    public String quantityText;
    public String marginLabelC;
    public DrvPositionBean position;
    public String shortLabelB;
    public String marketIdText;
    public Drawable redSlideDrawable;
    public String fundLabel;
    public int newPriceRaw;
    public int decimalPlaces;
    public int bidTopPrice;
    public ClosePopup closePopup;
    public SpHelper persistenceBean;
    public MarketBean currentMarket;
    private ScheduledExecutorService executorService;
    public String bestPriceLabel;
    public OrderStore orderStore;
    public OrderRepository orderRepository;
    public MarketBean defaultMarket;
    private InstrumentListData.ItemBean selectedItem;
    public double price;
    private InstrumentListData.ItemBean otherItem;
    public MemberInstrumentInfoData instrumentInfo;
    public List<MarketBean> marketList;
    public ObservableField<String> currencyName;
    public ObservableField<String> sellPriceField;
    public ObservableField<String> buyCostField;
    public ObservableField<String> buyPriceField;
    public ObservableInt lowestSellText;
    public ArrayList<String> tabOptions;
    private boolean hasRefreshed;
    private boolean autoClose;
    public ObservableField<String> nextTimeText;
    public BindingCommand marginRate;
    public ObservableBoolean isIsolatedMargin;
    public BindingCommand makerFee;
    public ObservableBoolean dialogVisible;
    public ObservableBoolean showStopLoss;
    public BindingCommand couponDisposable;
    public ObservableBoolean feeRateVisible;
    public BindingCommand isPostOnly;
    public ObservableBoolean isOpenLong;
    public ObservableBoolean isLinearMode;
    public ObservableInt leverageIndex;
    public BindingCommand isShowAll;
    public ObservableBoolean isRising;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> closeOrders;
    public ArrayList<OrderEntity> planOrders;
    public ObservableField<String> rulesLabel;
    private io.reactivex.subjects.PublishSubject<Event> eventSubject;
    private Disposable subscription;
    public ObservableBoolean isPriceUp;
    public ObservableBoolean isLongSelected;
    public ObservableField<String> priceTipText;
    public ObservableBoolean isShowSliding;
    public ObservableBoolean skipResetForm;
    public boolean isInverse2;
    public ObservableBoolean marginToggle;
    public String feeRate;
    public ObservableBoolean isDirty;
    public PositionChooser contractChooser;
    public ObservableBoolean lastDepthTimestamp;
    public ObservableBoolean slEditVisible;
    public ObservableBoolean slDialogVisible;
    public boolean isFullPosition;
    public boolean isReduceOnly2;
    public ArrayList<TransactionData.DataBean.OrdersBean> ordersBeans;
    public ObservableBoolean experienceVisible;
    public ObservableBoolean shareVisible;
    public ObservableField<String> orderTypeLabel;
    public ObservableBoolean isolateEnabled;
    public ObservableBoolean isFormReset;
    public ObservableField<PositionChooser> amountTypeField;
    public PositionChooser contractType;
    public ObservableBoolean isReduceOnly;
    public ObservableBoolean customPriceEnabled;
    public ObservableField<String> customPriceText;
    public boolean isMarket;

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clear(buyOrders);
        AppUtils.clear(closeOrders);
        AppUtils.clear(planOrders);
        // The subscription is disposed here because, unlike the lifecycle-bound requests, it is
        // not released by the lifecycle.
        if (subscription != null){
            subscription.dispose();
        }

        if (closePopup != null) {
            closePopup.n();
        }
        // Each popup is dismissed and then its reference dropped, so a destroyed view model holds
        // no dialog. Null checks cover popups that were never created.
        closePopup = null;

        if (quickClosingPopup != null) {
            quickClosingPopup.n();
        }
        quickClosingPopup = null;

        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }

    /**
     * These loads are all asynchronous, so their results can arrive in any order. Handlers must
     * not depend on one load finishing before another.
     */
    public void initPage() {
        loadLeverage();
        loadShareConfig(false);
        loadExperienceInfo();
        loadInstrumentTabs();
        loadNextStatus();
        loadOpenPercent();
        loadUserSettings();
    }

    /**
     * otherItem is cleared before the request, so a failed or rejected response leaves no item
     * from an earlier instrument behind.
     */
    public void loadAutoInstrument(String instrumentId) {
        this.otherItem = null;
        // The offline check only records an analytics event. The request below is still sent and
        // reports its own error.
        if (!AppUtils.isNetworkAvailable()) {
            Map<String,Object> map=new HashMap<>();
            map.put("url","instrumentInfoAuto");
            AppUtils.trackEvent("error_network",map);
        }
        ApiClient.getInstance().create(FavoriteApi.class).getInstrumentInfo(instrumentId, 2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> response) {
                        if (response.isSuccess()) {
                            otherItem = response.getData();
                            updateInstrument(instrumentId);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }

                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.logException(throwable);
                        reportError(throwable, "instrumentInfoAuto");
                    }
                });


    }


    public void setAmountType(PositionChooser pos) {
        // the chosen amount type is stored separately for inverse and non-inverse markets
        if (currentMarket != null) {
            if ("1".equals(currentMarket.getIsInverse())) {
                SpHelper.getInstance().putString("sp_drv_order_type_inverse", pos.name());
            } else {
                SpHelper.getInstance().putString("sp_drv_order_type_not_inverse", pos.name());
            }
        }

        if (pos == null) {
            pos = PositionChooser.ByQty;
        }
        // ObservableField only notifies when the new value differs from the held one. Clearing it
        // first makes observers fire even when the same amount type is chosen again.
        amountTypeField.set(null);
        amountTypeField.set(pos);
        this.contractType = pos;
        refreshAmountDisplay();
        isFormReset.set(isFormReset.get());
        updateOrderCalc();
        // Flipping the flag is a change signal for the bound view. The true or false value itself
        // carries no meaning; only the flip does.
        isDirty.set(!isDirty.get());
    }

    public void loadInstrumentById(Context context, String instrumentId) {
        if (!AppUtils.isNetworkAvailable()) {
            Map<String,Object> map=new HashMap<>();
            map.put("url","instrumentInfoById");
            AppUtils.trackEvent("error_network",map);
        }
        // When the requested id is the current market and its member info is already loaded, that
        // info is reused instead of refetched. The public instrument request further down runs in
        // every case.
        if (currentMarket != null
                && currentMarket.getMarketId().equals(instrumentId)
                && this.instrumentInfo != null) {
            selectedInstrumentInfo = instrumentInfo;
        } else {
            ApiClient.getInstance().create(FavoriteApi.class).getMemberInstrumentInfo(instrumentId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MemberInstrumentInfoData>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<MemberInstrumentInfoData> response) {
                            if (response.isSuccess()) {
                                // On an unsuccessful response or an error, selectedInstrumentInfo
                                // keeps its previous value.
                                selectedInstrumentInfo = response.getData();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }

         ApiClient.getInstance().create(FavoriteApi.class).getInstrumentInfo(instrumentId, 1)
                 .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                 .compose(RxUtils.schedulersTransformer())
                 .doOnSubscribe(new Consumer<Disposable>() {
                     @Override
                     public void accept(Disposable disposable) {
                         showDialog();
                     }
                 }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
                     @Override
                     public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> response) {
                         // Loading is hidden on both the success and the error path, so the
                         // indicator never stays up after the request ends.
                         dismissDialog();
                         if (response.isSuccess()) {
                             selectedItem = response.getData();
                             refreshInstrumentDetail(context);
                         } else {
                             ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                         }

                     }
                 }, new Consumer<Throwable>() {

                     @Override
                     public void accept(Throwable throwable) {
                         dismissDialog();
                         AppUtils.logException(throwable);
                         reportError(throwable, "instrumentInfoById");
                     }
                 });

    }

    @SuppressLint("CheckResult")
    public void loadInstruments() {
        // The isolate switch stays disabled until onIsolateSwitchResult handles the instrument
        // list.
        isolateEnabled.set(false);
        ApiClient.getInstance().create(FavoriteApi.class).getAllInstruments()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).subscribe(response -> {
                    onIsolateSwitchResult(response);
                }, throwable -> {
                    logError(throwable);
                });
    }

    /**
     * Tab "1" is always loaded. The second tab is "3" when sp_video is set and "2" otherwise,
     * matching the key choice in loadNextStatus.
     */
    public void loadInstrumentTabs() {
        loadInstrumentList("1");

        if (persistenceBean.getBoolean("sp_video", false)) {
            loadInstrumentList("3");
        } else {
            loadInstrumentList("2");
        }
        refreshMarketList();
    }

    @SuppressLint("CheckResult")
    public void loadNextStatus() {
        // The key follows the same rule as loadInstrumentTabs: "1" when not in linear mode,
        // otherwise "3" or "2" depending on sp_video.
        String key;
        if (isLinearMode.get()) {
            if (persistenceBean.getBoolean("sp_video", false)) {
                key = "3";
            } else {
                key = "2";
            }
        } else {
            key = "1";
        }

        ApiClient.getInstance().create(FavoriteApi.class).getExperienceStatus(key)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // A next value of 1 marks the state as unavailable. For key "1" the
                            // result goes into autoClose; for the other keys it goes into
                            // hasRefreshed.
                            boolean isUnable = response.getData().getNext() == 1;
                            if (!key.equals("1")) {
                                hasRefreshed = isUnable;
                            } else {
                                autoClose = isUnable;
                            }


                            // The experience banner is only updated while lowestSellText is 1;
                            // otherwise its visibility is left untouched.
                            if (lowestSellText.get() == 1) {
                                experienceVisible.set(isUnable);
                            }

                            // The next-time text is set only when unavailable. It is not cleared
                            // otherwise, so an earlier text can remain.
                            if (isUnable) {
                                nextTimeText.set(getString2(R.string.Web_0524_D0, TimeUtils.format(NumberUtils.toLong(response.getData().getTime()))));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }

    public void refreshProfit(boolean isMarket) {
        this.isMarket = isMarket;
        // A market order has no limit price, so 0 is passed. A limit order parses the sell price
        // field.
        double sellPrice = isMarket ? 0 : NumberUtils.toDouble(sellPriceField.get());
        String lastPrice = buyCostField.get();
        double lastPriceDouble = 0;
        // The last price is only used for market orders. A trailing percent sign is stripped, so
        // "12.5%" becomes 12.5.
        if (isMarket) {
            if (lastPrice != null) {
                lastPriceDouble = NumberUtils.toDouble(lastPrice.replace("%", ""));
            }
        }

        // The mark price stays 0 unless a custom price is enabled, in which case the typed value
        // is used.
        double markPrice = 0;

        if (customPriceEnabled.get()) {
            markPrice = NumberUtils.parseDouble(customPriceText.get());
        }

        // The true argument is passed here and again to updateProfitValue; the same flag is used
        // in both calls.
        int positionMode = ContractCalc.getPositionMode(isReduceOnly.get(), true);
        updateProfitValue(true, isMarket, positionMode, parseSelectedQuantity(), sellPrice, lastPriceDouble, markPrice);

    }

    @SuppressLint("CheckResult")
    public void loadInstrumentList(final String type) {

        // Any type other than "1", "2" or "3" finds no cache and relies only on the network
        // result.
        InstrumentListData ins = null;

        if (type.equals("1")) {
            ins = CacheManager.getInstance().getObject("sp_instrumentlist_1",
                    new TypeToken<InstrumentListData>() {
                    });
        } else if (type.equals("2")) {
            ins = CacheManager.getInstance().getObject("sp_instrumentlist_2",
                    new TypeToken<InstrumentListData>() {
                    });

        } else if (type.equals("3")) {
            ins = CacheManager.getInstance().getObject("sp_instrumentlist_3",
                    new TypeToken<InstrumentListData>() {
                    });
        }

        // Cached data is shown first for a quick display. The network result then calls
        // handleInstrumentList a second time, so that handler must accept repeated calls for the
        // same type.
        if (ins != null) {
            handleInstrumentList(type, ins);
        }


        ApiClient.getInstance().create(FavoriteApi.class).getInstrumentList(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData> response) {
                        if (response.isSuccess()) {
                            InstrumentListData data = response.getData();
                            handleInstrumentList(type, data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void onViewClick(int vId) {
        switch (vId) {
            case R.id.ll_margin: {
                // The margin toggle only reacts for non-cross positions; a cross position ignores
                // the tap.
                if (!position.isCross()) {
                    marginToggle.set(!marginToggle.get());
                }
                break;
            }

            case R.id.tv_close: {
                // Close type 0 is set before the popup opens, so the popup reads the mode for a
                // plain close. tv_loss uses 2 instead.
                setCloseType(0);
                closePopup.A();
                break;
            }

            case R.id.tv_sl: {
                // For the own-position case with sp_offer on, the quote currency value is parsed
                // as an extra decimal offset. The assignment also stores it in feeRate as a side
                // effect. Otherwise the offset is 0. For example, price decimals "2" with an
                // offset of 1 gives newPriceRaw 3.
                if (position.isSelf) {
                    int offset = SpHelper.getInstance().getBoolean("sp_offer", false)
                            ? NumberUtils.toInt(feeRate = AppUtils.getQuoteCurrency(position.getInstrumentId())) : 0;
                    newPriceRaw = NumberUtils.parseInt(position.getPriceDecimals()) + offset;
                }else {
                    newPriceRaw = NumberUtils.parseInt(position.getPriceDecimals());
                }

                boolean linearInstr = ContractCalc.isLinearInstrument(position.getInstrumentId(), position.getIsInverse());
                PositionChooser type = ContractCalc.getAmountMode(linearInstr);
                contractChooser = type;

                // Linear instruments always use 0 decimals for the amount. Other instruments take
                // decimals from the amount mode: ByQty uses the position quantity, while ByCost
                // and ByUsdt use the price decimals.
                if (linearInstr) {
                    decimalPlaces = 0;
                } else {
                    if (type == PositionChooser.ByQty) {
                        decimalPlaces = ContractCalc.getQuantityValue(ContractCalc.getPositionQuantity(position));
                    } else if (type == PositionChooser.ByCost) {
                        decimalPlaces = NumberUtils.parseInt(position.getPriceDecimals());
                    } else if (type == PositionChooser.ByUsdt) {
                        decimalPlaces = NumberUtils.parseInt(position.getPriceDecimals());
                    } else {
                        decimalPlaces = 0;
                    }
                }

                // Asset decimals are read on every tap, so the dialog reflects the current
                // position.
                bidTopPrice = position.getAssetDecimals();

                // For a full position the edit view opens directly. Otherwise the order list is
                // checked right after loadStrategyOrders is called: existing strategy orders, or
                // isReduceOnly2, open the list dialog instead of the editor.
                if (isFullPosition) {

                    slEditVisible.set(!slEditVisible.get());
                } else {
                    loadStrategyOrders();
                    KLog.d("test"," size:"+(orderStore.orders.size()>0)+" show:"+isReduceOnly2);
                    if (orderStore.orders.size() > 0 || isReduceOnly2) {
                        slDialogVisible.set(!slDialogVisible.get());

                    } else {
                        slEditVisible.set(!slEditVisible.get());
                    }
                }

                break;
            }

            case R.id.tv_loss: {
                setCloseType(2);
                closePopup.A();
                break;
            }

            case R.id.tv_edit: {
                // This repeats the tv_sl setup, but always applies the sp_offer offset, whatever
                // the position's isSelf value.
                int offset = SpHelper.getInstance().getBoolean("sp_offer", false)
                        ? NumberUtils.toInt(feeRate = AppUtils.getQuoteCurrency(position.getInstrumentId())) : 0;
                newPriceRaw = NumberUtils.parseInt(position.getPriceDecimals()) + offset;

                boolean linearInstr = ContractCalc.isLinearInstrument(position.getInstrumentId(), position.getIsInverse());
                PositionChooser type = ContractCalc.getAmountMode(linearInstr);
                contractChooser = type;
                if (linearInstr) {
                    decimalPlaces = 0;
                } else {
                    if (type == PositionChooser.ByQty) {
                        decimalPlaces = ContractCalc.getQuantityValue(ContractCalc.getPositionQuantity(position));
                    } else if (type == PositionChooser.ByCost) {
                        decimalPlaces = NumberUtils.parseInt(position.getPriceDecimals());
                    } else if (type == PositionChooser.ByUsdt) {
                        decimalPlaces = NumberUtils.parseInt(position.getPriceDecimals());
                    } else {
                        decimalPlaces = 0;
                    }
                }

                bidTopPrice = position.getAssetDecimals();

                // Flipping lastDepthTimestamp is the signal the bound view uses to open the
                // editor.
                lastDepthTimestamp.set(!lastDepthTimestamp.get());
                break;


            }

            case R.id.tv_quick: {
                // The notice preference defaults to true, so the confirmation shows until the user
                // turns it off. After that, the close is sent without a prompt.
                if (SpHelper.getInstance().getBoolean("sp_quick_close_notice", true)) {
                    String sideLabel = position.getPosiDirectionName();
                    String symbolPart = AppUtils.getContractName(position.getInstrumentId(), marginLabelC) + " " + sideLabel + " " + position.getLever() + "X ";
                    // A posiDirection of "2" is passed to the popup as a boolean flag, controlling
                    // how the side is presented.
                    quickClosingPopup.setContent(getString2(R.string.Web_0629_D0, symbolPart), sideLabel, position.getPosiDirection().equals("2"));
                    DialogUtils2.showDialog(quickClosingPopup);
                } else {
                    doQuickClose(position.getInstrumentId(), position.getPosiDirection());
                }
                break;

            }

            case R.id.iv_share: {
                // Without a loaded share config, the config is fetched first with true. The share
                // panel is only toggled once a config exists.
                if (shareConfig == null) {
                    loadShareConfig(true);
                } else {
                    shareVisible.set(!shareVisible.get());
                }

                break;
            }


            case R.id.tv_backhand: {
                // This works like the quick close: the confirmation dialog is shown by default,
                // and the order is only sent directly once the notice preference is off.
                if (SpHelper.getInstance().getBoolean("sp_market_backhand_notice", true)) {
                    String sideLabel = position.getPosiDirectionName();
                    String symbolPart = AppUtils.getContractName(position.getInstrumentId(), marginLabelC) + " " + sideLabel + " " + position.getLever() + "X ";
                    confirmDialog.setContent(getString2(R.string.App_0629_D6, symbolPart), sideLabel, position.getPosiDirection().equals("2"));
                    confirmDialog.show();

                } else {
                    submitCloseOrder(position.getInstrumentId(), position.getPosiDirection());
                }


                break;
            }

            default:
                break;
        }
    }

}
