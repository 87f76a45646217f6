/*
 * Backs the OTC screen for creating or editing a buy or sell ad, exposing observable fields and
 * binding commands for data binding. init sets texts and theme colors, fills the form from an
 * existing ad when one is given, and then calls loadAdConfig. That call fetches the reference
 * price and amount limits for the chosen country and currency, and then chains into
 * loadPaymentMethods. A single shared picker dialog is driven by showDialog and isPaymentMode; its
 * confirm command commits the pending payment key or currency and reloads the config. Price, rate
 * and amount inputs feed calcPriceByRate and calcTotal, and checkAndSubmit validates nicknames,
 * limits and counterparty filters before sending an existing ad through publishAd or a new one
 * through editAd.
 */
package com.callalio.app.ui.vm.otc;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import callback.DialogCallback;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.AdConfData;
import com.callalio.app.http.api.otc.AdListData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.PlaceAdFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.fragment.user.SetNickFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import app.http.service.OtcApi;

import theme.ThemeUtils;
import com.callalio.app.Utils.CommUtils;

/**
 * 投放广告/编辑广告
 */
public class PlaceAdViewModel extends MyBaseViewModel {

    /**
     * Title text set in init; like bankHint, tradeHint and noticeHint, it stays null until init
     * runs.
     */
    public String buyTitle;
    /**
     * Latest config from loadAdConfig. loadPaymentMethods reads its user pay types, and in this
     * class it is only called from loadAdConfig's success path, after this field is set.
     */
    private AdConfData adConf;
    /**
     * Countries offered for payment. init looks up an edited ad's country here by name and
     * defaults a new ad to the first entry, so this list must be filled before init.
     */
    public List<OtcData.CountryListBean> countryList = new ArrayList<>();
    /**
     * Maps a payment key, the value held in payMethodKey, to a country id string. loadAdConfig and
     * editAd send that id, and checkAndSubmit treats the id "1" as needing the local nickname
     * rather than the English one.
     */
    public ArrayMap<String, String> countryInfoMap = new ArrayMap<>();
    public ObservableField<String> maxTradeNumsText = new ObservableField<>("");
    public ObservableField<String> regDaysText = new ObservableField<>("");
    public String bankHint;
    public String tradeHint;
    private CustomerDialog customerDialog;
    public String noticeHint;
    /**
     * Read by init and the confirm command, so it must be set before init; sell ads also load the
     * available asset and are capped by it.
     */
    public int adType; //0买单，否则卖单
    /**
     * Themed check icon resolved in init. The colors below are also read from theme attributes
     * there, and the Alt pair resolves the same attributes as titleColor and normalColor.
     */
    public Drawable checkAttrIcon;
    public int titleColor;
    public int normalColor;
    public int indexFootColor;
    public int lineColor;
    public int titleColorAlt;
    public int normalColorAlt;

    public PlaceAdViewModel(Application application) {
        super(application);
    }

