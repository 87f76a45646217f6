/*
 * Backs the OTC ad form for both creating a new ad and editing an existing one, keeping all form
 * values in observable fields that the layout binds to. setupAd reads the cached OTC user info and
 * fills the form, either from an existing ad or with defaults. It then calls loadAdConfig, which
 * fetches limits and a reference price for the chosen country id and currency, and on success
 * chains loadPaymentMethods. The popup commands change the country or currency and fetch the
 * config again. validateAndSubmit checks the form against the limits stored by the last config
 * load, then calls editAd when an ad is being edited and publishAd otherwise.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.AdConfData;
import com.callalio.app.http.api.otc.AdListData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.PlaceAdFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.fragment.user.SetNickFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.OtcApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.google.gson.reflect.TypeToken;
import app.storage.SpUtils;
import cache.CacheManager;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.http.BaseResponse;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.functions.Consumer;
import listener.DialogClickListener;

/**
 * OTC 发布广告页面 ViewModel，同时也处理编辑已有广告（adBean != null）。
 *
 * 流程：
 * 1. {@link #loadAdConfig()} — 加载广告配置、限额和参考价格（国家或币种变化时调用）
 * 2. {@link #loadPaymentMethods()} — 加载可用的支付方式
 * 3. {@link #validateAndSubmit(Context)} — 校验表单，然后调用 {@link #editAd()} 或 {@link #publishAd(Context)}
 * 4. {@link #publishAd(Context)} — 发布新广告
 * 5. {@link #editAd()} — 修改已有广告
 */
public class PublishAdViewModel extends AppBaseViewModel {

    /** 广告类型：0=购买，其余为出售（与 PlaceAdFragment.TYPE_BUY 比较） */
    public int adType;


    /** 广告标题 */
    public String titleAd;
    /** 商家类型文字（取决于 isBusinessUser） */
    public String titleAction;

    /** 页面上的各项文字 */
    public String labelQuote, labelMargin, labelLimit, labelPaymentMethod, labelTradeLimit, labelTradeCondition;

    // ==================== 对手方限制 ====================
    /** 对手方最多成单笔数上限（来自广告配置） */
    public int counterpartyMaxTrades = 1;
    /** 对手方注册天数上限（来自广告配置） */
    public int counterpartyMaxRegDays = 1;
    /** 成单笔数限制提示文字 */
    public ObservableField<String> tradeNumText = new ObservableField<>("");
    /** 注册天数限制提示文字 */
    public ObservableField<String> regDaysText = new ObservableField<>("");

    /** 是否接受对方身份交易 */
    public ObservableBoolean acceptTrade = new ObservableBoolean(true);

    /**
     * Both are set to "0" by setupAd.
     */
    public String defaultTradeNum, defaultRegDays;

    // ==================== 图标 / 颜色 ====================
    /** 选中图标 */
    public Drawable checkIcon;
    /** 主题颜色 */
    public int titleColor, normalColor, footColor, lineColor, titleColor2, normalColor2;

