/*
 * Backs an OTC trading screen: it loads the trading configuration and the user's OTC profile,
 * picks a default country and legal currency, and tells the rest of the screen what to show
 * through observable fields and RxBus events. initView is the entry point; it resolves theme
 * colours and strings, then starts loadUserInfo and loadOtcList, whose config response fills
 * countryList, currencyLabels and selectedCountry and calls getOneTrade. getOneTrade posts an
 * OtcTradeRequest built from coinName, the selected country, the buy/sell tab and the one-trade
 * switch, and may fetch one-trade data that is also broadcast on the bus. A country panel edits
 * indexSelector and OneTradeShow; panelConfirm commits them into index and isOpen, and
 * restoreSelection rolls the panel back to those committed values. onCreate subscribes to three
 * bus event types and relays them to the view as numeric uiEvent codes, and onDestroy removes
 * those subscriptions.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import com.callalio.app.R;
import com.callalio.app.Utils.BitFlags;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.OneTradeData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.otc.AdFragment;
import com.callalio.app.ui.fragment.otc.AdOrderFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.event.IntBox;
import app.event.OtcTradeRequest;
import app.event.PayloadHolder;
import io.reactivex.disposables.Disposable;
import app.livedata.SingleLiveEvent;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import io.reactivex.functions.Consumer;
import app.http.service.OtcApi;
import app.storage.SpUtils;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class OtcViewModel2 extends AppBaseViewModel {
    /**
     * One bit per row of the country panel; panelConfirm turns the set bit back into a countryList
     * position, and restoreSelection rebuilds it from index.
     */
    public BitFlags indexSelector = new BitFlags(8);
    public ObservableField<Drawable> currencyIcon = new ObservableField<>();
    public ObservableField<String> countryName = new ObservableField<>("");
    public BindingCommand close = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.panelVisible.set(false);
        }
    });
    public ObservableField<String> currencySymbol = new ObservableField<>("");
    public ObservableField<String> otcOrdersTxt = new ObservableField<>("");
    public ObservableField<String> otcMerchantsTxt = new ObservableField<>("");
    public ObservableField<String> usdtSymbol = new ObservableField<>("");
    /**
     * True means the buy side: getOneTrade and loadOneTradeList send "buy" when it is set and
     * "sell" otherwise.
     */
    public ObservableBoolean sideTab = new ObservableBoolean(true);
    public String buyText = getString(R.string.App_OtcBuy_Buy);
    public String sellText = getString(R.string.App_OtcBuy_Sell);
    public String tab0;
    public String tab1;
    public int textWhite;
    public int textNormal;
    public int normalColor;
    public int blueDark;
    public int whiteSelected;
    public Drawable normalLight2Dark3;
    public Drawable normalLight2Dark1;
    public BindingCommand openSideTabRight = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.sideTab.set(true);
        }
    });
    public BindingCommand openSideTabLeft = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.sideTab.set(false);
        }
    });
    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.finish();
        }
    });
    public ObservableField<String> unReadTxt = new ObservableField<>("0");
    public ObservableBoolean unRead = new ObservableBoolean(false);
    public BindingCommand openPanel = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.panelVisible.set(true);
        }
    });
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public ObservableBoolean isBusiness = new ObservableBoolean(false);
    public BindingCommand toggleExpanded = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ObservableBoolean expanded = OtcViewModel2.this.expanded;
            expanded.set(!expanded.get());
        }
    });
    public MutableLiveData<String> mbSearchText = new MutableLiveData<>();
    public String btn0;
    public BindingCommand searchDelClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.mbSearchText.setValue("");
        }
    });
    public BindingCommand closePanel = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.panelVisible.set(false);
        }
    });
    public String btn1;
    public String text0;
    public String okText;
    public String dialogText;
    public String dialog0;
    public MutableLiveData<String> ses1Text = new SingleLiveEvent<>();
    public BindingCommand ses1DelClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.ses1Text.setValue("");
        }
    });
    /**
     * Shared by openPanel, close, closePanel, panelCancel and panelConfirm; only panelConfirm also
     * commits the panel's choices.
     */
    public ObservableBoolean panelVisible = new ObservableBoolean(false);
    private FetchDialog dialog;
    public OtcData.CountryListBean defaultCountry;
    public ObservableBoolean emptyFlag = new ObservableBoolean();
    /**
     * Filled from the config response and also written to the cache under "cache_otcConfig".
     */
    public ArrayList<String> currencyList = new ArrayList<>();
    public ArrayList<OtcData.CountryListBean> countryList = new ArrayList<>();
    /**
     * One label per country, appended in countryList order, so a label's position matches its
     * country's position.
     */
    public ArrayList<String> currencyLabels = new ArrayList<>();
    public List<OtcOrderData.ListBean> orders;
    public ObservableBoolean refreshFlag = new ObservableBoolean();
    /**
     * Starts null, so updateLegalCurrency shows "CNY" and getOneTrade sends an empty country id
     * until loadOtcList or panelConfirm assigns a country.
     */
    private OtcData.CountryListBean selectedCountry;
    public String coinName = "USDT";
    /** Flipped when a filter picks coinName; the screen then moves its tab strip to that coin. */
    public ObservableBoolean filterFlag = new ObservableBoolean(false);
    private Disposable subscription;
    private Disposable payloadSubscription;
    private Disposable tokenSubscription;
    /**
     * Codes sent to the view: 1 after a PayloadHolder with start 2 (keyword is set first), 2 after
     * a login TokenData, 3 after an IntBox (eventValue is set first).
     */
    public MutableLiveData<Integer> uiEvent = new SingleLiveEvent<>();
    public String keyword = "";
    public int eventValue = 0;
    public ObservableBoolean moreShow = new ObservableBoolean(false);
    public BindingCommand panelCancel = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.panelVisible.set(false);
        }
    });
    public BindingCommand panelConfirm = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // position of the selected bit in the flags
            int selected = (int) (Math.log(OtcViewModel2.this.indexSelector.getBits()) / Math.log(2.0));
            // Guards against an empty selection and against a bit beyond the loaded countries, for
            // example when the config has not arrived yet.
            if (selected >= 0 && OtcViewModel2.this.countryList.size() > selected) {
                // Commits the panel state so restoreSelection can later return to it; the rest
                // applies the chosen country and requests fresh trade data for it.
                OtcViewModel2.this.index = selected;
                OtcViewModel2.this.isOpen = OtcViewModel2.this.OneTradeShow.get();
                OtcViewModel2.this.panelVisible.set(false);
                OtcViewModel2.this.selectedCountry = OtcViewModel2.this.countryList.get(selected);
                OtcViewModel2.this.countryName.set(OtcViewModel2.this.selectedCountry.getShowName());
                OtcViewModel2.this.updateLegalCurrency();
                OtcViewModel2.this.getOneTrade();
            }
        }
    });
    public BindingCommand oneTradeOn = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.OneTradeShow.set(true);
        }
    });
    public BindingCommand oneTradeOff = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            OtcViewModel2.this.OneTradeShow.set(false);
        }
    });
    /**
     * One-trade mode switch, toggled by oneTradeOn and oneTradeOff; getOneTrade only fetches
     * one-trade data while it is true.
     */
    public ObservableBoolean OneTradeShow = new ObservableBoolean(true);
    /**
     * Last confirmed value of OneTradeShow, written by panelConfirm and reapplied by
     * restoreSelection.
     */
    public boolean isOpen = true;
    /**
     * Last confirmed countryList position, from panelConfirm or from the default country chosen in
     * loadOtcList.
     */
    public int index = 0;

    public OtcViewModel2(Application application) {
        super(application);
    }

    @SuppressLint({"CheckResult"})
    public void loadOtcList(Context context) {
        RetrofitClient.getInstance().createService(OtcApi.class).getConfig().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OtcData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<OtcData> httpResponse) throws Exception {
                if (httpResponse.isSuccess()) {
                    OtcViewModel2.this.currencyList.clear();
                    OtcViewModel2.this.currencyList.addAll(httpResponse.getData().getOtc_currency_list());
                    app.storage.CacheManager.get(context).put("cache_otcConfig", OtcViewModel2.this.currencyList);
                    app.storage.CacheManager.get(context).put("cache_otc_transfer", httpResponse.getData().getOtc_asset_currency());
                    CommUtils.cacheBankInfo(context, httpResponse.getData());
                    OtcViewModel2.this.countryList.clear();
                    OtcViewModel2.this.countryList.addAll(httpResponse.getData().getCountry_list());
                    OtcViewModel2.this.currencyLabels.clear();
                    // The nickname length limit from the config is stored globally, picked by
                    // whether the app language is non-Chinese.
                    AppGlobals.nickNameLength = httpResponse.getData().getNick_conf().getLen(LangManager.isNotChinese());
                    // Korean language: any country whose name contains "Korea" becomes the
                    // selection, and getOneTrade runs for each such match, so with several matches
                    // the last one wins. With no match, selectedCountry and countryName keep their
                    // earlier values and no trade request is sent from here.
                    if (LangManager.isKorean()) {
                        for (OtcData.CountryListBean bean : OtcViewModel2.this.countryList) {
                            if (bean.getCountry_name().contains("Korea")) {
                                OtcViewModel2.this.selectedCountry = bean;
                                OtcViewModel2.this.defaultCountry = OtcViewModel2.this.selectedCountry;
                                OtcViewModel2.this.index = OtcViewModel2.this.countryList.indexOf(OtcViewModel2.this.selectedCountry);
                                // setBit is applied without a reset, so bits set earlier in
                                // indexSelector stay set; panelConfirm then reads the highest one.
                                OtcViewModel2.this.indexSelector.setBit(OtcViewModel2.this.index);
                                OtcViewModel2.this.countryName.set(OtcViewModel2.this.selectedCountry.getShowName());
                                OtcViewModel2.this.getOneTrade();
                            }
                            AppGlobals.currencySymbols.put(bean.getCountry_id(), bean.getLegal_currency_symbol());
                            // In this branch a currency whose name contains "USA dollar" gets the
                            // fixed label "USD $" instead of name plus symbol; continue skips the
                            // general label so each country still adds exactly one label.
                            if (bean.getLegal_currency_name().contains("USA dollar")) {
                                OtcViewModel2.this.currencyLabels.add("USD $");
                                continue;
                            }
                            OtcViewModel2.this.currencyLabels.add(bean.getLegal_currency_name() + " " + bean.getLegal_currency_symbol());
                        }
                    } else if (OtcViewModel2.this.countryList.size() > 0) {
                        OtcViewModel2.this.selectedCountry = OtcViewModel2.this.countryList.get(0);
                        for (OtcData.CountryListBean bean : OtcViewModel2.this.countryList) {
                            if (bean.getCountry_id().equals(httpResponse.getData().getAd_default_country_id())) {
                                OtcViewModel2.this.selectedCountry = bean;
                                OtcViewModel2.this.defaultCountry = bean;
                                OtcViewModel2.this.index = OtcViewModel2.this.countryList.indexOf(bean);
                                OtcViewModel2.this.indexSelector.setBit(OtcViewModel2.this.index);
                            }
                            OtcViewModel2.this.currencyLabels.add(bean.getLegal_currency_name() + " " + bean.getLegal_currency_symbol());
                            AppGlobals.currencySymbols.put(bean.getCountry_id(), bean.getLegal_currency_symbol());
                        }
                        OtcViewModel2.this.countryName.set(OtcViewModel2.this.selectedCountry.getShowName());
                        OtcViewModel2.this.getOneTrade();
                    }
                    // The symbol is only refreshed when at least one country was loaded, because
                    // an empty list means selectedCountry was not replaced.
                    if (OtcViewModel2.this.currencyLabels.size() > 0) {
                        OtcViewModel2.this.updateLegalCurrency();
                    }
                    ObservableBoolean refreshFlag = OtcViewModel2.this.refreshFlag;
                    // Inverting the flag changes its value whatever it was, so bound observers are
                    // notified on every successful load.
                    refreshFlag.set(!refreshFlag.get());
                    CacheManager.getInstance().put("cache_otc_data", httpResponse.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void loadUserInfo(Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(OtcApi.class).getPersonalInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OtcInfoData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<OtcInfoData> httpResponse) throws Exception {
                if (httpResponse.isSuccess()) {
                    OtcViewModel2.this.isBusiness.set(httpResponse.getData().getBusiness_type() == 1);
                    app.storage.CacheManager.get(context).put("cache_otcInfo", httpResponse.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Must run before the dialog can be shown, since it creates the dialog used by
     * loadOneTradeList. updateLegalCurrency runs here before any country is chosen, so the symbol
     * reads "CNY" until the config response arrives. The two requests at the end run in parallel,
     * and their responses may arrive in either order.
     */
    public void initView(Context context, Bundle bundle) {
        this.orders = new ArrayList<>();
        this.buyText = getString(R.string.App_OtcBuy_Buy);
        this.sellText = getString(R.string.App_OtcBuy_Sell);
        this.textWhite = ThemeUtils.getColor(context, R.attr.text_white);
        this.textNormal = ThemeUtils.getColor(context, R.attr.text_normal);
        this.blueDark = ThemeUtils.getColor(context, R.attr.dark_blue);
        // whiteSelected resolves the same dark_blue attribute as blueDark.
        this.whiteSelected = ThemeUtils.getColor(context, R.attr.dark_blue);
        this.normalColor = ThemeUtils.getColor(context, R.attr.text_normal);
        this.normalLight2Dark3 = DrawableUtils.resolveThemeDrawable(context, R.attr.bg_red_soil);
        this.normalLight2Dark1 = DrawableUtils.resolveThemeDrawable(context, R.attr.bg_green_soil);
        this.tab0 = LangManager.getString2(R.string.OTCnew_0326_B0);
        this.tab1 = LangManager.getString2(R.string.OTCnew_0326_B1);
        this.btn0 = LangManager.getString2(R.string.OTCnew_0326_B2);
        this.btn1 = LangManager.getString2(R.string.OTCnew_0326_B3);
        this.text0 = getString(R.string.OTCnew_0627_Z81);
        this.okText = getString(R.string.App_Common_Ok);
        this.dialogText = getString(R.string.App_0106_C0);
        this.dialog0 = getString(R.string.App_0106_C1);
        this.dialog = CommUtils.createDialog(context, getString(R.string.App_0320_C0));
        updateLegalCurrency();
        this.otcOrdersTxt.set(getString(R.string.App_OtcBuy_Orders));
        this.otcMerchantsTxt.set(getString(R.string.App_OtcBuy_Ads));
        this.currencyIcon.set(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_cny)));
        loadUserInfo(context);
        loadOtcList(context);
    }

    /**
     * Reapplies the last confirmed one-trade state and country, undoing panel changes the user
     * made without pressing confirm. The reset clears any other bits, so exactly the bit for index
     * is set afterwards.
     */
    public void restoreSelection() {
        this.OneTradeShow.set(this.isOpen);
        this.indexSelector.reset();
        this.indexSelector.setBit(this.index);
    }

    /**
     * Shows the selected country's legal currency name, or "CNY" while no country is selected.
     */
    private void updateLegalCurrency() {
        OtcData.CountryListBean countryListBean = this.selectedCountry;
        if (countryListBean != null) {
            this.currencySymbol.set(countryListBean.getLegal_currency_name());
        } else {
            this.currencySymbol.set("CNY");
        }
    }

    public void openAdList(Context context) {
        openContainerBar(AdFragment.class.getCanonicalName());
    }

    public void openOrderList(Context context) {
        // The order list opens only when CommUtils.checkOtcAuth passes for level 2; otherwise
        // nothing is opened here.
        if (CommUtils.checkOtcAuth(context, 2)) {
            openContainerBar(AdOrderFragment.class.getCanonicalName());
        }
    }

    @SuppressLint({"CheckResult"})
    public void getOtcOrder() {
        // Start of a seven-day window in Unix seconds: 604800000 ms is 604800 s, which is 7 × 24 ×
        // 3600. Both bounds are cast to int before being sent as strings.
        int currentTimeMillis = (int) ((System.currentTimeMillis() - 604800000L) / 1000L);
        String startTime = "" + currentTimeMillis;
        String endTime = "" + ((int) (System.currentTimeMillis() / 1000L));
        RetrofitClient.getInstance().createService(OtcApi.class).listOtcOrders(1, 100, "00", "", 0, 3, startTime, endTime, "0").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OtcOrderData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<OtcOrderData> httpResponse) throws Exception {
                if (httpResponse.isSuccess()) {
                    // The list is cleared and refilled in place, so any holder of the orders
                    // reference sees the new contents; orders is created in initView, which must
                    // run first.
                    OtcViewModel2.this.orders.clear();
                    OtcViewModel2.this.orders.addAll(httpResponse.getData().getList());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void loadUnreadCount() {
        RetrofitClient.getInstance().createService(OtcApi.class).getOrderTotal().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) throws Exception {
                if (httpResponse.isSuccess()) {
                    // The badge count is the sum of appeals and in-process orders; for example 2
                    // and 3 show "5" and set unRead, while 0 and 0 show "0" and clear it.
                    int process_num = httpResponse.getData().getAppeal_num() + httpResponse.getData().getProcess_num();
                    OtcViewModel2.this.unReadTxt.set("" + process_num);
                    OtcViewModel2.this.unRead.set(process_num > 0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * The one-trade fetch, when enabled, is started before the request event is posted; the event
     * carries the one-trade flag so listeners can tell which mode is active.
     */
    public void getOneTrade() {
        String countryId;
        OtcData.CountryListBean countryListBean = this.selectedCountry;
        if (countryListBean != null) {
            countryId = countryListBean.getCountry_id();
        } else {
            countryId = "";
        }
        if (this.OneTradeShow.get()) {
            loadOneTradeList();
        }
        RxBus.getDefault().post(new OtcTradeRequest(this.coinName, countryId, this.sideTab.get() ? "buy" : "sell", this.OneTradeShow.get(), this.usdtSymbol.get()));
        KLog.d("OtcViewModel", coinName + ":" + countryId + ":" + sideTab.get());
    }

    @SuppressLint({"CheckResult"})
    public void loadOneTradeList() {
        // Logged-in users call confirmOneTrade and visitors call confirmOneTradeVisitor, with the
        // same arguments: "1", the current coin and the side taken from sideTab.
        boolean login = SpUtils.getDefault().getBoolean("sp_login");
        String buy = "buy";
        (login ? RetrofitClient.getInstance().createService(OtcApi.class).confirmOneTrade("1", this.coinName, !this.sideTab.get() ? "sell" : buy)
                : RetrofitClient.getInstance().createService(OtcApi.class).confirmOneTradeVisitor("1", this.coinName, !this.sideTab.get() ? "sell" : buy)).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OneTradeData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<OneTradeData> httpResponse) throws Exception {
                if (httpResponse.isSuccess()) {
                    // The result is tagged with coinName before being broadcast, so subscribers
                    // can tell which coin it belongs to.
                    httpResponse.getData().setMark(OtcViewModel2.this.coinName);
                    RxBus.getDefault().post(httpResponse.getData());
                }
                // This error-code check runs whether or not the call succeeded; a response
                // carrying code "230304" shows the dialog built in initView.
                if (httpResponse.getErrcode().equals("230304")) {
                    OtcViewModel2.this.dialog.show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    public void openBankList(Context context) {
        // Like openOrderList, but checks level 4 before opening the bank list.
        if (CommUtils.checkOtcAuth(context, 4)) {
            openContainerBar(BankFragment.class.getCanonicalName());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bus events arrive through setValue, the main-thread LiveData setter, so they have to be
        // delivered on the main thread. Each handler stores its payload field before emitting the
        // code, so the view can read keyword or eventValue when the event fires.
        this.payloadSubscription = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder payloadHolder) throws Exception {
                // Only payloads whose start is 2 are handled; all others are ignored.
                if (payloadHolder.start == 2) {
                    OtcViewModel2.this.keyword = payloadHolder.keyword;
                    OtcViewModel2.this.uiEvent.setValue(1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        RxSubscriptions.add(this.payloadSubscription);
        this.tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) throws Exception {
                // Every TokenData reloads the one-trade list, so loadOneTradeList picks the
                // endpoint again from the current login flag; only a login also sends code 2 to
                // the view.
                if (tokenData.loginFlag) {
                    OtcViewModel2.this.uiEvent.setValue(2);
                }
                OtcViewModel2.this.loadOneTradeList();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        RxSubscriptions.add(this.tokenSubscription);
        // The subscription is stored in the field as it is registered, so onDestroy can remove it
        // along with the other two.
        RxSubscriptions.add(this.subscription = RxBus.getDefault().toObservable(IntBox.class).subscribe(new Consumer<IntBox>() {
            @Override
            public void accept(IntBox intBox) throws Exception {
                OtcViewModel2.this.eventValue = intBox.value;
                OtcViewModel2.this.uiEvent.setValue(3);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the three subscriptions made in onCreate; without this they would keep
        // delivering events to this view model after it is gone.
        RxSubscriptions.remove(this.subscription);
        RxSubscriptions.remove(this.payloadSubscription);
        RxSubscriptions.remove(this.tokenSubscription);
    }
}