    ////////////////////////////////////按钮
    public BindingCommand priceDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the shared picker in currency mode; the confirm command reads isPaymentMode to
            // decide which pending value to commit.
            showDialog.set(true);
            isPaymentMode.set(false);
        }
    });
    //弹窗
    public ObservableBoolean showDialog = new ObservableBoolean(false);
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public String submitTitle;

    public BindingCommand hideDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showDialog.set(false);
        }
    });
    /**
     * Closes the picker and commits the pending choice, then reloads the config, because the
     * limits and reference price depend on both the country key and the currency.
     */
    public BindingCommand dialogConfirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showDialog.set(false);
            // In payment mode only the country key changes, so the available asset is not fetched
            // again.
            if (isPaymentMode.get()) {
                payMethodKey.set(pendingPayMethod);
                loadAdConfig();
            } else {
                // In currency mode the new currency changes the reference price and, for sell ads,
                // the balance that caps the amount.
                currency.set(pendingCurrency);
                loaded.set(true);
                loadAdConfig();
                //卖单，已选择货币获取可用数量
                if (adType == PlaceAdFragment.TYPE_SELL) {
                    loadAvailableAsset();
                }
            }
        }
    });
    public ObservableField<String> assetLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_Asset));
    public ObservableField<String> currency = new ObservableField<>();
    public ObservableBoolean loaded = new ObservableBoolean(false);
    public ObservableField<String> payTitle = new ObservableField<>(getString(R.string.OTCnew_0711_Z29));
    public ObservableField<String> payMethodKey = new ObservableField<>();
    public ObservableBoolean ready = new ObservableBoolean(false);
    //是否是选择支付方式，否则为货币
    public ObservableBoolean isPaymentMode = new ObservableBoolean(false);
    //选择支付方式
    public String hintOne;
    public String hintTwo;
    public String hintThree;
    public String zeroValue;
    public String offsetValue;
    public BindingCommand openPaymentCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the same dialog as the currency picker, switched into payment mode.
            showDialog.set(true);
            isPaymentMode.set(true);
        }
    });
    //我的支付方式折叠
    public ObservableField<String> myPaymentLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_MyPaymentMethod));
    /**
     * True when loadPaymentMethods finds no usable pay type for the selected country.
     */
    public ObservableBoolean noPaymentMethods = new ObservableBoolean(false);
    public ObservableBoolean expandFlag = new ObservableBoolean(false);
    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips the folded state of the payment section on each tap.
            expandFlag.set(!expandFlag.get());
        }
    });
    //广告设定
    public ObservableField<String> referencePriceLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_ReferencePrice));
    /**
     * Reference price from loadAdConfig. The price-type commands copy it into priceText, and
     * calcPriceByRate derives the order price from it.
     */
    public ObservableField<String> referencePrice = new ObservableField<>();
    public Drawable checkIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_check_n1);
    //价格类型
    public ObservableInt priceType = new ObservableInt(1);
    public ObservableField<String> priceTypeLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_PriceType));
    public ObservableField<String> fixLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_Fix));
    public BindingCommand selectFixCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A fixed price starts from the reference price and leaves rateValue as it is; both
            // submit calls send a rate of "0" for this type.
            priceType.set(1);
            priceText.set(referencePrice.get());
        }
    });
    public String floatingRateName = getString(R.string.App_OtcPlaceAdBuyFloat_FloatingRate);
    public String fixedTitle = getString(R.string.OTCnew_1104_Z0);
    public ObservableField<String> floatingLabel = new ObservableField<>(floatingRateName);
    public BindingCommand selectFloatCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Switching type resets the price to the reference price and clears the rate, so a
            // value entered for the other type is not reused.
            priceType.set(2);
            priceText.set(referencePrice.get());
            rateLabel.set(floatingRateName + "(%)");
            rateValue.set("");
        }
    });
    public ObservableField<String> fixedLabel = new ObservableField<>(fixedTitle);
    public BindingCommand selectFixedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A fixed premium uses the plain title, because calcPriceByRate adds this rate to the
            // price as an amount rather than a percent.
            priceType.set(3);
            priceText.set(referencePrice.get());
            rateLabel.set(fixedTitle);
            rateValue.set("");
        }
    });
    /**
     * The label starts in floating-rate form; the select commands and init switch it between the
     * two rate types.
     */
    public ObservableField<String> rateLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFloat_FloatingRate) + "(%)");
    /**
     * Starts at "0.00", but loadAdConfig and the select commands clear it to an empty string.
     */
    public ObservableField<String> rateValue = new ObservableField<>("0.00");
    public String rateHint = getString(R.string.OTCnew_1112_Z0);
    public double rateStep = 0.1; //每次加减的步长
    public int rateMax = 100;
    public int rateMin = -100;
    public BindingCommand increaseRateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Steps up by rateStep only while the value is below rateMax minus one step, so a tap
            // cannot push it to rateMax or past it. For example, 99.85 becomes 99.95, and the next
            // tap leaves it unchanged.
            double value = NumberUtils.parseDouble(rateValue.get());
            if (value < (rateMax - rateStep)) {
                value = NumberUtils.add(value, rateStep);
                // The result is rounded to two decimals, so repeated taps do not build up long
                // fractions in the text.
                rateValue.set(NumberUtils.formatDecimal(value, 2));
            }
        }
    });
    public BindingCommand decreaseRateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Mirrors the increase: from -99.85 one tap gives -99.95, and further taps are
            // ignored.
            double value = NumberUtils.parseDouble(rateValue.get());
            if (value > (rateMin + rateStep)) {
                value = NumberUtils.subtract(value, rateStep);
                rateValue.set(NumberUtils.formatDecimal(value, 2));
            }
        }
    });
    public double rateStepSmall = 0.01;  //每次加减的小步长
    /**
     * The defaults of plus and minus 7 are replaced in loadAdConfig by plus and minus 10% of the
     * reference price, so the premium steps are bounded relative to the current price.
     */
    public double premiumMax = 7.0;
    public double premiumMin = -7.0;
    public BindingCommand increasePremiumCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uses the same guarded stepping as the rate commands, but by 0.01 and within
            // premiumMin and premiumMax; with a reference price of 7, the bound is about 0.7.
            double value = NumberUtils.parseDouble(rateValue.get());
            if (value < (premiumMax - rateStepSmall)) {
                value = NumberUtils.add(value, rateStepSmall);
                rateValue.set(NumberUtils.formatDecimal(value, 2));
            }
        }
    });
    public BindingCommand decreasePremiumCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            double value = NumberUtils.parseDouble(rateValue.get());
            if (value > (premiumMin + rateStepSmall)) {
                value = NumberUtils.subtract(value, rateStepSmall);
                rateValue.set(NumberUtils.formatDecimal(value, 2));
            }
        }
    });
    public ObservableField<String> priceLabel = new ObservableField<>(getString(R.string.OTCnew_0716_Z26));
    /**
     * Order price text, seeded from the reference price or the edited ad; calcPriceByRate
     * recomputes it from the rate for types 2 and 3.
     */
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> purchaseInfoLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_PurchasePriceInfo));
    //交易数量
    public ObservableField<String> amountToast = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_EnterAmountToast));
    public ObservableField<String> totalHint = new ObservableField<>(getString(R.string.OTCnew_0716_Z27));
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> maxLabel = new ObservableField<>(getString(R.string.App_OtcPlaceBuyOrder_Max));
    public BindingCommand calcAmountCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Fills the amount with the most the ad limit allows at the current price. For
            // example, maxAdAmount 500000 at price 7 gives about 71428.57. A price that parses to
            // zero stops with a toast, so there is no division by zero.
            double price = NumberUtils.parseDouble(priceText.get());
            if (price == 0) {
                ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_EnterPriceToast));
                return;
            }
            if (adType == PlaceAdFragment.TYPE_SELL) {
                // Sell ads are also capped by the available asset: with 1000 available, the result
                // above becomes 1000.
                double sell = Math.min(maxAdAmount / price, availableAsset);
                // Built by plain string concatenation, so the amount is not rounded and can carry
                // many decimals.
                amountText.set("" + sell);
            } else {
                double buy = maxAdAmount / price;
                amountText.set("" + buy);
            }
        }
    });
    public ObservableField<String> totalLabel = new ObservableField<>(getString(R.string.App_OtcOrderListActive_Total));
    public ObservableField<String> adLimitText = new ObservableField<>();
    /**
     * Price times amount, formatted by calcTotal; checkAndSubmit compares it with the ad limits.
     */
    public ObservableField<String> totalValue = new ObservableField<>();
    public String sellHint = getString(R.string.OTCnew_0716_Z33);
    public String buyHint = getString(R.string.OTCnew_0716_Z42);
    /**
     * Bound from the form and sent unchanged with both submit calls.
     */
    public ObservableField<String> counterpartyTradeCount = new ObservableField<>();
    public ObservableField<String> limitPerOrderLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_LimitPerOrder));
    public ObservableField<String> minLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_Min));
    public ObservableField<String> minAmountText = new ObservableField<>();
    public ObservableField<String> maxAmountLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_Max));
    public ObservableField<String> maxAmountText = new ObservableField<>();
    public ObservableField<String> currencyMark = new ObservableField<>();
    public ObservableField<String> cancelLabel = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> publishLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_PublishButton));
    public ObservableBoolean isNewAd = new ObservableBoolean(true);
    public ObservableBoolean expandedFlag = new ObservableBoolean(false);
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            expandedFlag.set(!expandedFlag.get());
        }
    });
    /**
     * Defaults used until loadAdConfig replaces them with the server limits. The first pair bounds
     * the ad total, and the second pair bounds the per-order minimum and maximum.
     */
    public double minAdAmount = 500;
    public double maxAdAmount = 500000;
    public double minSingleAmount = 500;
    public double maxSingleAmount = 500000;
    //是否是编辑模式
    public ObservableBoolean isEditMode = new ObservableBoolean(false);
    /**
     * The ad being edited, or null for a new ad. Whether it is null decides which submit call
     * checkAndSubmit makes, and publishAd and loadAdDetail read its id.
     */
    private AdListData.AdsBean selectedAd;

    /**
     * Defaults to true and is updated from the cached OTC info. It picks the submit title, and
     * when creating an ad it is sent as "0" for true and "1" for false.
     */
    private boolean isBusinessType = true;
    /**
     * Pay types that are both enabled on the account and allowed by the config, rebuilt by
     * loadPaymentMethods; 0 is used for the bank list.
     */
    public ArrayList<Integer> paymentTypes = new ArrayList<>(); //用户支付方式


    /**
     * Flipped rather than set, so observers fire after each payment reload; the value itself
     * carries no meaning.
     */
    public ObservableBoolean paymentRefresh = new ObservableBoolean(false);
    /**
     * Parsed country id from the last loadAdConfig. loadPaymentMethods keeps only the payment
     * entry with this id, and init picks a default key only while it is still 0.
     */
    public int countryId = 0;
    /**
     * Counterparty limits from the config. In checkAndSubmit, 0 means no limit, and the default of
     * 1 holds until the config arrives.
     */
    public int maxTradeNums = 1;
    public int maxRegDays = 1;
    /**
     * Cached OTC profile read at the end of init; when it is null, checkAndSubmit skips the
     * nickname checks.
     */
    private OtcInfoData otcInfo;
    /**
     * Balance from loadAvailableAsset; it caps the sell amount in calcAmountCommand.
     */
    public double availableAsset = 0;

    public ObservableField<String> counterpartyTradeNums = new ObservableField<>();
    public ObservableField<String> counterpartyRegDayCount = new ObservableField<>();
    /**
     * Set by checkAndSubmit, instead of showing a toast, when a counterparty filter is over its
     * limit.
     */
    public ObservableBoolean tradeNumsExceeded = new ObservableBoolean(false);
    public ObservableBoolean regDaysExceeded = new ObservableBoolean(false);


    //显示弹窗
    public BindingCommand showCustomerDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // customerDialog is built in init, so this command must not run before init.
            customerDialog.show();
        }
    });


    public BindingCommand enableAcceptCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            acceptTradeUsers.set(true);
        }
    });

    public BindingCommand disableAcceptCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            acceptTradeUsers.set(false);
        }
    });
    /**
     * Whether the ad accepts trade users. It is sent as "1" or "0" with both submit calls and,
     * when editing, is overwritten from the ad and from its detail response.
     */
    public ObservableBoolean acceptTradeUsers = new ObservableBoolean(true);

    /**
     * Resolves the country id from the selected payment key, stores its parsed form in countryId,
     * and fetches the config for that country and currency. On success it replaces the reference
     * price, premium bounds, amount limits and counterparty limits, clears the rate, then loads
     * payment methods. Failures are ignored and leave the earlier values in place.
     */
    @SuppressLint("CheckResult")
    public void loadAdConfig() {
        String countryId = countryInfoMap.get(payMethodKey.get());
        this.countryId = NumberUtils.parseInt(countryId);
        ApiClient.getInstance().create(OtcApi.class).getAdConfig(countryId, currency.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AdConfData>>() {
                    @Override
                    public void accept(BaseResponse<AdConfData> response) {
                        if (response.isSuccess()) {
                            adConf = response.getData();
                            referencePrice.set(adConf.getReference_price());
                            // The premium bounds track the price: a reference price of 7.00 gives
                            // bounds of about plus and minus 0.7.
                            premiumMax = NumberUtils.parseDouble(adConf.getReference_price()) * 0.10f;
                            premiumMin = -1 * NumberUtils.parseDouble(adConf.getReference_price()) * 0.10f;
                            // Clearing the rate means a rate entered for the previous country or
                            // currency is not applied to the new reference price.
                            rateValue.set("");
                            //默认最小金额 最大金额，单个限额
                            minAdAmount = adConf.getAd_amount_limit().getMinAmount();
                            maxAdAmount = adConf.getAd_amount_limit().getMaxAmount();
                            minSingleAmount = adConf.getAd_order_single_amount_limit().getMinAmount();
                            maxSingleAmount = adConf.getAd_order_single_amount_limit().getMaxAmount();
                            currencyMark.set(adConf.getLegal_currency_mark());
                            // For example, limits of 500 and 500000 with mark X show as the label
                            // followed by "X: 500.00~500000.00".
                            adLimitText.set(getString(R.string.App_OtcPlaceAdBuyFix_AdLimit) + adConf.getLegal_currency_mark() + ": " + NumberUtils.formatDecimal(minAdAmount, 2) + "~" + NumberUtils.formatDecimal(maxAdAmount, 2));
                            // The per-order fields start at the server bounds; checkAndSubmit
                            // later checks the edited values against the same bounds.
                            minAmountText.set("" + minSingleAmount);
                            maxAmountText.set("" + maxSingleAmount);
                            maxTradeNums = adConf.getCounterparty_max_trade_nums();
                            maxRegDays = adConf.getCounterparty_max_reg_days();
                            maxTradeNumsText.set(getString(R.string.Web_0127_C0, "" + maxTradeNums));
                            regDaysText.set(getString(R.string.Web_0127_C1, "" + maxRegDays));
                            // Chained here so that adConf is set before payment methods are
                            // filtered by its user pay types.
                            loadPaymentMethods();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Submits changes to the existing ad through OtcApi.editAd with its id, so selectedAd must be
     * non-null; checkAndSubmit only calls this method in that case. On success it shows a toast
     * and closes the screen; server errors show as a toast, and network failures are ignored.
     */
    @SuppressLint("CheckResult")
    public void publishAd() {
        // Empty counterparty filters are sent as "0".
        String counterpartyTradeNumsStr = TextUtils.isEmpty(counterpartyTradeNums.get()) ? "0" : counterpartyTradeNums.get();
        String counterpartyRegDayCountStr = TextUtils.isEmpty(counterpartyRegDayCount.get()) ? "0" : counterpartyRegDayCount.get();
        String rate = "0";
        // Floating rates are sent as a fraction: "1.50" percent is sent as "0.015". Premiums are
        // sent as typed, and fixed prices send "0".
        if (priceType.get() == 2) {
            rate = NumberUtils.parseDouble(rateValue.get()) / 100 + "";
        } else if (priceType.get() == 3) {
            rate = rateValue.get();
        }
        String adID = selectedAd.getAd_id() + "";
        ApiClient.getInstance().create(OtcApi.class).editAd(adID, currency.get(), adType == 0 ? "buy" : "sell", priceType.get(), priceText.get(), rate ,
                        amountText.get(), minAmountText.get(), maxAmountText.get(),counterpartyTradeCount.get(),counterpartyTradeNumsStr,counterpartyRegDayCountStr,acceptTradeUsers.get()?"1":"0")
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(new Consumer<BaseResponse<CommonData>>() {
                            @Override
                            public void accept(BaseResponse<CommonData> model) {
                                if (model.isSuccess()) {
                                    ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_PublishSuccessToast));
                                    finish();
                                } else ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(model));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });
    }

    /**
     * Fetches the edited ad's detail behind a loading dialog, which is dismissed on both success
     * and failure. It copies the counterparty registration days and trade count into selectedAd
     * and the form fields, and sets acceptTradeUsers from the server. It needs selectedAd, and
     * init calls it only in edit mode.
     */
    @SuppressLint("CheckResult")
    public void loadAdDetail(Context ctx) {
        //加载详情
        ApiClient.getInstance().create(OtcApi.class).getAdDetail(selectedAd.getAd_id() + "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AdListData.AdsBean>>() {
                    @Override
                    public void accept(BaseResponse<AdListData.AdsBean> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            selectedAd.setCounterparty_reg_days(response.getData().getCounterparty_reg_days());
                            selectedAd.setCounterparty_trade_nums(response.getData().getCounterparty_trade_nums());
                            counterpartyRegDayCount.set(selectedAd.getCounterparty_reg_days());
                            counterpartyTradeNums.set(selectedAd.getCounterparty_trade_nums());
                            //交易者状态
                            acceptTradeUsers.set(response.getData().getIs_accept_trade_user() == 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Creates a new ad through OtcApi.updateAd, sending the country id for the current payment key
     * and the business type flag instead of an ad id. It builds the rate the same way publishAd
     * does and shows a loading dialog while the request runs.
     */
    @SuppressLint("CheckResult")
    public void editAd(Context ctx) {
        String counterpartyTradeNumsStr = TextUtils.isEmpty(counterpartyTradeNums.get()) ? "0" : counterpartyTradeNums.get();
        String counterpartyRegDayCountStr = TextUtils.isEmpty(counterpartyRegDayCount.get()) ? "0" : counterpartyRegDayCount.get();
        String rate = "0";
        if (priceType.get() == 2) {
            rate = NumberUtils.parseDouble(rateValue.get()) / 100 + "";
        } else if (priceType.get() == 3) {
            rate = rateValue.get();
        }
        // Sent as the raw string from the map for the current payment key.
        String countryId = countryInfoMap.get(payMethodKey.get());
        ApiClient.getInstance().create(OtcApi.class).updateAd(currency.get(), adType == 0 ? "buy" : "sell", priceType.get(), priceText.get(), rate, amountText.get(), minAmountText.get(), maxAmountText.get(), countryId, counterpartyTradeCount.get(), counterpartyTradeNumsStr, counterpartyRegDayCountStr,
                        isBusinessType ? "0" : "1", acceptTradeUsers.get() ? "1" : "0")
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                showDialog();
                            }
                        })
                        .subscribe(new Consumer<BaseResponse<CommonData>>() {
                            @Override
                            public void accept(BaseResponse<CommonData> model) {
                                dismissDialog();
                                if (model.isSuccess()) {
                                    ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_PublishSuccessToast));
                                    finish();
                                } else {
                                    // The generic error text is shown only when handleErrorCode
                                    // reports that it did not handle the error code.
                                    if (!CommUtils.handleErrorCode(ctx, model.getErrcode())) {
                                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(model));
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                AppUtils.handleError(throwable);
                            }
                        });
    }

    /**
     * Fetches the spendable OTC balance for the current currency. It runs for sell ads from init
     * and after a currency change; failures are ignored and leave the previous balance in place.
     */
    @SuppressLint("CheckResult")
    public void loadAvailableAsset() {
        ApiClient.getInstance().create(OtcApi.class).getAvailableAsset(currency.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            availableAsset = response.getData().getOtc();
                            // Shown unformatted, as the double's default string.
                            availableText.set(getString(R.string.App_Common_Available) + ": " + availableAsset);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Reads the cached OTC info; when there is no cached entry, isBusinessType keeps its previous
     * value, which starts as true.
     */
    public void loadBusinessType(Context context) {
        OtcInfoData infoData = CacheManager.getInstance().get("cache_otcInfo", new TypeToken<OtcInfoData>() {
        });
        if (infoData != null) {
            isBusinessType = infoData.getBusiness_type() == 1;
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported. Nickname rules come
     * first and apply only when otcInfo is cached. Then come price and amount, the ad total
     * against the ad limits, the per-order limits, and the counterparty filters; only after all of
     * these is a request sent.
     */
    public void checkAndSubmit(Context context) {
        double total = NumberUtils.parseDouble(totalValue.get());
        double minLimit = NumberUtils.parseDouble(minAmountText.get());
        double maxLimit = NumberUtils.parseDouble(maxAmountText.get());
        int tradeNums = NumberUtils.parseInt(counterpartyTradeNums.get());
        int regDays = NumberUtils.parseInt(counterpartyRegDayCount.get());
        if (otcInfo != null) {
            // Country id "1" needs the nickname; other countries need the English nickname, and a
            // missing one only shows a toast.
            if (countryInfoMap.get(payMethodKey.get()).equals("1")) {
                if (TextUtils.isEmpty(otcInfo.getNick())) {
                    // Offers to go to the nickname page; the second button opens it and closes
                    // this screen.
                    CustomerDialog dialog = DialogUtils.buildTitledDialog(context, ResourceUtils.getString(R.string.OTCnew_1011_Z0), ResourceUtils.getString(R.string.App_Common_Cancel), ResourceUtils.getString(R.string.App_Setting_Setting));
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            AppUtils.dismissDialog(dialog);
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            AppUtils.dismissDialog(dialog);
                            startContainerBar(SetNickFragment.class.getCanonicalName());
                            finish();
                        }
                    });
                    return;
                }
            } else {
                if (TextUtils.isEmpty(otcInfo.getEn_nick())) {
                    ToastUtils.showInfo(getString(R.string.OTCnew_0711_Z28));
                    return;
                }
            }

        }
        if (TextUtils.isEmpty(priceText.get())) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_EnterPriceToast));
        } else if (TextUtils.isEmpty(amountText.get())) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_EnterAmountToast));
        } else if (total > maxAdAmount) {
            ToastUtils.showInfo(getString(R.string.ErrCode_240026));
        } else if (total < minAdAmount) {
            ToastUtils.showInfo(getString(R.string.ErrCode_240025));
        } else if (minLimit > maxSingleAmount) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_MaxMinLimitToast));
        } else if (minLimit < minSingleAmount) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_MinLess500Toast));
        }  else if (maxLimit < minSingleAmount) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_MaxLess500Toast));
        } else if (tradeNums> maxTradeNums && maxTradeNums > 0) {//最大交易次数，0代表不限制
            // For example, with a limit of 10, entering 15 sets the flag and stops without sending
            // a request.
            tradeNumsExceeded.set(true);
        } else if (regDays > maxRegDays && maxRegDays > 0) {//注册天数，0代表不限制
            regDaysExceeded.set(true);
        }  else if (selectedAd != null) {//编辑已有广告
            publishAd();
        } else { //新增广告
            editAd(context);
        }
    }

    /**
     * Rebuilds paymentTypes for the current countryId from the account's payment list, keeping
     * only types the config allows. It is skipped when the stored login flag is false, and
     * failures are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadPaymentMethods() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(OtcApi.class).getPaymentList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<EvreRixData>>() {
                    @Override
                    public void accept(BaseResponse<EvreRixData> model) {
                        if (model.isSuccess()) {
                            EvreRixData data = model.getData();
                            // adConf comes from the loadAdConfig response that triggered this
                            // call.
                            List<Integer> user_paytypes = adConf.getUser_paytype();
                            paymentTypes.clear();
                            for (EvreRixData.PaymentListBean bean : data.getPayment_list()) {
                                // Only the first entry for the selected country is used; the break
                                // below ends the loop after it.
                                if (countryId != bean.getCountry_id()) {
                                    continue;
                                }
                                // Bank cards count once, as type 0, when the config allows 0 and
                                // at least one card is both active and enabled.
                                if (user_paytypes.contains(0)) {
                                    for (EvreRixData.BankListBean bankListBean : bean.getBank_list()) {
                                        if (bankListBean.getStatus() == 1 && bankListBean.getIs_enabled() == 1) {
                                            paymentTypes.add(0);
                                            break;
                                        }
                                    }
                                }
                                // For other methods, each entry that is active, enabled and
                                // allowed by the config adds its own pay type.
                                for (EvreRixData.BankListBean bankListBean : bean.getOther_pay_list(bean.getLegal_currency_mark())) {
                                    if (bankListBean.getStatus() == 1 && bankListBean.getIs_enabled() == 1) {
                                        if (user_paytypes.contains(bankListBean.getPay_type())) {
                                            paymentTypes.add(bankListBean.getPay_type());
                                        }
                                    }
                                }
                                break;
                            }
                            paymentRefresh.set(!paymentRefresh.get());
                            noPaymentMethods.set(paymentTypes.size() == 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Opens the bank page and closes this screen only when checkUserAccess passes for the context.
     */
    public void openBankPage(Context context) {
        if (AppUtils.checkUserAccess(context, true, false)) {
            startContainerBar(BankFragment.class.getCanonicalName());
            finish();
        }
    }

    /**
     * Picker choices waiting for confirmation; the confirm command copies one into payMethodKey or
     * currency. init sets pendingPayMethod for an edited ad.
     */
    public String pendingPayMethod;
    public String pendingCurrency;

    /**
     * Sets texts, theme colors and the info dialog, then fills the form from selectedAd when
     * editing or picks defaults for a new ad. After that it loads the balance for sell ads, reads
     * otcInfo and loads the config. adType, countryList and countryInfoMap must be set before this
     * call.
     */
    public void init(AdListData.AdsBean selectedAd, Context context) {
        buyTitle = getString(R.string.OTCnew_0326_B0);
        loadBusinessType(context);
        // loadBusinessType runs first because the submit title depends on it.
        submitTitle = getString(isBusinessType ? R.string.OTCnew_0326_B1 : R.string.OTCnew_0326_B2);
        hintOne = getString(R.string.OTCnew_1226_Z13);
        hintTwo = getString(R.string.OTCnew_1226_Z14);
        hintThree = getString(R.string.OTCnew_1226_Z15);
        zeroValue = "0";
        offsetValue = "0";
        maxTradeNumsText.set(getString(R.string.Web_0127_C0,maxTradeNums+""));
        regDaysText.set(getString(R.string.Web_0127_C1, maxRegDays + ""));
        bankHint = getString(R.string.OTCnew_0316_C1);
        tradeHint = getString(R.string.OTC_Add0617_Z31);
        noticeHint = getString(R.string.OTC_Add0617_Z34);
        customerDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.OTCnew_0316_C2), getString(R.string.App_Common_Confirm));
        checkAttrIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_check));
        titleColor = ThemeUtils.getColor(context,R.attr.text_title);
        normalColor = ThemeUtils.getColor(context,R.attr.text_normal);
        indexFootColor = ThemeUtils.getColor(context,R.attr.index_foot);
        lineColor = ThemeUtils.getColor(context,R.attr.line);
        titleColorAlt = ThemeUtils.getColor(context,R.attr.text_title);
        normalColorAlt = ThemeUtils.getColor(context,R.attr.text_normal);

        this.selectedAd = selectedAd;
        if (selectedAd != null) {
            isEditMode.set(true);
            // Matches the ad's country by name; if several entries share the name, the last one
            // wins.
            for (OtcData.CountryListBean bean : countryList) {
                if (bean.getCountry_name().equals(this.selectedAd.getCountry_name())) {
                    pendingPayMethod = bean.getInfo();
                    payMethodKey.set(bean.getInfo());
                }
            }
            currency.set(this.selectedAd.getCurrency_mark());
            amountText.set(this.selectedAd.getNumStr());

            publishLabel.set(getString(R.string.App_Common_Confirm));
            priceType.set(this.selectedAd.getPrice_type());

            if (priceType.get() == 2) {
                // Stored floating rates are fractions and are shown as percents: 0.015 is shown as
                // about 1.5.
                rateValue.set(this.selectedAd.getRate() * 100 + "");
                rateLabel.set(floatingRateName + "(%)");
            } else if (priceType.get() == 3) {
                rateValue.set(this.selectedAd.getRate() + "");
                rateLabel.set(fixedTitle);
            }

            priceText.set(selectedAd.getPriceStr());

            // The total is computed from the ad's stored amount and price before any config
            // arrives.
            calcTotal();

            loadAdDetail(context);

            //交易者状态
            acceptTradeUsers.set(selectedAd.getIs_accept_trade_user() == 1);
        } else {//新增广告
            currency.set("USDT");
            // countryId is still 0 unless a config load has already run, so a new ad defaults to
            // the first country's key only on first setup.
            if (countryId == 0) {
                if (countryList != null && countryList.size() > 0) {
                    payMethodKey.set(countryList.get(0).getInfo());
                }
            }
        }

        if (adType == PlaceAdFragment.TYPE_SELL) {
            purchaseInfoLabel.set(getString(R.string.App_OtcPlaceAdSellFix_SalePriceInfo));
            //可用资金
            loadAvailableAsset();
        }

        loaded.set(true);
        ready.set(true);
        // Read after the form is filled; checkAndSubmit uses it for the nickname checks.
        otcInfo = CacheManager.getInstance().get("cache_otcInfo", new TypeToken<OtcInfoData>() {
        });
        // The config load runs last, so it sees the currency and payment key chosen above.
        loadAdConfig();
    }

    public void calcTotal() {
        // For example, an amount of 100 at a price of 7.12 gives "712.00".
        double amount = NumberUtils.parseDouble(amountText.get());
        double price = NumberUtils.parseDouble(priceText.get());
        double total = amount * price;
        totalValue.set(NumberUtils.formatDecimal(total, 2));
    }

    /**
     * 挂单价格：浮动利率的话 参考交易价*(1 + 利率/100)，固定溢价的话 参考价+固定溢价
     */
    public void calcPriceByRate() {
        // Does nothing without a positive reference price, so priceText keeps its value until the
        // config arrives. For example, a reference price of 7 with a rate of 2 gives about 7.14
        // for a floating rate and 9 for a fixed premium; type 1 leaves the price unchanged.
        double referencePriceValue = NumberUtils.parseDouble(referencePrice.get());
        if (referencePriceValue > 0) {
            if (priceType.get() == 2) {//浮动利率
                priceText.set(referencePriceValue * (1 + NumberUtils.parseDouble(rateValue.get()) / 100) + "");
            } else if (priceType.get() == 3) {//固定溢价
                priceText.set(NumberUtils.add(referencePriceValue, NumberUtils.parseDouble(rateValue.get())) + "");
            }
        }
    }
}
