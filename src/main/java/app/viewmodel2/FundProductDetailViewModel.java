/*
 * Drives a fund product detail screen: initResources reads the product id from the arguments
 * bundle and caches widths, colours and label strings, then requestProductDetail fetches the
 * detail and bindDetail copies it into observable fields for data binding. bindDetail reads
 * contentWidth, iconHalfWidth, chartWidth and the labels, so initResources must run before the
 * first request or those values stay zero or null. The share and purchase commands send a
 * logged-out user to the login step and otherwise open another fragment with bundle arguments.
 * RxBus subscriptions for score and tab-switch events close the screen and are registered and
 * removed through the base class hooks.
 */
package app.viewmodel2;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.ProductDetailData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.fragment.manager.RegularInfoFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import java.util.ArrayList;

import app.http.service.FundApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.event.ScoreHolder;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import event.TabSwitchEvent;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import theme.ThemeUtils;

public class FundProductDetailViewModel extends AppBaseViewModel {

    public BindingCommand refreshCommand;

    public FundProductDetailViewModel(Application application) {
        super(application);

        // Created in the constructor rather than at the field, but it behaves the same: it only
        // calls finish() and closes the screen.
        refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });

    }

    public ObservableField<String> productName = new ObservableField<>();
    public ObservableField<String> statusName = new ObservableField<>();
    public ObservableField<String> profitRate = new ObservableField<>();
    public ObservableField<String> profitLabel = new ObservableField<>();
    public ObservableField<String> cycle = new ObservableField<>();
    public ObservableField<String> productType = new ObservableField<>();
    public ObservableField<String> currencyMark = new ObservableField<>();
    public ObservableInt progress = new ObservableInt();
    public ObservableInt minProgress = new ObservableInt(0);
    public ObservableField<String> minAmount = new ObservableField<>();
    public ObservableField<String> maxAmount = new ObservableField<>();
    public ObservableField<SpannableString> infoSpannable = new ObservableField<>();
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public ObservableBoolean loading = new ObservableBoolean(false);

    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The login flag is read from default shared preferences on every tap, so logging in
            // elsewhere takes effect without rebuilding the view model.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                // baseInfo is only set by bindDetail, so before the first successful response a
                // logged-in tap does nothing.
                if (baseInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_first", 2);
                    bundle.putString("bundle_value", baseInfo.getProduct_id());
                    bundle.putInt("bundle_status", baseInfo.getStatus());
                    // Status 70 is the same status that bindDetail shows with the maximum-profit
                    // label; here it maps to type 1, and every other status maps to 0.
                    bundle.putInt("bundle_type", baseInfo.getStatus() == 70 ? 1 : 0);
                    torteVoContainerWithArgs(FundShareFragment.class.getCanonicalName(), bundle);
                }
            } else {
                openLoginStep();
            }
        }
    });
    public BindingCommand requestCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            requestProductDetail();
        }
    });
    public BindingCommand expandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            expanded.set(!expanded.get());
        }
    });

    public ObservableField<String> purchaseStartDate = new ObservableField<>();
    public ObservableField<String> purchaseEndDate = new ObservableField<>();
    public ObservableField<String> profitStartDate = new ObservableField<>();
    public ObservableField<String> profitEndDate = new ObservableField<>();
    public ObservableField<String> assetsReturnDate = new ObservableField<>();
    public ObservableField<String> purchaseStartTime = new ObservableField<>();
    public ObservableField<String> purchaseEndTime = new ObservableField<>();
    public ObservableField<String> profitStartTime = new ObservableField<>();
    public ObservableField<String> profitEndTime = new ObservableField<>();
    public ObservableField<String> assetsReturnTime = new ObservableField<>();
    public ObservableBoolean hasTimeTag = new ObservableBoolean(false);
    public ObservableInt timeTagProgress = new ObservableInt(0);
    public ObservableInt currentTimeTag = new ObservableInt();
    public ObservableBoolean isSubscribing = new ObservableBoolean(false);
    public ProductDetailData.DetailBean detail;
    public ArrayList<FundKlineData.ListBean> klineList = new ArrayList<>();
    public ObservableBoolean chartUpdated = new ObservableBoolean(false);

    /**
     * Checks login first, then converts the loaded detail into a RegularListData.DataBean, logs a
     * fund_purchases_detail analytics event with type 2, source fund and the fund id, and opens
     * RegularInfoFragment with the bean as a serializable argument.
     */
    public BindingCommand purchaseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                openLoginStep();
                return;
            }
            RegularListData.DataBean bean = new RegularListData.DataBean(detail);
            //埋点
            Bundle params = new Bundle();
            params.putString("type", "2");
            params.putString("from", "fund");//页面来源
            params.putString("id", bean.getFund_id());
            FirebaseTracker.sendEvent("fund_purchases_detail", params);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", bean);
            torteVoContainerWithArgs(RegularInfoFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Set from the bundle_string argument in initResources and sent unchanged as the request
     * parameter.
     */
    private String productId;
    private ProductDetailData.DetailBean.BaseInfoBean baseInfo;

    @SuppressLint("CheckResult")
    public void requestProductDetail() {
        // The call is bound to the lifecycle provider so it is dropped when the screen goes away,
        // and the schedulers transformer delivers results for the UI thread.
        RetrofitClient.getInstance().createService(FundApi.class)
                .getFundProductDetail(productId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.<BaseResponse<ProductDetailData>>schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ProductDetailData>>() {
                    @Override
                    public void accept(BaseResponse<ProductDetailData> httpResponse) {
                        // The loading flag is inverted on both the success and error paths rather
                        // than set to a fixed value.
                        loading.set(!loading.get());
                        if (httpResponse.isSuccess()) {
                            // Only a successful response replaces detail and rebinds; a failed one
                            // leaves the previous values on screen and shows the server error
                            // message as a toast.
                            detail = httpResponse.getData().getDetail();
                            bindDetail();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures go to the shared handler; the screen state
                        // is left as it was.
                        CommUtils.handleNetworkError(throwable);
                        loading.set(!loading.get());
                    }
                });
    }

    private void bindDetail() {

        baseInfo = detail.getBase_info();

        productName.set(baseInfo.getProduct_name());
        statusName.set(getTranslation(baseInfo.getStatus_name()));
        // Status 70 shows the maximum-profit label with just the maximum rate; any other status
        // shows the fixed-profit label with a range, for example 3.00% ~ 8.00%, where the upper
        // bound comes from the detail rather than from base info.
        if (baseInfo.getStatus() == 70) {
            profitLabel.set(labelMaxProfit);
            profitRate.set(DigitalAmountFormatter.formatPercentTwoDigits(baseInfo.getMax_profit_rate()));
        } else {
            profitLabel.set(labelFixedProfit);
            profitRate.set(DigitalAmountFormatter.formatPercentTwoDigits(baseInfo.getMin_profit_rate()) + " ~ " + DigitalAmountFormatter.formatPercentTwoDigits(detail.getMaxProfitRate()));
        }
        cycle.set(baseInfo.getCycle());
        // Product type "1" is labelled daily and every other value monthly.
        productType.set(baseInfo.getProduct_type().equals("1") ? labelDaily : labelMonthly);
        // Raised share as a whole percentage, truncated by the int cast: a total of 2500 against a
        // maximum raise of 10000 gives 2500 * 100 / 10000 = 25, which feeds both the progress bar
        // and the "25%" text below.
        int percent = (int) (DigitalAmountFormatter.parseDecimal(detail.getSubscribe_info().getTotal_amount()) * 100 / DigitalAmountFormatter.parseDecimal(detail.getBase_info().getMax_raise_amount()));
        progress.set(percent);
        maxAmount.set(NumberUtils.formatStringDownMax(baseInfo.getMax_raise_amount(), 2));
        if (DigitalAmountFormatter.parseDecimal(baseInfo.getMin_raise_amount()) > 0) {
            minAmount.set(NumberUtils.formatStringDownMax(baseInfo.getMin_raise_amount(), 2));
            // Places the minimum-raise marker along the bar: min 1000 of max 10000 gives minPe 10,
            // and with contentWidth 900 and iconHalfWidth 20 the offset is 10 * 900 / 100 - 20 =
            // 70 px, so the icon is centred on the 10% point.
            int minPe = (int) (DigitalAmountFormatter.parseDecimal(baseInfo.getMin_raise_amount()) * 100 / DigitalAmountFormatter.parseDecimal(baseInfo.getMax_raise_amount()));
            int minProgressValue = (minPe * contentWidth / 100) - iconHalfWidth;
            // A marker near the left end would go negative after subtracting the half icon width,
            // for example minPe 2 gives 18 - 30 = -12, so it is pinned to 1 px.
            if (minProgressValue < 0) {
                minProgressValue = 1;
            }
            minProgress.set(minProgressValue);
        }
        infoSpannable.set(detail.getInfoSpannable(orangeColor, percent + "%"));
        // Server times are in seconds; the date formatter takes milliseconds, hence the
        // multiplication by 1000L, while the hour-minute formatter below takes the seconds
        // directly.
        purchaseStartDate.set(DateUtils.formatDotMonthDay(baseInfo.getPurchase_start_time() * 1000L));
        purchaseEndDate.set(DateUtils.formatDotMonthDay(baseInfo.getPurchase_end_time() * 1000L));
        profitStartDate.set(DateUtils.formatDotMonthDay(baseInfo.getProfit_start_time() * 1000L));
        profitEndDate.set(DateUtils.formatDotMonthDay(baseInfo.getProfit_end_time() * 1000L));
        assetsReturnDate.set(DateUtils.formatDotMonthDay(baseInfo.getAssets_return_time() * 1000L));
        purchaseStartTime.set(DateUtils.formatSecondsHourMinute(baseInfo.getPurchase_start_time()));
        purchaseEndTime.set(DateUtils.formatSecondsHourMinute(baseInfo.getPurchase_end_time()));
        profitStartTime.set(DateUtils.formatSecondsHourMinute(baseInfo.getProfit_start_time()));
        profitEndTime.set(DateUtils.formatSecondsHourMinute(baseInfo.getProfit_end_time()));
        assetsReturnTime.set(DateUtils.formatSecondsHourMinute(baseInfo.getAssets_return_time()));
        // A non-negative tag is shown and a zero is raised to 1; a negative tag hides the marker
        // but still resets the value to 1.
        int timeTag = baseInfo.getCurrentTimeTag();
        if (timeTag >= 0) {
            if (timeTag == 0) {
                currentTimeTag.set(1);
            } else {
                currentTimeTag.set(timeTag);
            }
            // The tag is used as a percentage of the chart width: tag 40 with chartWidth 1000
            // gives an offset of 400 px.
            timeTagProgress.set(currentTimeTag.get() * chartWidth / 100);
            hasTimeTag.set(true);
        } else {
            hasTimeTag.set(false);
            currentTimeTag.set(1);
        }
        // Status 10 marks the product as open for subscription.
        isSubscribing.set(baseInfo.getStatus() == 10);
        // The list is cleared first so that repeated refreshes do not stack points from earlier
        // responses.
        klineList.clear();
        ProductDetailData.DetailBean.LineBean startPoint = detail.getLine().get(0);
        double start = DigitalAmountFormatter.parseDecimal(startPoint.getX());
        ProductDetailData.DetailBean.LineBean endPoint = detail.getLine().get(detail.getLine().size() - 1);
        double end = DigitalAmountFormatter.parseDecimal(endPoint.getX());
        // pad the chart by a quarter of the x range on both sides
        double temp = (end - start) / 4;
        // With first x 10 and last x 30 the pad is 5, so a point at x "5.0" repeating the first y
        // is prepended and one at "35.0" repeating the last y is appended, giving the server
        // points plus two.
        klineList.add(new FundKlineData.ListBean(startPoint.getY(), start - temp + ""));
        for (ProductDetailData.DetailBean.LineBean lineBean : detail.getLine()) {
            klineList.add(new FundKlineData.ListBean(lineBean.getY(), lineBean.getX()));
        }
        klineList.add(new FundKlineData.ListBean(endPoint.getY(), end + temp + ""));
        // The currency mark is followed by a resource string formatted with an empty argument.
        currencyMark.set(baseInfo.getCurrency_mark() + getStringWithArgs(R.string.Web_1116_B1, ""));
        // Flipping the boolean always changes its value, so observers are notified on every bind
        // even though klineList itself is not observable.
        chartUpdated.set(!chartUpdated.get());

    }

    private Disposable disposable;
    private Disposable scoreDisposable;

    public int orangeColor;
    public int whiteColor;
    public int lightTextColor;
    public int lightBlueColor;
    public int highlightColor;
    public int titleColor;
    public int transparentColor;
    /**
     * Screen width minus 100 dp in pixels, the span the minimum-raise marker is placed across.
     */
    public int contentWidth;
    public int iconHalfWidth;
    /**
     * Screen width minus 64 dp in pixels, the span the time-tag marker is placed across.
     */
    public int chartWidth;

    public String labelDetail;
    public String labelFixedProfit;
    public String labelMaxProfit;
    public String labelProfitUnit;
    public String labelDaily;
    public String labelMonthly;
    public String dayUnit;
    public String labelRaiseAmount;
    public String labelRaiseMin;
    public String labelRaiseMax;
    public String labelPeriodStart;
    public String labelPeriodStartTime;
    public String labelProfitDate;
    public String labelAssetsReturn;
    public String labelProfitRate;
    public String labelUnit;
    public String labelNotice;
    public String labelRule;
    public String labelDescription;
    public String labelFaq;
    public String labelDisclaimer;
    public String labelSubscribeTip;
    public String labelRedeemTip;
    public String labelRateTip;
    public String labelHoldTip;
    public String labelTotalTip;
    public String labelStatusTip;

    public void initResources(Context context, Bundle bundle) {
        contentWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(100.0F);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // No decode bounds option is set, so the bitmap is fully decoded; only options.outWidth is
        // used afterwards, in pixels of the drawable as scaled for the device.
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_time_tag, options);
        iconHalfWidth = options.outWidth / 2;

        labelProfitUnit = getString(R.string.App_0113_B18);

        orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        whiteColor = ThemeUtils.getColor(R.color.white);
        lightTextColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
        lightBlueColor = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        highlightColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        transparentColor = ThemeUtils.getColor(R.color.transparent);


        labelDetail = getString(R.string.App_0113_B1);
        labelFixedProfit = getString(R.string.Web_1116_B2);
        labelMaxProfit = getString(R.string.App_0925_B11);
        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        labelDaily = getString(R.string.Web_1126_B1);
        labelMonthly = getString(R.string.Web_1126_B0);
        labelRaiseAmount = getString(R.string.Web_1116_B3);
        labelRaiseMin = getString(R.string.Web_1116_B5);
        labelRaiseMax = getString(R.string.Web_1116_B6);
        labelPeriodStart = getString(R.string.Web_1116_B7);
        labelPeriodStartTime = getString(R.string.Web_1116_B7_1);
        labelProfitDate = getString(R.string.Web_1116_B8);
        labelAssetsReturn = getString(R.string.Web_1116_B9);
        labelProfitRate = getString(R.string.Web_1116_B10);
        labelUnit = getString(R.string.Web_1116_B11);
        labelNotice = getString(R.string.App_1210_B2);
        // The resource holds a literal backslash followed by n, which is turned into a real line
        // break here.
        labelRule = getString(R.string.Web_1116_B12).replace("\\n", "\n");
        labelSubscribeTip = getString(R.string.App_0113_B13);
        labelRedeemTip = getString(R.string.App_0113_B14);
        labelRateTip = getString(R.string.App_0113_B15);
        labelHoldTip = getString(R.string.App_0113_B16);
        labelTotalTip = getString(R.string.App_0113_B17);
        labelStatusTip = getString(R.string.App_0113_B8);
        labelDescription = getString(R.string.App_0113_B7);
        labelFaq = getString(R.string.App_0117_B4);
        labelDisclaimer = getString(R.string.App_0113_B12);

        chartWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(64.0F);

        // Throws if the bundle is null; the id is read last, after all resources are cached.
        productId = bundle.getString("bundle_string");
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The empty error consumers keep RxJava from treating an error on either bus stream as
        // unhandled; such an error only ends that subscription.
        scoreDisposable = RxBus.getDefault().toObservable(ScoreHolder.class).subscribe(new Consumer<ScoreHolder>() {
            @Override
            public void accept(ScoreHolder scoreHolder) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Both subscriptions are added to RxSubscriptions and removed in removeRxBus. Either event
        // closes the screen.
        disposable = RxBus.getDefault().toObservable(TabSwitchEvent.class).subscribe(new Consumer<TabSwitchEvent>() {
            @Override
            public void accept(TabSwitchEvent tabSwitchEvent) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(scoreDisposable);
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Both bus subscriptions are removed here.
        RxSubscriptions.remove(scoreDisposable);
        RxSubscriptions.remove(disposable);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Sentence templates of the detail screen: the minimum-profit sentence takes currency,
     * comparison with the pegged price and minimum rate; the hold sentence (up wording for product
     * type "1", down wording otherwise) also takes the maximum rate.
     */
    public String minProfitFormat = LangManager.getString2(R.string.Web_1116_B63);
    public String upProfitFormat = LangManager.getString2(R.string.Web_1116_B64);
    /**
     * The down wording is two resource strings concatenated, while the other two templates are
     * single strings.
     */
    public String downProfitFormat = LangManager.getString2(R.string.App_1210_B2) + LangManager.getString2(R.string.App_1210_B3);
}
