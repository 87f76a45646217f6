/*
 * Shows the detail of one purchased fund holding, for either of two product kinds chosen by
 * bundleId. initData reads theme colours, localized labels and the navigation arguments, then
 * calls loadDetail. loadDetail requests the detail from one of two services and stores the result
 * as an AssetDetailData. bindDetail then turns that object into the observable strings, flags and
 * progress values the layout binds to. The labels must be set before bindDetail runs, which
 * initData guarantees by calling loadDetail last. Two binding commands close the screen or open a
 * further detail page, and an RxBus subscription closes the screen whenever a MarketItem event is
 * posted.
 */
package app.viewmodel2;

import me.goldze.mvvmhabit.http.BaseResponse;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.AssetDetailData;
import com.callalio.app.http.api.fund.PurchaseDetailData;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.manager.SpecialDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.MarketItem;
import app.http.service.FundApi;
import app.http.service.RegularFundService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import theme.ThemeUtils;

public class FundDetailViewModel extends AppBaseViewModel {

    /**
     *   bundleId: 0-定期理财 1-专项理财
     */

    public int textLightColor, lightBlueColor, textWhiteColor, textOrangeColor, textTitleColor,transparentColor;
    /**
     * Localized labels, resolved once in initData; bindDetail builds text from dayUnit and
     * profitTitle, so both must be filled before a response arrives.
     */
    public String dayUnit, purchaseLabel, amountLabel, limitLabel, rateLabel, profitTitle, runPeriodLabel, sortLabel,
            returnLabel, lockStatusLabel, lockPeriodLabel, rewardLabel, productTypeLabel, runStatusLabel, pegLabel,
            statusLabelText, settlementLabelText, titleText;
    public ObservableField<String> statusText = new ObservableField<>();
    /**
     * Four labels indexed directly by detailData.getTimeTag(), so that value must lie in 0..3 or
     * the lookup throws ArrayIndexOutOfBoundsException.
     */
    private String[] timeTagLabels = new String[4];
    /**
     * Holds the same four strings as timeTagLabels but is indexed by getStatusP(), and only for
     * bundleId 0; the same 0..3 range applies.
     */
    private String[] statusLabels = new String[4];
    /**
     * Read from the "bundle_string" argument; sent to whichever detail request loadDetail picks
     * and passed on again by detailCommand.
     */
    private String productId;

    public ObservableField<String> fundName = new ObservableField<>();
    public ObservableField<String> profitTitleText = new ObservableField<>(); // 收益（ 币种）
    public ObservableField<String> purchasePriceText = new ObservableField<>(); // 认购价（ 币种）
    public ObservableField<String> purchaseUsdtText = new ObservableField<>(); // 认购价（USD 及CNY）
    public ObservableField<String> profitAmountText = new ObservableField<>(); // 收益
    public ObservableField<String> profitEquivalentText = new ObservableField<>(); // profit_price_usdt USD 及CNY
    public ObservableField<String> rateText = new ObservableField<>();
    /**
     * Set in bindDetail from status == 70 for both bundle kinds; it decides which settlement and
     * rate texts are shown for bundleId 1.
     */
    public ObservableBoolean isSettled = new ObservableBoolean(false);
    public ObservableField<String> timeTagText = new ObservableField<>();
    /**
     * True only when the parsed purchase price is above zero; the profit amount itself is not
     * checked.
     */
    public ObservableBoolean isProfit = new ObservableBoolean(false);
    /**
     * Progress percentage from getCurrentTimeTag(), raised to at least 1.
     */
    public ObservableInt progressTag = new ObservableInt(0); // 进度条显示
    /**
     * Bar width in pixels, derived from progressTag; it changes only when the time tag is
     * non-negative.
     */
    public ObservableInt progressWidth = new ObservableInt(0); // 进度条显示