    // ==================== 币种 ====================
    /** 资产提示文字 */
    public ObservableField<String> buyAssetHint = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_Asset));
    /** 交易币种 */
    public ObservableField<String> currencyMark = new ObservableField<>();
    /** 表单区域是否显示 */
    public ObservableBoolean pricePanelShown = new ObservableBoolean(false);

    // ==================== 选择弹窗 ====================
    /** 打开币种选择弹窗 */
    public BindingCommand selectCurrencyCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The popup is shared by the country and currency pickers, so clearing
            // selectingCountry here tells confirmCmd to apply the picked currency rather than a
            // country.
            showPopup.set(true);
            selectingCountry.set(false);
        }
    });
    /** 选择弹窗是否显示 */
    public ObservableBoolean showPopup = new ObservableBoolean(false);
    /** 弹窗：取消文字 */
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    /** 弹窗：确认文字 */
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    /** 弹窗命令：取消 */
    public BindingCommand cancelCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The currency and countryInfo picked in the popup are left as they are, but they are
            // not copied into currencyMark or country.
            showPopup.set(false);
        }
    });
    /** 弹窗命令：确认 — 应用所选国家或币种 */
    public BindingCommand confirmCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showPopup.set(false);

            // The mode is whatever the last open command set, either selectCountryCmd or
            // selectCurrencyCmd.
            if (selectingCountry.get()) {
                // 选择国家后重新加载广告配置
                country.set(countryInfo);
                // country must be set before this call, because loadAdConfig turns the displayed
                // country into an id through countryInfoMap.
                loadAdConfig();
            } else {
                // 选择币种后显示表单并重新加载广告配置
                currencyMark.set(currency);
                // Opening the price panel and reloading the config both depend on the new
                // currencyMark, which is why it is written first.
                pricePanelShown.set(true);
                loadAdConfig();
                // The balance is needed only for TYPE_BUY, because that is the only case where
                // computeAmountCmd caps the amount by availableBalance.
                if (adType == PlaceAdFragment.TYPE_BUY) {
                    loadAvailableBalance();
                }
            }
        }
    });

    // ==================== 国家 ====================
    /** 国家选择提示 */
    public ObservableField<String> priceTypeHint = new ObservableField<>(getString(R.string.OTCnew_0711_Z29));
    /** 当前国家 */
    public ObservableField<String> country = new ObservableField<>();
    /** 初始化完成 */
    public ObservableBoolean loaded = new ObservableBoolean(false);

    /** 打开国家选择弹窗 */
    public BindingCommand selectCountryCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showPopup.set(true);
            selectingCountry.set(true);
        }
    });
    /** 弹窗是否用于选择国家（否则为币种） */
    public ObservableBoolean selectingCountry = new ObservableBoolean(false);
    /** 支付方式文字 */
    public ObservableField<String> paymentLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_MyPaymentMethod));
    /** 没有可用的支付方式 */
    public ObservableBoolean noPaymentMethod = new ObservableBoolean(false);

    // ==================== 广告条件 ====================
    public ObservableBoolean tradeConditionOn = new ObservableBoolean(false);
    public BindingCommand toggleTradeConditionCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Each call flips the flag, so two taps bring back the original state.
            tradeConditionOn.set(!tradeConditionOn.get());
        }
    });
    // ==================== 价格类型 ====================
    /** 参考价格文字 */
    public ObservableField<String> referencePriceLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_ReferencePrice));
    /** 参考价格 */
    public ObservableField<String> referencePrice = new ObservableField<>();
    /** 未选中图标 */
    public Drawable uncheckedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_check_n1);
    /** 价格类型：1=固定价格, 2=浮动汇率, 3=固定汇率 */
    public ObservableInt priceType = new ObservableInt(1);
    /** 价格类型文字 */
    public ObservableField<String> priceTypeLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_PriceType));
    /** 价格类型：固定价格 */
    public ObservableField<String> fixPriceLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_Fix));
    /** 固定价格命令（priceType=1）*/
    public BindingCommand fixPriceCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Fixed price starts from the reference price, and rateValue is left untouched because
            // submission sends a rate of "0" for type 1.
            priceType.set(1);
            priceValue.set(referencePrice.get());
        }
    });
    /** 浮动汇率类型文本 */
    public String floatingRateText = getString(R.string.App_OtcPlaceAdBuyFloat_FloatingRate);
    /** 固定汇率类型文本 */
    public String fixedRateText = getString(R.string.OTCnew_1104_Z0);
    /** 价格类型：浮动汇率 */
    public ObservableField<String> floatingRateLabel = new ObservableField<>(floatingRateText);
    /** 浮动汇率命令（priceType=2）*/
    public BindingCommand floatingRateCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The rate is cleared and the label gets "(%)" because in this mode the rate is typed
            // as a percent and divided by 100 on submit.
            priceType.set(2);
            priceValue.set(referencePrice.get());
            rateTypeText.set(floatingRateText + "(%)");
            rateValue.set("");
        }
    });
    /** 价格类型：固定汇率 */
    public ObservableField<String> fixedRateLabel = new ObservableField<>(fixedRateText);
    /** 固定汇率命令（priceType=3）*/
    public BindingCommand fixedRateCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // For a fixed rate the value is an absolute amount added to the reference price, so it
            // has no percent label and is submitted as typed.
            priceType.set(3);
            priceValue.set(referencePrice.get());
            rateTypeText.set(fixedRateText);
            rateValue.set("");
        }
    });

    // ==================== 汇率 ====================
    /** 汇率类型文本：浮动汇率(%) / 固定汇率 */
    public ObservableField<String> rateTypeText = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFloat_FloatingRate) + "(%)");
    /** 汇率值 */
    public ObservableField<String> rateValue = new ObservableField<>("0.00");
    /** 汇率提示 */
    public String rateTypeHint = getString(R.string.OTCnew_1112_Z0);
    /** 汇率步长 */
    public double rateStep = 0.1;
    /** 汇率最大值 / 最小值 */
    public int rateMax = 100, rateMin = -100;
    /** 汇率 +step 命令 */
    public BindingCommand rateUpCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The step is taken only if the result stays strictly below rateMax, so 99.5 becomes
            // 99.60, while a value of 99.9 or more stays where it is. The result is always
            // formatted with two decimals.
            double val = DigitalAmountFormatter.parseDecimal(rateValue.get());
            if (val < rateMax - rateStep) {
                rateValue.set(DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.addDouble(val, rateStep), 2));
            }
        }
    });
    /** 汇率 -step 命令 */
    public BindingCommand rateDownCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            double val = DigitalAmountFormatter.parseDecimal(rateValue.get());
            // This mirrors rateUpCmd, so the value never steps to or past rateMin. For example,
            // -99.5 becomes -99.60.
            if (val > rateMin + rateStep) {
                rateValue.set(DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.subtractDouble(val, rateStep), 2));
            }
        }
    });
    /** 步长 / 最大值 / 最小值（上下限随参考价格的 ±10% 更新） */
    public double floatRateStep = 0.01;
    /**
     * These bounds are in price units rather than percent. A reference price of 7.25 gives bounds
     * of about ±0.725.
     */
    public double floatMax = 7.0, floatMin = -7.0;
    public BindingCommand floatUpCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Steps of 0.01 stay strictly inside floatMax. With floatMax 0.725, a value of 0.71
            // becomes 0.72, and 0.72 does not move.
            double val = DigitalAmountFormatter.parseDecimal(rateValue.get());
            if (val < floatMax - floatRateStep) {
                rateValue.set(DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.addDouble(val, floatRateStep), 2));
            }
        }
    });
    public BindingCommand floatDownCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The lower bound works the same way, using floatMin.
            double val = DigitalAmountFormatter.parseDecimal(rateValue.get());
            if (val > floatMin + floatRateStep) {
                rateValue.set(DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.subtractDouble(val, floatRateStep), 2));
            }
        }
    });

    // ==================== 价格 ====================
    /** 价格标签 */
    public ObservableField<String> priceLabel = new ObservableField<>(getString(R.string.OTCnew_0716_Z26));
    /** 价格 */
    public ObservableField<String> priceValue = new ObservableField<>();
    /** 价格信息 */
    public ObservableField<String> priceInfoLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_PurchasePriceInfo));

    // ==================== 数量 ====================
    /** 输入数量提示 */
    public ObservableField<String> enterAmountHint = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_EnterAmountToast));
    /** 数量标签 */
    public ObservableField<String> amountLabel = new ObservableField<>(getString(R.string.OTCnew_0716_Z27));
    /** 余额文本（Available: xxx）*/
    public ObservableField<String> balanceText = new ObservableField<>();
    /** 数量 */
    public ObservableField<String> amountValue = new ObservableField<>();
    /** 最大标签 */
    public ObservableField<String> maxLabel = new ObservableField<>(getString(R.string.App_OtcPlaceBuyOrder_Max));
    /**
     * 填入最大数量：
     * 出售：Min(maxAdAmount / price, 可用余额)
     * 其他：maxAdAmount / price
     */
    public BindingCommand computeAmountCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A price of zero is rejected before the division below, which would otherwise give an
            // infinite amount.
            double price = DigitalAmountFormatter.parseDecimal(priceValue.get());
            if (price == 0) {
                ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_EnterPriceToast));
                return;
            }
            // For example, with maxAdAmount 500000, a price of 7.2 and a balance of 1000, the
            // amount becomes 1000.0. availableBalance stays 0 until loadAvailableBalance succeeds,
            // and in that case the result is 0.
            if (adType == PlaceAdFragment.TYPE_BUY) {
                // 出售：不超过可用余额
                double maxUsdt = maxAdAmount / price;
                double buyable = Math.min(maxUsdt, availableBalance);
                // Concatenating the double gives an unformatted string, such as
                // "69444.44444444444".
                amountValue.set("" + buyable);
            } else {
                // This computes the same quotient, 500000 / 7.2, but applies no balance cap.
                double maxFiat = maxAdAmount / price;
                amountValue.set("" + maxFiat);
            }
        }
    });

    // ==================== 合计 ====================
    /** 合计标签 */
    public ObservableField<String> totalLabel = new ObservableField<>(getString(R.string.App_OtcOrderListActive_Total));
    /** 广告限额文本 */
    public ObservableField<String> adLimitText = new ObservableField<>();
    /** 合计金额 */
    public ObservableField<String> totalText = new ObservableField<>();
    /** 资产提示 */
    public String assetHint = getString(R.string.OTCnew_0716_Z33);
    /** 数量单位提示 */
    public String amountUnitHint = getString(R.string.OTCnew_0716_Z42);
    /** 备注 */
    public ObservableField<String> remark = new ObservableField<>();

    // ==================== 单笔限额 ====================
    /** 单笔限额标签 */
    public ObservableField<String> limitPerOrderLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_LimitPerOrder));
    /** 最小值标签 */
    public ObservableField<String> minLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_Min));
    /** 单笔最小值 */
    public ObservableField<String> minAmountText = new ObservableField<>();
    /** 最大值标签 */
    public ObservableField<String> maxLabel2 = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_Max));
    /** 单笔最大值 */
    public ObservableField<String> maxAmountText = new ObservableField<>();

    // ==================== Footer / Submit ====================
    /** 法币标记文本 */
    public ObservableField<String> legalCurrencyMark = new ObservableField<>();
    /** 取消按钮文字 */
    public ObservableField<String> cancelLabel2 = new ObservableField<>(getString(R.string.App_Common_Cancel));
    /** 取消：关闭页面 */
    public BindingCommand closeCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Closes the page without saving anything.
            finish();
        }
    });
    /** 提交按钮标签（新建=发布，编辑=确认）*/
    public ObservableField<String> submitLabel = new ObservableField<>(getString(R.string.App_OtcPlaceAdBuyFix_PublishButton));
    /**
     * Nothing in this class reads or changes this flag after it is created.
     */
    public ObservableBoolean specialUnitsVisible = new ObservableBoolean(true);

    public ObservableBoolean toggleFlag = new ObservableBoolean(false);
    /** 切换命令 */
    public BindingCommand toggleCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            toggleFlag.set(!toggleFlag.get());
        }
    });

    /** 广告总额限额（默认值，加载配置后更新） */
    public double minAdAmount = 500, maxAdAmount = 500000;
    /** 单笔订单限额（默认值，加载配置后更新） */
    public double minOrderAmount = 500, maxOrderAmount = 500000;
    /** 是否为编辑已有广告 */
    public ObservableBoolean hasAd = new ObservableBoolean(false);
    /** 缓存中的 business_type 是否为 1 */
    private boolean isBusinessUser = true;
    /** 缓存的 OTC 用户信息 */
    private OtcInfoData otcInfo;
    /** 可用的支付方式 */
    public ArrayList<Integer> paymentTypes = new ArrayList<>();
    /** 支付方式列表刷新标记 */
    public ObservableBoolean paymentToggle = new ObservableBoolean(false);

    // ==================== OTC 数据 ====================
    /** 广告配置 */
    private AdConfData adConf;
    /** 所有支持的国家 */
    public List<OtcData.CountryListBean> countryList = new ArrayList<>();
    /** 国家信息与 ID 映射 */
    public ArrayMap<String, String> countryInfoMap = new ArrayMap<>();
    /** 弹窗中选择的币种 / 国家信息 */
    public String currency, countryInfo;
    /**
     * loadAdConfig converts the mapped id and stores it here. loadPaymentMethods matches payment
     * entries against it, and setupAd uses a value of 0 to decide whether to preselect the first
     * country.
     */
    public int countryId = 0;
    /** 可用余额 */
    public double availableBalance = 0;
    /** 正在编辑的广告 */
    private AdListData.AdsBean adBean;
    /** 对手方最多成单笔数（用户输入）*/
    public ObservableField<String> counterpartyTradeNums = new ObservableField<>();
    /** 对手方注册天数（用户输入）*/
    public ObservableField<String> counterpartyRegDays = new ObservableField<>();

    /** 对手方成单笔数 / 注册天数超出上限 */
    public ObservableBoolean showTradeNumsLimit = new ObservableBoolean(false),
            showRegDaysLimit = new ObservableBoolean(false);

    /**
     * setupAd builds this dialog, so showConfirmDialogCmd works only after setupAd has run.
     */
    private CustomerDialog confirmDialog;
    /** 显示说明弹窗 */
    public BindingCommand showConfirmDialogCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });
    /** 接受对方身份交易 */
    public BindingCommand acceptTradeCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            acceptTrade.set(true);
        }
    });
    /** 不接受对方身份交易 */
    public BindingCommand rejectTradeCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            acceptTrade.set(false);
        }
    });

    /**
     * Only passes the application to the base class. The form stays unset until setupAd is called.
     */
    public PublishAdViewModel(Application application) {
        super(application);

    }

    /**
     * 加载广告配置：限额、参考价格、对手方限制。
     * 国家或币种变化时调用。
     */
    @SuppressLint("CheckResult")
    public void loadAdConfig() {
        // The displayed country is turned into its id string. It is null when the country is
        // missing from the map, and it is sent to getAdConf as it is.
        String country = countryInfoMap.get(this.country.get());
        countryId = DigitalAmountFormatter.toIntOrZero(country);
        // Binding to the lifecycle stops callbacks once the owner's lifecycle ends. On a
        // non-success response every field keeps its previous value and payment methods are not
        // reloaded.
        RetrofitClient.getInstance().createService(OtcApi.class).getAdConf(country, currencyMark.get()).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<AdConfData>>() {
            @Override
            public void accept(BaseResponse<AdConfData> response) {
                if (response.isSuccess()) {
                    adConf = response.getData();
                    referencePrice.set(adConf.getReference_price());
                    // 上下限为参考价格的 ±10%
                    floatMax = DigitalAmountFormatter.parseDecimal(adConf.getReference_price()) * 0.1f;
                    floatMin = -DigitalAmountFormatter.parseDecimal(adConf.getReference_price()) * 0.1f;
                    // For a new ad the rate is cleared on every config load because the bounds above
                    // may have moved. The old rate could now lie outside them. An edited ad keeps its rate.
                    if (adBean == null) rateValue.set("");

                    // 广告总额限额
                    minAdAmount = adConf.getAd_amount_limit().getMinAmount();
                    maxAdAmount = adConf.getAd_amount_limit().getMaxAmount();

                    // 单笔订单限额
                    minOrderAmount = adConf.getAd_order_single_amount_limit().getMinAmount();
                    maxOrderAmount = adConf.getAd_order_single_amount_limit().getMaxAmount();

                    legalCurrencyMark.set(adConf.getLegal_currency_mark());

                    // This builds the ad limit text, for example "<ad limit label>CNY:
                    // 500.00~500000.00" when the limits are 500 and 500000.
                    adLimitText.set(getString(R.string.App_OtcPlaceAdBuyFix_AdLimit) + adConf.getLegal_currency_mark()
                            + ": " + DigitalAmountFormatter.formatFixedNoGrouping(minAdAmount, 2) + "~" + DigitalAmountFormatter.formatFixedNoGrouping(maxAdAmount, 2));
                    // The per-order fields are refilled from the config on every load, which
                    // replaces what the user typed. The double is concatenated without formatting,
                    // so 500 shows as "500.0".
                    minAmountText.set("" + minOrderAmount);
                    maxAmountText.set("" + maxOrderAmount);

                    // 对手方限制
                    counterpartyMaxTrades = adConf.getCounterparty_max_trade_nums();
                    counterpartyMaxRegDays = adConf.getCounterparty_max_reg_days();
                    tradeNumText.set(getStringWithArgs(R.string.Web_0127_C0, "" + counterpartyMaxTrades));
                    regDaysText.set(getStringWithArgs(R.string.Web_0127_C1, "" + counterpartyMaxRegDays));
                    // Payment methods are loaded only after the config arrives, because their
                    // filter reads adConf's user_paytype list and the countryId set above.
                    loadPaymentMethods();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A network failure leaves the previous config, limits and reference price in
                // place.
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * 提交对已有广告（adBean）的修改，成功后关闭页面。
     */
    @SuppressLint("CheckResult")
    public void editAd() {
        String rate;
        // A floating rate typed as a percent is sent as a fraction, so 1.5 becomes "0.015". A
        // fixed rate is sent as the raw text, and a fixed price always sends "0".
        if (priceType.get() == 2) {
            // 浮动汇率按小数提交：5% → 0.05
            rate = DigitalAmountFormatter.parseDecimal(rateValue.get()) / 100 + "";
        } else if (priceType.get() == 3) {
            rate = rateValue.get();
        } else {
            rate = "0";
        }

        // This requires adBean to be non-null, which validateAndSubmit ensures before calling.
        String adId = adBean.getAd_id() + "";
        String remark = this.remark.get();
        // Empty counterparty fields are sent as "0" instead of an empty value.
        String tradeNum = TextUtils.isEmpty(counterpartyTradeNums.get()) ? "0" : counterpartyTradeNums.get();
        String regDays = TextUtils.isEmpty(counterpartyRegDays.get()) ? "0" : counterpartyRegDays.get();
        // adType 0 is sent as "buy" and anything else as "sell". The arguments must match the
        // order of OtcApi.editAd. Unlike publishAd, no loading dialog is shown here.
        RetrofitClient.getInstance().createService(OtcApi.class).editAd(adId, currencyMark.get(), adType == 0 ? "buy" : "sell", this.priceType.get(), this.priceValue.get(), rate, this.amountValue.get(), minAmountText.get(), maxAmountText.get(), remark, tradeNum, regDays, acceptTrade.get() ? "1" : "0").compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                // The page closes only on success. On failure the built error message is shown and
                // the form stays open for another try.
                if (response.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_PublishSuccessToast));
                    finish();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * Fetches the current details of adBean, which must not be null, and copies its counterparty
     * registration days, trade count and accept flag into both adBean and the form. A loading
     * dialog is shown on subscribe and dismissed in both the success and error paths.
     */
    @SuppressLint("CheckResult")
    public void loadCounterpartyInfo(Context context) {
        RetrofitClient.getInstance().createService(OtcApi.class).getAdInfo(adBean.getAd_id() + "").compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<AdListData.AdsBean>>() {
            @Override
            public void accept(BaseResponse<AdListData.AdsBean> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    adBean.setCounterparty_reg_days(response.getData().getCounterparty_reg_days());
                    adBean.setCounterparty_trade_nums(response.getData().getCounterparty_trade_nums());
                    counterpartyRegDays.set(adBean.getCounterparty_reg_days());
                    counterpartyTradeNums.set(adBean.getCounterparty_trade_nums());
                    // setupAd sets acceptTrade from the list bean right after starting this
                    // request. This response arrives later, so the server's value replaces it.
                    acceptTrade.set(response.getData().getIs_accept_trade_user() == 1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * 发布新广告，成功后关闭页面；失败时先交给 CommUtils 处理错误码。
     */
    @SuppressLint("CheckResult")
    public void publishAd(Context context) {
        String rate;
        // The rate is converted in the same way as in editAd. For example, a floating rate of 2 is
        // sent as "0.02".
        if (priceType.get() == 2) {
            // 浮动汇率按小数提交
            rate = DigitalAmountFormatter.parseDecimal(rateValue.get()) / 100 + "";
        } else if (priceType.get() == 3) {
            // 固定汇率
            rate = rateValue.get();
        } else {
            rate = "0";
        }
        String remark = this.remark.get();

        String tradeNum = TextUtils.isEmpty(counterpartyTradeNums.get()) ? "0" : counterpartyTradeNums.get();
        String regDays = TextUtils.isEmpty(counterpartyRegDays.get()) ? "0" : counterpartyRegDays.get();
        // The country id string is looked up from the displayed country. It is null when there is
        // no mapping.
        String country = countryInfoMap.get(this.country.get());
        // The business flag is inverted on the wire: a business user sends "0" and any other user
        // sends "1". The arguments must match the order of OtcApi.createAd.
        RetrofitClient.getInstance().createService(OtcApi.class).createAd(currencyMark.get(), adType == 0 ? "buy" : "sell", this.priceType.get(), this.priceValue.get(), rate, this.amountValue.get(), minAmountText.get(), maxAmountText.get(), country, remark, tradeNum, regDays, isBusinessUser?"0":"1", acceptTrade.get() ? "1" : "0").compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_PublishSuccessToast));
                    finish();
                } else {
                    // handleErrorCode gets the first chance at the error code. The generic message
                    // is shown only when it returns false.
                    if (!CommUtils.handleErrorCode(context, response.getErrcode())) {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * 加载当前币种的可用余额（出售广告使用）。
     */
    @SuppressLint("CheckResult")
    public void loadAvailableBalance() {
        // Fetches the otc balance for currencyMark. Failures are ignored, so availableBalance
        // keeps its last value, which starts at 0.
        RetrofitClient.getInstance().createService(OtcApi.class).getAssetBalance(currencyMark.get()).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                if (response.isSuccess()) {
                    availableBalance = response.getData().getOtc();
                    // The balance is concatenated without formatting, for example "Available:
                    // 1234.5".
                    balanceText.set(getString(R.string.App_Common_Available) + ": " + availableBalance);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Reads only the business type from the cached OTC info. When the cache is empty,
     * isBusinessUser keeps its previous value.
     */
    public void loadOtcInfoCache(Context context) {
        OtcInfoData otcInfoData = CacheManager.getInstance().get("cache_otcInfo", new TypeToken<OtcInfoData>() {
        });
        if (otcInfoData != null) {
            isBusinessUser = otcInfoData.getBusiness_type() == 1;
        }
    }


    /**
     * 校验昵称、价格、数量、限额和对手方限制，然后调用 {@link #editAd()} 或 {@link #publishAd(Context)}。
     */
    public void validateAndSubmit(Context context) {
        // The total is read from totalText as updateTotal last wrote it, not recomputed from the
        // price and amount here.
        double total = DigitalAmountFormatter.parseDecimal(totalText.get());
        double minLimit = DigitalAmountFormatter.parseDecimal(minAmountText.get());
        double maxLimit = DigitalAmountFormatter.parseDecimal(maxAmountText.get());
        // The counterparty inputs are turned into ints for comparison against the caps from the
        // config.
        int tradeNums = DigitalAmountFormatter.toIntOrZero(counterpartyTradeNums.get());
        int regDays = DigitalAmountFormatter.toIntOrZero(counterpartyRegDays.get());

        // A null otcInfo skips the nickname step entirely, and validation goes straight to the
        // price check.
        if (otcInfo != null) {
            // The nickname check applies only when the selected country maps to id "1", where a
            // missing nick opens a dialog leading to SetNickFragment. Every other country requires
            // en_nick instead. A country missing from countryInfoMap takes the en_nick check.
            if ("1".equals(countryInfoMap.get(this.country.get()))) {
                if (TextUtils.isEmpty(otcInfo.getNick())) {
                    // The dialog has Cancel and Settings buttons. Cancel only dismisses it, while
                    // Settings opens SetNickFragment and closes this page.
                    CustomerDialog dialog =
                            DialogUtils.showSpannedDialog(context, LangManager.getString2(R.string.OTCnew_1011_Z0), LangManager.getString2(R.string.App_Common_Cancel), LangManager.getString2(R.string.App_Setting_Setting));
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            CommUtils.dismissSafely(dialog);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick() {
                            CommUtils.dismissSafely(dialog);
                            openContainerBar(SetNickFragment.class.getCanonicalName());
                            finish();
                        }
                    });
                    // Returning here stops submission while the dialog is showing.
                    return;
                }
            } else {
                if (TextUtils.isEmpty(otcInfo.getEn_nick())) {
                    ToastUtils.showInfo(getString(R.string.OTCnew_0711_Z28));
                    return;
                }
            }
        }

        // The checks run in a fixed order and stop at the first failure, each showing its own
        // toast.
        if (TextUtils.isEmpty(priceValue.get())) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_EnterPriceToast));
            return;
        }
        if (TextUtils.isEmpty(amountValue.get())) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_EnterAmountToast));
            return;
        }
        // With the default limits of 500 and 500000, a total of 7.2 × 100 = 720 passes both of
        // these checks.
        if (total > maxAdAmount) {
            ToastUtils.showInfo(getString(R.string.ErrCode_240026));
            return;
        }

        if (total < minAdAmount) {
            ToastUtils.showInfo(getString(R.string.ErrCode_240025));
            return;
        }
        // This rejects a per-order minimum or maximum above the config maximum, and a minimum
        // above the maximum. For example, a minimum of 1000 with a maximum of 800 fails here.
        if (minLimit > maxOrderAmount || minLimit > maxLimit || maxLimit > maxOrderAmount) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_MaxMinLimitToast));
            return;
        }
        // These checks require both per-order values to be at least the config minimum, which
        // defaults to 500.
        if (minLimit < minOrderAmount) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_MinLess500Toast));
            return;
        }
        if (maxLimit < minOrderAmount) {
            ToastUtils.showInfo(getString(R.string.App_OtcPlaceAdBuyFix_MaxLess500Toast));
            return;
        }


        // 上限大于 0 时才检查对手方限制
        if (tradeNums > counterpartyMaxTrades && counterpartyMaxTrades > 0) {
            // A cap of 0 from the config turns the check off. Only the first exceeded limit is
            // flagged.
            showTradeNumsLimit.set(true);
            return;
        }
        if (regDays > counterpartyMaxRegDays && counterpartyMaxRegDays > 0) {
            showRegDaysLimit.set(true);
            return;
        }
        // This branch runs only when every check has passed. The presence of adBean picks between
        // editing and creating.
        if (adBean != null) {
            editAd();
        } else {
            publishAd(context);
        }
    }




    /**
     * 已登录时加载用户的支付方式，并按广告配置的 user_paytype 过滤当前国家的可用方式。
     * 结果 → paymentTypes（0 表示银行卡）
     */
    @SuppressLint("CheckResult")
    public void loadPaymentMethods() {

        // When the user is not logged in, nothing is requested, and paymentTypes and
        // noPaymentMethod keep their earlier values.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.getInstance().createService(OtcApi.class).listPayTypes()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<EvreRixData>>() {
                    @Override
                    public void accept(BaseResponse<EvreRixData> response) {
                        if (!response.isSuccess()) return;
                        EvreRixData data = response.getData();
                        // adConf is not null here, because this method is only called from
                        // loadAdConfig's success path.
                        List<Integer> user_paytypes = adConf.getUser_paytype();
                        paymentTypes.clear();
                        // Only the first payment entry whose country_id equals countryId is used.
                        // The break at the end of the loop body skips any later entries.
                        for (EvreRixData.PaymentListBean item : data.getPayment_list()) {
                            if (item.getCountry_id() != countryId) continue;
                            // 银行卡：有一张可用即可
                            if (user_paytypes.contains(0)) {
                                for (EvreRixData.BankListBean bank : item.getBank_list()) {
                                    if (bank.getStatus() == 1 && bank.getIs_enabled() == 1) {
                                        paymentTypes.add(0);
                                        break;
                                    }
                                }
                            }
                            // 其他支付方式
                            for (EvreRixData.BankListBean bank : item.getOther_pay_list(item.getLegal_currency_mark())) {
                                if (bank.getStatus() == 1 && bank.getIs_enabled() == 1
                                        && user_paytypes.contains(bank.getPay_type())) {
                                    paymentTypes.add(bank.getPay_type());
                                }
                            }
                            break;
                        }

                        // Flipping the flag signals the view to redraw the list. The empty flag is
                        // set even when no country entry matched.
                        paymentToggle.set(!paymentToggle.get());
                        noPaymentMethod.set(paymentTypes.size() == 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                    }
                });
    }

    public void goToBindBank(Context context) {

        // The bank page opens and this page closes only when checkUserAccess returns true.
        if (CommUtils.checkUserAccess(context, true, false)) {
            openContainerBar(BankFragment.class.getCanonicalName());
            finish();
        }
    }

    /**
     * 初始化广告页面：文字、颜色、弹窗。
     * bean == null 时为新建广告，bean != null 时用已有广告填充表单。
     */
    public void setupAd(AdListData.AdsBean bean, Context context) {
        titleAd = getString(R.string.OTCnew_0326_B0);
        // The cache must be read before titleAction, which depends on isBusinessUser.
        loadOtcInfoCache(context);
        titleAction = getString(isBusinessUser ? R.string.OTCnew_0326_B1 : R.string.OTCnew_0326_B2);
        labelQuote = getString(R.string.OTCnew_1226_Z13);
        labelMargin = getString(R.string.OTCnew_1226_Z14);
        labelLimit = getString(R.string.OTCnew_1226_Z15);
        labelPaymentMethod = getString(R.string.OTCnew_0316_C1);
        labelTradeLimit = getString(R.string.OTC_Add0617_Z31);
        labelTradeCondition = getString(R.string.OTC_Add0617_Z34);
        defaultTradeNum = "0";
        defaultRegDays = "0";
        // These first texts show the default caps of 1. loadAdConfig replaces them with the config
        // values.
        tradeNumText.set(getStringWithArgs(R.string.Web_0127_C0, "" + counterpartyMaxTrades));
        regDaysText.set(getStringWithArgs(R.string.Web_0127_C1, "" + counterpartyMaxRegDays));

        // This builds the explanation dialog that showConfirmDialogCmd opens.
        confirmDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.OTCnew_0316_C2), getString(R.string.App_Common_Confirm));
        checkIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_check));
        titleColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        footColor = ThemeUtils.getThemeColor(context, R.attr.index_foot);
        lineColor = ThemeUtils.getThemeColor(context, R.attr.line);
        titleColor2 = ThemeUtils.getThemeColor(context, R.attr.text_title);
        normalColor2 = ThemeUtils.getThemeColor(context, R.attr.text_normal);

        // adBean is stored before loadCounterpartyInfo runs, because that method reads it.
        adBean = bean;
        // 编辑模式：用已有广告填充表单
        if (bean != null) {
            hasAd.set(true);
            // Countries are matched by name. Nothing in this class fills countryList, so it must
            // already be populated for a match to set the country. When several entries match, the
            // last one wins.
            for (OtcData.CountryListBean countryListBean : countryList) {
                if (countryListBean.getCountry_name().equals(adBean.getCountry_name())) {
                    countryInfo = countryListBean.getInfo();
                    country.set(countryInfo);
                }
            }
            currencyMark.set(adBean.getCurrency_mark());
            amountValue.set(adBean.getNumStr());
            submitLabel.set(getString(R.string.App_Common_Confirm));

            // 价格类型：1=固定价格, 2=浮动汇率, 3=固定汇率
            priceType.set(adBean.getPrice_type());

            // 浮动汇率以小数保存，显示为百分比
            if (priceType.get() == 2) {
                // A floating rate is stored as a fraction and shown as a percent, so a stored 0.05
                // becomes "5.0".
                rateValue.set(adBean.getRate() * 100 + "");
                rateTypeText.set(floatingRateText + "(%)");
            } else if (priceType.get() == 3) {
                rateValue.set(adBean.getRate() + "");
                rateTypeText.set(fixedRateText);
            }
            priceValue.set(adBean.getPriceStr());

            // The total is computed from the prefilled amount and price, so validation sees a
            // value without the user typing anything.
            updateTotal();
            loadCounterpartyInfo(context);

            // This value is temporary. The loadCounterpartyInfo response overwrites it when it
            // arrives.
            acceptTrade.set(bean.getIs_accept_trade_user() == 1);
        } else {
            // 新建广告默认值
            currencyMark.set("USDT");
            if (countryId == 0 && countryList != null && countryList.size() > 0) {
                country.set(countryList.get(0).getInfo());
            }
        }

        if (adType == PlaceAdFragment.TYPE_BUY) {
            priceInfoLabel.set(getString(R.string.App_OtcPlaceAdSellFix_SalePriceInfo));
            // The balance is loaded only for TYPE_BUY, which matches the cap used by
            // computeAmountCmd.
            loadAvailableBalance();
        }
        pricePanelShown.set(true);
        loaded.set(true);
        // The whole cached object is read again and kept, so validateAndSubmit can check the
        // nicknames.
        otcInfo = CacheManager.getInstance().get("cache_otcInfo", new TypeToken<OtcInfoData>() {
        });
        // Config is loaded last, after currency and country are set, because the request uses
        // both. Its success resets rateValue only for a new ad, so a rate prefilled above for an
        // edited ad is kept once the config arrives.
        loadAdConfig();
    }

    /**
     * 重新计算合计 = 价格 × 数量。
     */
    public void updateTotal() {
        // For example, an amount of 100 at a price of 7.2 gives "720.00".
        double num = DigitalAmountFormatter.parseDecimal(this.amountValue.get());
        double price = DigitalAmountFormatter.parseDecimal(this.priceValue.get());
        totalText.set(DigitalAmountFormatter.formatFixedNoGrouping(num * price, 2));
    }

    /**
     * 按参考价格和汇率重新计算价格。
     */
    public void updatePriceFromRate() {
        // Without a positive reference price, the price stays as it is. Type 1 (fixed price) never
        // changes it here.
        double base = DigitalAmountFormatter.parseDecimal(referencePrice.get());
        if (base > 0) {
            if (priceType.get() == 2) {
                // A floating rate of 1.5 on a reference price of 7.2 gives 7.2 × 1.015, which is
                // about 7.308.
                priceValue.set(base * (DigitalAmountFormatter.parseDecimal(rateValue.get()) / 100 + 1) + "");
            } else if (priceType.get() == 3) {
                // A fixed rate is added to the reference price, so a rate of 0.05 on 7.2 gives
                // 7.25.
                priceValue.set(DigitalAmountFormatter.addDouble(base, DigitalAmountFormatter.parseDecimal(rateValue.get())) + "");
            }
        }
    }
}