    public ObservableField<String> createTimeText = new ObservableField<>(); // 购买日期
    public ObservableField<String> runBeginText = new ObservableField<>(); // 开始日期
    public ObservableField<String> runEndText = new ObservableField<>(); // 结束日期
    public ObservableField<String> returnTimeText = new ObservableField<>(); // 赎回日期
    public ObservableField<String> productLimitText = new ObservableField<>(); // 周期 product_limit 天
    public ObservableField<String> purchasePriceDisplay = new ObservableField<>(); // purchase_price 买入（ 币种）
    public ObservableField<String> peggedPriceText = new ObservableField<>(); // 锚定（USDT） pegged_price
    public ObservableField<String> sortRateText = new ObservableField<>();
    /**
     * Starts as an empty string, so the layout shows a blank before any data loads and also for
     * unsettled bundleId 1 items.
     */
    public ObservableField<String> settlementLabelValue = new ObservableField<>("");
    public ObservableField<String> runPeriodText = new ObservableField<>(); // 收益周期  run_begin_time ~run_end_time
    public ObservableField<String> returnDateText = new ObservableField<>(); // 赎回日期 fund_return_time
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    /**
     * Falls back to 1 when the "bundle_type" argument is absent.
     */
    public ObservableInt bundleType = new ObservableInt(1);
    /**
     * Filled from "bundle_id" (default 0); it selects the service, title, status source and rate
     * formula throughout.
     */
    public ObservableInt bundleId = new ObservableInt();
    /**
     * Null until the first successful response, and replaced on each later success; bindDetail
     * reads only this object.
     */
    private AssetDetailData detailData;

    /**
     * Kept so removeRxBus can unregister the exact subscription that registerRxBus added.
     */
    private Disposable eventDisposable;

    public FundDetailViewModel(Application application) {
        super(application);
    }

    /**
     * The arguments must be non-null, since its getters are called without a check. Colours come
     * from theme attributes of the given context, except the transparent colour, which is a plain
     * resource.
     */
    public void initData(Context context, Bundle arguments) {
        textLightColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
        lightBlueColor = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        textWhiteColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        textOrangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        textTitleColor = ThemeUtils.getAttrColor(context , R.attr.text_title);
        transparentColor = ThemeUtils.getColor(R.color.transparent);

        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        purchaseLabel = getString(R.string.App_0716_B23);
        amountLabel = getString(R.string.App_0113_B58);
        profitTitle = getString(R.string.App_0716_B24);
        limitLabel = getString(R.string.App_0106_B3);
        rateLabel = getString(R.string.App_0925_B44);

        timeTagLabels[0] = getString(R.string.App_0106_B9);
        timeTagLabels[1] = getString(R.string.App_0925_B49);
        timeTagLabels[2] = getString(R.string.App_0925_B50);
        timeTagLabels[3] = getString(R.string.App_0925_B54);

        statusLabels[0] = getString(R.string.App_0106_B9);
        statusLabels[1] = getString(R.string.App_0925_B49);
        statusLabels[2] = getString(R.string.App_0925_B50);
        statusLabels[3] = getString(R.string.App_0925_B54);

        statusLabelText = getString(R.string.App_0925_B45);
        settlementLabelText = getString(R.string.App_0925_B46);
        pegLabel = getString(R.string.App_1017_B1);
        runPeriodLabel = getString(R.string.App_0925_B48);
        sortLabel = getString(R.string.App_0106_B4);
        returnLabel = getString(R.string.App_0925_B51);
        runStatusLabel = getString(R.string.Web_1116_B26);
        productTypeLabel = getString(R.string.App_0925_B52);
        rewardLabel = getString(R.string.App_0113_B16);
        lockStatusLabel = getString(R.string.App_DftRewardsMyLock_Status);
        lockPeriodLabel = getString(R.string.App_0925_B53);

        // These argument keys match the ones detailCommand writes, so the fragments it opens can
        // read productId in the same way.
        productId = arguments.getString("bundle_string");
        bundleType.set(arguments.getInt("bundle_type", 1));
        bundleId.set(arguments.getInt("bundle_id", 0));
        // 根据bundleId设置标题
        if (bundleId.get() == 0) {
            titleText = getString(R.string.App_0716_B25);
        } else {
            titleText = getString(R.string.Web_1116_B24);
        }
        // Called last so that every label and productId is set before a response can reach
        // bindDetail.
        loadDetail();
    }

    /**
     * The Disposable that subscribe returns is not stored; the lifecycle binding composed below
     * ends the stream with the screen.
     */
    @SuppressLint("CheckResult")
    public void loadDetail() {
        // 根据bundleId调用不同的接口
        if (bundleId.get() == 0) {
            // 定期理财详情
            RetrofitClient.getInstance().createService(RegularFundService.class)
                    .getFundAssetDetail(productId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(disposable -> showDialog())
                    .subscribe(
                            (Consumer<BaseResponse<AssetDetailData>>) response -> {
                                // The dialog is dismissed before the success check, so it closes
                                // on both success and an error response.
                                dismissDialog();
                                if (response.isSuccess()) {
                                    detailData = response.getData();
                                    bindDetail();
                                } else {
                                    // A non-success response leaves detailData and every bound
                                    // field at their previous values.
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                }
                            },
                            (Consumer<Throwable>) throwable -> {
                                // Network failures also dismiss the dialog, then go to the shared
                                // error handler instead of a toast.
                                dismissDialog();
                                CommUtils.handleNetworkError(throwable);
                            }
                    );
        } else {
            // 专项理财详情
            RetrofitClient.getInstance().createService(FundApi.class)
                    .getFundPurchasedDetail(productId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(disposable -> showDialog())
                    .subscribe(
                            (Consumer<BaseResponse<PurchaseDetailData>>) response -> {
                                dismissDialog();
                                if (response.isSuccess()) {
                                    // 从响应中提取detail数据，转换为AssetDetailData
                                    detailData = new AssetDetailData(response.getData().getDetail());
                                    bindDetail();
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                }
                            },
                            (Consumer<Throwable>) throwable -> {
                                dismissDialog();
                                CommUtils.handleNetworkError(throwable);
                            }
                    );
        }
    }

    /**
     * Runs only after a successful response has set detailData. Every field is recomputed on each
     * call, so a reload overwrites earlier values.
     */
    private void bindDetail() {
        isProfit.set(DigitalAmountFormatter.parseDecimal(detailData.getPurchase_price()) > 0);

        profitTitleText.set(profitTitle + "(" + detailData.getCollect_currency_mark() + ")");
        profitAmountText.set(DigitalAmountFormatter.signedPlainAmount(DigitalAmountFormatter.parseDecimal(detailData.getProfit_price()), true, 6));
        // Concatenating with "" turns the USDT and RMB values into the string arguments the
        // formatter expects.
        profitEquivalentText.set(DigitalAmountFormatter.approxSignedCurrency("" + detailData.getProfit_price_usdt(), "" + detailData.getProfit_price_rmb(), true));
        purchasePriceText.set(NumberFormatUtils.formatScaled(detailData.getCur_purchase_price(), 8) + " " + detailData.getCollect_currency_mark());
        purchaseUsdtText.set(DigitalAmountFormatter.approxSignedCurrency("" + detailData.getCur_purchase_price_usdt(), "" + detailData.getCur_purchase_price_rmb(), false));

        // Server times are in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // e.g. 86400 becomes 86400000, with no int overflow for large timestamps.
        createTimeText.set(DateUtils.formatDotMonthDay(detailData.getCreate_time() * 1000L));
        runBeginText.set(DateUtils.formatDotMonthDay(detailData.getRun_begin_time() * 1000L));
        runEndText.set(DateUtils.formatDotMonthDay(detailData.getRun_end_time() * 1000L));
        returnTimeText.set(DateUtils.formatDotMonthDay(detailData.getFund_return_time() * 1000L));

        timeTagText.set(timeTagLabels[detailData.getTimeTag()]);

        productLimitText.set(detailData.getProduct_limit() + dayUnit);
        purchasePriceDisplay.set(NumberFormatUtils.formatScaled(detailData.getPurchase_price(), 8) + " " + detailData.getCollect_currency_mark());
        runPeriodText.set(DateUtils.formatMillisAsDate(detailData.getRun_begin_time() * 1000L) + " ~ " + DateUtils.formatMillisAsDate(detailData.getRun_end_time() * 1000L));
        returnDateText.set(DateUtils.formatMillisAsDate(detailData.getFund_return_time() * 1000L));

        // 根据bundleId设置不同的数据
        if (bundleId.get() == 1) {

            isSettled.set(detailData.getStatus() == 70);
            statusText.set(LangManager.getCrowdinString(detailData.getStatus_name()));
        } else {
            // 设置状态标签
            statusText.set(statusLabels[detailData.getStatusP()]);
            // 定期理财的结算状态
            isSettled.set(detailData.getStatus() == 70);
        }

        // 设置进度条
        int progressRawWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(64.0F);
        int timeTag = detailData.getCurrentTimeTag();
        // A tag of 0 is shown as 1 so the bar is never empty. A negative tag sets the tag to 1 but
        // leaves progressWidth unchanged, which is 0 before any earlier bind.
        if (timeTag >= 0) {
            if (timeTag == 0) {
                progressTag.set(1);
            } else {
                progressTag.set(timeTag);
            }
            // Multiplying before dividing keeps integer precision, e.g. tag 50 with 888px gives
            // 444px, and tag 1 gives 8px.
            progressWidth.set(progressTag.get() * progressRawWidth / 100);
        } else {
            progressTag.set(1);
        }
        if (bundleId.get() == 1) {
            this.fundName.set(detailData.getFund_name());
            // For bundleId 1 the name is shown alone, and the pegged price is formatted to 8
            // places with a fixed USDT suffix.
            peggedPriceText.set(NumberFormatUtils.formatScaledOrZero(detailData.getPegged_price(), 8)  + " USDT");
            if (isSettled.get()) {
                settlementLabelValue.set(getStringWithArgs(R.string.Web_1116_B1, "") + "(USDT)");
                sortRateText.set(NumberFormatUtils.formatScaledOrZero(detailData.getSettlement_price(), 8));
                rateText.set(DigitalAmountFormatter.formatPercentTwoDigits(detailData.getSettlement_annualized_rate()));
            } else {
                // Unsettled bundleId 1 items show the promised range from the minimum to the
                // maximum profit rate instead of a realized rate.
                rateText.set(DigitalAmountFormatter.formatPercentTwoDigits(detailData.getMin_profit_rate()) + " ~ " + DigitalAmountFormatter.formatPercentTwoDigits(detailData.getMax_profit_rate()));
            }
        } else {
            // For bundleId 0 the product period in days is appended to the name.
            this.fundName.set(detailData.getFund_name() + " " + detailData.getProduct_limit() + dayUnit);
            if (detailData.getStatus() == 70) {
                settlementLabelValue.set(getString(R.string.App_1210_B1));
                sortRateText.set(detailData.getSort_rate() + "%");
                // Realized rate is profit divided by purchase price times 100, formatted to at
                // most 2 digits, e.g. profit 5 on purchase 200 gives 2.5 before formatting.
                rateText.set(DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(detailData.getProfit_price()) / DigitalAmountFormatter.parseDecimal(detailData.getPurchase_price())*100.0, 2) + "%");
            } else {
                // Unsettled bundleId 0 items clear both settlement texts and fall back to the sort
                // rate as the rate text.
                settlementLabelValue.set("");
                sortRateText.set("");
                rateText.set(detailData.getSort_rate() + "%");
            }
        }

    }

    /**
     * Despite being bound as a refresh action, it only closes the screen and does not reload.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Opens the further detail page for the current product. Only the bundleId 0 route adds
     * "bundle_flag" set to false.
     */
    public BindingCommand detailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (bundleId.get() == 0) {
                Bundle arguments = new Bundle();
                arguments.putString("bundle_string", productId);
                arguments.putBoolean("bundle_flag", false);
                torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), arguments);
            } else {
                // 专项理财跳转到相应的详情页面
                Bundle arguments = new Bundle();
                arguments.putString("bundle_string", productId);
                torteVoContainerWithArgs(SpecialDetailFragment.class.getCanonicalName(), arguments);
            }

        }
    });


    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Any MarketItem posted on the default bus closes this screen. The event's contents are
        // ignored.
        eventDisposable = RxBus.getDefault().toObservable(MarketItem.class)
                .subscribe(new Consumer<MarketItem>() {
                    @Override
                    public void accept(MarketItem marketItem) throws Exception {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    // The error consumer is empty, so a stream error ends the subscription without
                    // any message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        // Registering in RxSubscriptions lets removeRxBus dispose of this subscription by
        // reference.
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Uses the Disposable stored by registerRxBus, so the two calls are expected to be made as
        // a pair.
        RxSubscriptions.remove(eventDisposable);
    }
}
